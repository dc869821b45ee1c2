/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.resources;

public interface AVLocalizedMediaResourceable {

	/** The classpath folder of the object's images, each named "<key>.png". */
	String getLocalizedMediaResourceFilename();
}
