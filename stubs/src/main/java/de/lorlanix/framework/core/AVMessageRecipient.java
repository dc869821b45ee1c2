/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

import java.io.Serializable;
import java.util.Vector;

/** Where a message goes: the messenger's id, and the computers the message is about. */
public class AVMessageRecipient implements Serializable {

	private final AVRegisterId registerId;

	private final Vector computers;

	public AVMessageRecipient(AVRegisterId registerId, Vector computers) {
		this.registerId = registerId;
		this.computers = computers;
	}

	public AVRegisterId getRegisterId() {
		return registerId;
	}

	public Vector getComputers() {
		return computers;
	}
}
