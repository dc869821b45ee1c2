/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

import java.util.Vector;

/** Sent by the console to the local sides: the computers now selected. */
public class AVComputerListMessage extends AVMessage {

	private final Vector computerList;

	public AVComputerListMessage(AVMessageRecipient recipient, Vector computerList) {
		super(recipient);
		this.computerList = computerList;
	}

	public Vector getComputerList() {
		return computerList;
	}
}
