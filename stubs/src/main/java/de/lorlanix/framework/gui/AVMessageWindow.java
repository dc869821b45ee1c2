/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.gui;

import javax.swing.JOptionPane;

/** The console's modal message box. */
public class AVMessageWindow {

	/**
	 * Type 0 error, 1 information, 2 warning, 3 yes/no question. Returns the answer: 0 for yes or
	 * OK, 1 for no.
	 */
	public static int showMessageWindow(String title, String text, int type) {
		if (type == 3) {
			return JOptionPane.showConfirmDialog(null, text, title, JOptionPane.YES_NO_OPTION);
		}
		JOptionPane.showMessageDialog(null, text, title, type);
		return 0;
	}
}
