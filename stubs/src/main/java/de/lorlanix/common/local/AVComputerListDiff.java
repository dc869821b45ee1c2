/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import java.util.Vector;

/** Compares each computer list with the one it saw last. */
public class AVComputerListDiff {

	private Vector last = new Vector();

	/** Returns the computers added since the last list, or null when nothing changed. */
	public AVComputerListDiffList generateDeltaList(Vector list) {
		Vector current = list == null ? new Vector() : new Vector(list);
		if (current.equals(last)) {
			return null;
		}
		Vector added = new Vector(current);
		added.removeAll(last);
		last = current;
		return new AVComputerListDiffList(added);
	}
}
