/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.javacsoap;

public interface JavaCSoapReceiver {

	void dataReceived(Object data);
}
