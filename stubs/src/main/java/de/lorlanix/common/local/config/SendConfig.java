/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.config;

import de.lorlanix.common.local.ActionTranslator;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessageRecipient;

/** Sends the current and the default configuration to the console, in its constructor. */
public class SendConfig {

	public SendConfig(LocalManager manager, AVMessageRecipient recipient, JavaCSoap jcs, ActionTranslator at) {
		try {
			manager.postMessage(new ConfigMessage(recipient, at.getConfig(manager, jcs), true));
			manager.postMessage(new ConfigMessage(recipient, at.getConfig(manager, null), false));
		}
		catch (RuntimeException e) {
			AVErrorHandler.getHandler().postError(e);
		}
	}
}
