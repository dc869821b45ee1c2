/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

import java.io.Serializable;

/** A computer that the console manages; local is true for the machine the agent runs on. */
public class AVComputer implements Serializable {

	private final String name;

	private final boolean local;

	public AVComputer(String name, boolean local) {
		this.name = name;
		this.local = local;
	}

	public String getName() {
		return name;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean equals(Object o) {
		return o instanceof AVComputer && name.equals(((AVComputer) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
