/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

/** A plug-in that the agent loads on each computer; the agent calls init(). */
public abstract class AVLocalObject {

	public abstract boolean init() throws AVLocalObjectInitException;

	protected boolean registerMessenger(AVAbstractMessenger messenger) {
		return AVAbstractMessenger.register(messenger);
	}
}
