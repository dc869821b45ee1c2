/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.resources;

public interface AVLocalizedResourceable {

	/** The name of the object's property bundle, e.g. "de/lorlanix/avguard/local/local". */
	String getLocalizedResourceFilename();
}
