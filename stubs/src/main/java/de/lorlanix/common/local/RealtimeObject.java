/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import java.io.Serializable;

/** The state sent to the console every interval: 1 while the application answers, 0 when not. */
public class RealtimeObject implements Serializable {

	private final int state;

	public RealtimeObject(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
