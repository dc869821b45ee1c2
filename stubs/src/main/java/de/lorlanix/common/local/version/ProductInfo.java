/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.version;

/** What the licence says of a product; with no licence, nothing is supported. */
public class ProductInfo {

	public boolean isGUISupported() {
		return false;
	}

	/** The licensed run mode, such as "COMMERCIAL"; null without a licence. */
	public String getRunMode() {
		return null;
	}
}
