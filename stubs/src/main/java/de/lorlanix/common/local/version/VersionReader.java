/*
 * Stand-in for the maker's framework, which can't be had: called members only.
 * This is the licence check. There is no licence here and none is made: every licence question is
 * refused, whatever files, settings or dates it meets.
 */
package de.lorlanix.common.local.version;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class VersionReader {

	private static final String REFUSAL = "no valid licence was found";

	public static boolean isGUISupported(String product) {
		return false;
	}

	public static boolean isRunModeValid(String product) {
		return false;
	}

	public static String getErrorText() {
		return REFUSAL;
	}

	public static ProductInfo getLorlanixInfo(String product, boolean useCache) {
		return new ProductInfo();
	}

	public static ProductInfo getProductInfo(String product, boolean useCache) {
		return new ProductInfo();
	}

	/**
	 * The detection categories of prefixes.txt ("name;default yes|no;short;long" a line), each with
	 * its current state from the last "Detect<name> yes|no" line of /etc/avguard.conf, else its
	 * default.
	 */
	public static PrefixInfo[] getPrefixInfo(String product, boolean useCache) {
		Hashtable current = new Hashtable();
		try {
			BufferedReader conf = new BufferedReader(new FileReader("/etc/avguard.conf"));
			String line;
			while ((line = conf.readLine()) != null) {
				String[] tokens = line.trim().split("\\s+");
				if (tokens.length == 2 && tokens[0].startsWith("Detect")) {
					current.put(tokens[0].substring(6), Boolean.valueOf(tokens[1].equals("yes")));
				}
			}
			conf.close();
		}
		catch (Exception e) {
			// no config: the defaults hold
		}
		Vector prefixes = new Vector();
		try {
			BufferedReader data = new BufferedReader(new InputStreamReader(
					VersionReader.class.getResourceAsStream("prefixes.txt"), "UTF-8"));
			String line;
			while ((line = data.readLine()) != null) {
				String[] fields = line.split(";");
				if (fields.length == 4) {
					boolean dflt = fields[1].equals("yes");
					Boolean curr = (Boolean) current.get(fields[0]);
					prefixes.add(new PrefixInfo(fields[0], curr == null ? dflt : curr.booleanValue(), dflt, fields[2], fields[3]));
				}
			}
			data.close();
		}
		catch (Exception e) {
			return null;
		}
		return (PrefixInfo[]) prefixes.toArray(new PrefixInfo[prefixes.size()]);
	}
}
