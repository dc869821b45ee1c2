/*
 * Holds a messenger, recipient, SOAP object and translator. It stores them only when none of the
 * four is null and the messenger is a LocalManager.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVMessageRecipient;

public class SendPrefixes {
	LocalManager messenger = null;

	AVMessageRecipient recipient =null;

	JavaCSoap jcs = null;

	GuardActionTranslator at = null;

	
	public SendPrefixes(
	AVAbstractMessenger messengerLocal,
	AVMessageRecipient recipient,
	JavaCSoap jcsLocal,
	GuardActionTranslator atLocal ) {
		
		if (messengerLocal == null || 
			recipient == null || 
			jcsLocal == null ||
			atLocal == null) {
			// On an early return every field stays null, so callers cannot tell from construction
			// alone whether it was set up.
			return;
		}


		if (messengerLocal instanceof LocalManager == false) 
			return;

		messenger = (LocalManager)messengerLocal;

		this.recipient = recipient;
		this.jcs = jcsLocal;

		this.at = atLocal;
		   
	}
}
