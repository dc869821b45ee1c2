/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.config;

import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;

/** A configuration: to the console the current or the default one, to the local side one to apply. */
public class ConfigMessage extends AVMessage {

	private final ConfigObject config;

	private final boolean current;

	public ConfigMessage(AVMessageRecipient recipient, ConfigObject config, boolean current) {
		super(recipient);
		this.config = config;
		this.current = current;
	}

	public ConfigObject getConfig() {
		return config;
	}

	public boolean isCurrent() {
		return current;
	}
}
