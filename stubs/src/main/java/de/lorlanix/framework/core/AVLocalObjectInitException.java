/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

public class AVLocalObjectInitException extends Exception {

	public AVLocalObjectInitException(String message) {
		super(message);
	}
}
