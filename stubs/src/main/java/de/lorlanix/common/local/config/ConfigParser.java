/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.config;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

/** Reads "Name value" lines of a config file into the matching entries; '#' starts a comment line. */
public class ConfigParser {

	/** Throws when the file can't be read or a value does not fit its entry's type. */
	public void parseConfigFile(String filename, ConfigEntry[] entries) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(filename));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.charAt(0) == '#') {
					continue;
				}
				String[] parts = line.split("\\s+", 2);
				String value = parts.length > 1 ? parts[1].trim() : "";
				for (int i = 0; i < entries.length; i++) {
					if (entries[i].var_name.equals(parts[0])) {
						entries[i].var_ptr = parseValue(entries[i], value);
					}
				}
			}
		}
		finally {
			reader.close();
		}
	}

	private Object parseValue(ConfigEntry entry, String value) throws IOException {
		switch (entry.var_type) {
			case 5:
				try {
					return Long.valueOf(value);
				}
				catch (NumberFormatException e) {
					throw new IOException(entry.var_name + ": not a number: " + value);
				}
			case 10:
				return Boolean.valueOf(value.length() == 0 || value.equalsIgnoreCase("yes")
						|| value.equalsIgnoreCase("true"));
			case 14:
				LinkedList list = entry.var_ptr instanceof LinkedList ? (LinkedList) entry.var_ptr : new LinkedList();
				list.add(value);
				return list;
			default:
				return value;
		}
	}
}
