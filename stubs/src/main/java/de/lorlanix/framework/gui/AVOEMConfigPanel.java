/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.gui;

import javax.swing.JPanel;

/** A page of the console's configuration dialog. */
public abstract class AVOEMConfigPanel extends JPanel {

	/** The console switches its expert mode. */
	public abstract void onExpert(boolean expert);

	/** Asked before another page is shown; false keeps this page. */
	public abstract boolean onPanelDeselect();
}
