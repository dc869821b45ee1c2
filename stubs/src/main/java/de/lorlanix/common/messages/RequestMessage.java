/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.messages;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

/** A request from the console to the local side: 100 stop, 101 start. */
public class RequestMessage extends AVMessage {

	private final int request;

	public RequestMessage(AVMessageRecipient recipient, int request) {
		super(recipient);
		this.request = request;
	}

	public int getRequest() {
		return request;
	}
}
