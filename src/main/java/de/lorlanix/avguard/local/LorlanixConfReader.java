package de.lorlanix.avguard.local;

import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.common.local.config.ConfigEntry;
import de.lorlanix.common.local.config.ConfigParser;

public class LorlanixConfReader {

	private ConfigObject config = new ConfigObject();

	public LorlanixConfReader() {
		readLorlaNixConf();
	}


	/*
	 * Read the lorlanix.conf entry.
	 */
	private void readLorlaNixConf() {
		// Set to empty strings first so the getters return "" rather than null when the file
		// cannot be parsed.
		config.EmailTo = "";
		config.LogTo = "";
		ConfigParser configParser = new ConfigParser();
		// The indexes used below depend on this order: 0 LogTo, 1 EmailTo, 2 HeuristicsMacro, 3
		// HeuristicsLevel, 4 SyslogPriority, 5 SyslogFacility.
		ConfigEntry[] cfglist = new ConfigEntry[]{
				new ConfigEntry("LogTo", "getLogTo", 12),
				new ConfigEntry("EmailTo", "getEmailTo", 12),
				new ConfigEntry("HeuristicsMacro", "getHeuristicsMacro", 10),
				new ConfigEntry("HeuristicsLevel", "getHeuristicsLevel", 5),
				new ConfigEntry("SyslogPriority", "getSyslogPriority", 12),
				new ConfigEntry("SyslogFacility", "getSyslogFacility", 12)
		};
		try {
			configParser.parseConfigFile("/etc/lorlanix.conf", cfglist);
		} catch (Exception e) {
			// A parse failure leaves every field except LogTo and EmailTo at the ConfigObject
			// defaults.
			return;
		}

		if (cfglist[0].var_ptr != null) {
			config.LogTo = (String) cfglist[0].var_ptr;
		}

		if (cfglist[1].var_ptr != null) {
			config.EmailTo = (String) cfglist[1].var_ptr;
		}

		if (cfglist[2].var_ptr != null) {
			config.HeuristicsMacro = ((Boolean) cfglist[2].var_ptr).booleanValue();
		} else {
			config.HeuristicsMacro = false;
		}

		if (cfglist[3].var_ptr != null) {
			// Expects the parser to return a Long for this entry; any other type throws
			// ClassCastException from the constructor.
			config.HeuristicsLevel = ((Long) (cfglist[3].var_ptr)).intValue();
		}

		if (cfglist[4].var_ptr != null) {
			config.SyslogPriority = (String) cfglist[4].var_ptr;
		}

		if (cfglist[5].var_ptr != null) {
			config.SyslogFacility = (String) cfglist[5].var_ptr;
		}
	}

	/**
	 * Returns the EmailTo variable from the lorlanix.conf.
	 * In the case of an exception, it returns an empty string.
	 *
	 * @return the emailTo address as string.
	 */
	public String getEmailTo() {
		return config.EmailTo;
	}

	/**
	 * Returns the logTo variable. It returns an empty string in the case of an
	 * exception.
	 *
	 * @return the LogTo address as string.
	 */
	public String getLogTo() {
		return config.LogTo;
	}

	public boolean getHeuristicMacro() {
		return config.HeuristicsMacro;
	}

	public int getHeuristicsLevel() {
		return config.HeuristicsLevel;
	}


	public String getSyslogPriority() {
		return config.SyslogPriority;
	}

	public String getSyslogFacility() {
		return config.SyslogFacility;
	}
}
