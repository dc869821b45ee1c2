/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

import java.util.Hashtable;

/**
 * A messenger on the one in-process bus that carries every message between the local side and the
 * console side. Delivery is synchronous.
 */
public abstract class AVAbstractMessenger {

	private static final Hashtable bus = new Hashtable();

	private final AVRegisterId registerId;

	public AVAbstractMessenger(String registerName) {
		registerId = new AVRegisterId(registerName);
	}

	public AVRegisterId getRegisterId() {
		return registerId;
	}

	/** A later registration under the same name replaces the earlier one. */
	public static boolean register(AVAbstractMessenger messenger) {
		bus.put(messenger.getRegisterId(), messenger);
		return true;
	}

	public static boolean isRegistered(AVAbstractMessenger messenger) {
		return bus.get(messenger.getRegisterId()) == messenger;
	}

	/** Returns whether a messenger registered under the recipient's id took the message. */
	public boolean postMessage(AVMessage message) {
		AVAbstractMessenger target = (AVAbstractMessenger) bus.get(message.getRecipient().getRegisterId());
		if (target == null) {
			return false;
		}
		try {
			target.receiveMessage(message);
		}
		catch (RuntimeException e) {
			AVErrorHandler.getHandler().postError(e);
		}
		return true;
	}

	protected abstract void receiveMessage(AVMessage message);
}
