/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.config;

import java.io.Serializable;

/** A detection category: its name, current and default state, long and short description. */
public class LorlanixDetectElement implements Serializable {

	public String name;

	public boolean CURR;

	public boolean DFLT;

	public String TXTL;

	public String TXTS;

	public LorlanixDetectElement(String name) {
		this.name = name;
	}
}
