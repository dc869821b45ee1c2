/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.log;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

/** Tells the console which log to show for a computer; a null log means none. */
public class LogAttributesMessage extends AVMessage {

	private final Log log;

	public LogAttributesMessage(AVMessageRecipient recipient, Log log) {
		super(recipient);
		this.log = log;
	}

	public Log getLog() {
		return log;
	}
}
