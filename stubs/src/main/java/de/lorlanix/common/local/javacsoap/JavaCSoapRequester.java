/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.javacsoap;

public interface JavaCSoapRequester {

	/** Asks the application for its data; null when the request failed. */
	Object requestData();
}
