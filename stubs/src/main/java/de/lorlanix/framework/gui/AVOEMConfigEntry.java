/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.framework.gui;

import java.util.Vector;

import javax.swing.Icon;

/** A node of the console's configuration tree, with the page it shows. */
public class AVOEMConfigEntry {

	private final String name;

	private final Icon icon;

	private final AVOEMConfigPanel panel;

	private final boolean expert;

	private final Vector children = new Vector();

	public AVOEMConfigEntry(String name, Icon icon, boolean expert) {
		this(name, icon, null, expert);
	}

	public AVOEMConfigEntry(String name, AVOEMConfigPanel panel, boolean expert) {
		this(name, null, panel, expert);
	}

	public AVOEMConfigEntry(String name, Icon icon, AVOEMConfigPanel panel, boolean expert) {
		this.name = name;
		this.icon = icon;
		this.panel = panel;
		this.expert = expert;
	}

	public void add(AVOEMConfigEntry entry) {
		children.add(entry);
	}

	public Icon getIcon() {
		return icon;
	}

	public AVOEMConfigPanel getPanel() {
		return panel;
	}

	public boolean isExpert() {
		return expert;
	}

	public Vector getChildren() {
		return children;
	}

	public String toString() {
		return name;
	}
}
