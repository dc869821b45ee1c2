/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import java.util.Vector;

public class AVComputerListDiffList {

	private final Vector addedComputers;

	public AVComputerListDiffList(Vector addedComputers) {
		this.addedComputers = addedComputers;
	}

	public Vector getAddedComputers() {
		return addedComputers;
	}
}
