/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import de.lorlanix.framework.core.AVMessage;

/** The product's own handling of what the console sends, chiefly its computer list. */
public abstract class LocalAction {

	private final LocalManager manager;

	public LocalAction(LocalManager manager) {
		this.manager = manager;
	}

	public LocalManager getLocalManager() {
		return manager;
	}

	public abstract void doAction(AVMessage message);
}
