/*
 * Serializable realtime object that holds an int which setValue stores and getValue returns,
 * separately from the value the constructor hands to the superclass.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.common.local.RealtimeObject;

import java.io.Serializable;

public class AVGuardRealtimeObject extends RealtimeObject implements Serializable {

	/**
	 * Starts at 0 and is not set by the constructor argument, so getValue returns 0 until setValue
	 * is called.
	 */
	private int aValue = 0;

	public AVGuardRealtimeObject(int iValue) {
		super(iValue);
	}

	public void setValue(int value) {
		aValue = value;
	}

	public int getValue() {
		return aValue;
	}


}
