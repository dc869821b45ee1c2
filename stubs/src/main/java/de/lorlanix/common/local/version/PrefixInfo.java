/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.version;

/** A detection category as the version data describes it. */
public class PrefixInfo {

	private final String name;

	private final boolean currentState;

	private final boolean defaultState;

	private final String shortDescription;

	private final String longDescription;

	PrefixInfo(String name, boolean currentState, boolean defaultState, String shortDescription, String longDescription) {
		this.name = name;
		this.currentState = currentState;
		this.defaultState = defaultState;
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
	}

	public String getName() {
		return name;
	}

	public boolean getCurrentState() {
		return currentState;
	}

	public boolean getDefaultState() {
		return defaultState;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}
}
