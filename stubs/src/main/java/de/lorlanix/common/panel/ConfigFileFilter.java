/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.panel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders and the files with the given extension. */
public class ConfigFileFilter extends FileFilter {

	private final String extension;

	public ConfigFileFilter(String extension) {
		this.extension = extension;
	}

	public boolean accept(File file) {
		return file.isDirectory() || file.getName().endsWith("." + extension);
	}

	public String getDescription() {
		return "*." + extension;
	}
}
