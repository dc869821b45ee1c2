/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.panel;

/**
 * A part of a console tab that a computer manager keeps informed. Reasons of computerValuesChanged:
 * 1 a real-time object, 2 log attributes, 5 a configuration arrived.
 */
public interface AVManageable {

	void computersChanged(AVAbstractComputerManager computerManager, int reason);

	void computerValuesChanged(AVAbstractComputerManager computerManager, int reason);
}
