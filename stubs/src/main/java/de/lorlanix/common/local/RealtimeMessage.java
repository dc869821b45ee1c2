/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

public class RealtimeMessage extends AVMessage {

	private final RealtimeObject realtimeObject;

	public RealtimeMessage(AVMessageRecipient recipient, RealtimeObject realtimeObject) {
		super(recipient);
		this.realtimeObject = realtimeObject;
	}

	public RealtimeObject getRealtimeObject() {
		return realtimeObject;
	}
}
