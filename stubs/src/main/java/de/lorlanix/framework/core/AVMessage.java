/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

import java.io.Serializable;

public class AVMessage implements Serializable {

	private final AVMessageRecipient recipient;

	public AVMessage(AVMessageRecipient recipient) {
		this.recipient = recipient;
	}

	public AVMessageRecipient getRecipient() {
		return recipient;
	}

	public String toString() {
		return getClass().getName() + " to " + recipient.getRegisterId() + " " + recipient.getComputers();
	}
}
