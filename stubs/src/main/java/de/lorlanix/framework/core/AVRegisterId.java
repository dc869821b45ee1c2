/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.core;

import java.io.Serializable;

/** The name a messenger is registered under on the message bus. */
public class AVRegisterId implements Serializable {

	private final String name;

	public AVRegisterId(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		return o instanceof AVRegisterId && name.equals(((AVRegisterId) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
