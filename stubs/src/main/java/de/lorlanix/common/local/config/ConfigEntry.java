/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.config;

/**
 * One entry of a config file: its name, the getter that reads it from a ConfigObject, its type
 * (5 number, 10 flag, 12 string, 14 list of strings) and, after parsing, its value (null when absent).
 */
public class ConfigEntry {

	public String var_name;

	public String var_access_name;

	public int var_type;

	public Object var_ptr = null;

	public ConfigEntry(String name, String accessName, int type) {
		var_name = name;
		var_access_name = accessName;
		var_type = type;
	}
}
