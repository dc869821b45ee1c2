/*
 * Translates generic panel actions into operations on one guard daemon, reached through a
 * GuardJavaCSoap handle. The operations are reading and writing its config file, installing its
 * log file, starting, stopping, reloading and pinging it, and sampling how many files it has
 * scanned. Most instance methods act only when the handle is a GuardJavaCSoap and otherwise return
 * null, false or an empty value. getConfig reads the file via readConfig, which hands
 * getConfigList to the parser, and then registers the log through setLogFilename. setConfig goes
 * the other way: writeConfig, then a reload or restart, then the log update. The stored config
 * path, the last log path and the scan-count baseline persist between calls, and most methods
 * touching them are synchronized.
 */
package de.lorlanix.avguard.local;

import de.lorlanix.common.local.ActionTranslator;
import de.lorlanix.common.local.LocalManager;
import de.lorlanix.common.local.RealtimeObject;
import de.lorlanix.common.local.StarterStopper;
import de.lorlanix.common.local.config.ConfigEntry;
import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.common.local.config.ConfigParser;
import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.framework.core.AVErrorHandler;
import de.lorlanix.framework.core.AVMessageRecipient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * The fields below carry values from one call to the next, so results such as the realtime counter
 * depend on earlier calls on the same instance.
 */
public class GuardActionTranslator implements ActionTranslator{

	/**
	 * Stays null until getConffile fills in the default or setConffile accepts a path.
	 */
	private String conffile = null;
	/**
	 * Last log path given to setLogFilename; new values are compared against it so the
	 * LocalManager is only updated when the path really changes.
	 */
	private String logpath = null;

	/**
	 * Scanned-files total seen at the previous stats poll; the next poll reports the difference to
	 * it.
	 */
	private long lastFileCount = 0;

	/**
	 * True until a stats poll succeeds, and set back to true whenever stats are missing, so the
	 * first sample after a gap reports 0 instead of the whole running total.
	 */
	private boolean getRealtimeObject_firstTime 	= true;


	public GuardActionTranslator()
	{
	}

	/**
	 * Lazily installs the default path, so callers of this method never receive null.
	 */
	private synchronized String getConffile()
	{
		if (conffile == null)
		{
			conffile = "/etc/avguard.conf";
		}
		return conffile;
	}

	/**
	 * Accepts only non-empty absolute paths. A rejected value returns false and keeps the previous
	 * path, e.g. "avguard.conf" is refused and the stored path is unchanged.
	 */
	private synchronized boolean setConffile(String conffile)
	{
		if (conffile == null)
		{
			return false;
		}

		if (conffile.length() == 0)
		{
			return false;
		}

		// The length check above has to come first, since charAt(0) throws on an empty string.
		if (conffile.charAt(0) != '/')
		{
			return false;
		}

		this.conffile = conffile;
		return true;
	}


	/**
	 * get avguards logging status
	 */
	public synchronized boolean getLogChanged(JavaCSoap jcs)
	{
		// Delegates to the guard handle; for any other handle type the log counts as unchanged.
		if (jcs==null)
		{
			return false;
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;
			return guardjcs.getLogChanged();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the String identifier of the log file in the context
	 * of agents software.
	 */
	public synchronized String getLogIdentifier(JavaCSoap jcs)
	{

		// The identifier does not depend on the handle, only on its presence.
		if (jcs==null)
		{
			return null;
		}
		else
		{
			return "AVGU";
		}
	}


	/**
	 * get the filename of the logfile if logged
	 */
	public synchronized String getLogFilename(LocalManager messenger, JavaCSoap jcs)
	{
		// Reads the path from the Log currently installed in the LocalManager, not from the
		// logpath field, so it reflects what setLogFilename last installed; "" stands for no log.
		if (jcs==null)
		{
			return "";
		}

		Log tempLog = messenger.getLog();
		if (tempLog==null)
		{
			return "";
		}

		if (tempLog.getPath() == null)
		{
			return "";
		}
		else
		{
			return tempLog.getPath();
		}
	}

	/**
	 * set (update) the path for the availible log file
	 * @param filename name of the path for the log
	 */
	private synchronized void setLogFilename(LocalManager messenger, JavaCSoap jcs, String filename)
	{
		// Decides whether the stored path differs from filename, then updates the manager and
		// notifies connected computers only in that case.
		boolean change = false;

		// compareTo is used only when both sides are non-null; otherwise the reference comparison
		// below detects null against non-null, and two nulls count as equal.
		if ((filename!=null)&&(logpath!=null))
		{
			if (filename.compareTo(logpath)!=0)
			{
				logpath = filename;
				change = true;
			}
		}
		else
		{
			// With at least one side null, != is true exactly when one is null and the other is
			// not, e.g. logpath null and filename "/x" gives a change.
			if (filename!=logpath)
			{
				logpath = filename;
				change = true;
			}
		}

		if (change)
		{
			// Both null and "" remove the log; any other path gets a new Log tagged with the
			// identifier from getLogIdentifier.
			if (logpath==null)
			{
				messenger.setLog(null);
			}
			else
			{
				if (logpath.compareTo("")==0)
				{
					messenger.setLog(null);
				}
				else
				{
					messenger.setLog( new Log(logpath, getLogIdentifier(jcs)) );
				}
			}

			// Log attributes are pushed only when a change happened and at least one computer is
			// known; with an empty or null list nothing is sent.
			Vector computers = messenger.getComputers();
			if ((computers!=null) && (computers.size()>0))
			{
				messenger.sendLogAttributes( new AVMessageRecipient(messenger.getRecipientId(), computers) );
			}
		}
	}


	/**
	 * Refreshes the stored config path from the one the daemon reports, if any, and returns one
	 * command row made of program and argument. setConffile silently ignores a reported relative
	 * path.
	 */
	public synchronized String[][] getStartCommand(JavaCSoap jcs)
	{
		if (jcs == null)
		{
			return null;
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;

			String tempString = guardjcs.getCurrentConffile();
			boolean useConffile = false;
			if (tempString != null)
			{
				setConffile(tempString);

			}

			if (getConffile().compareTo("/etc/avguard.conf") != 0)
			{
				useConffile = true;
			}

			// One row: element 0 is the program, element 1 its argument.
			return new String [][]{{"/usr/lib/LorlaNix/gui/bin/lorlanix_start","guard_workstation"}};
		}
		else
		{
			return null;
		}
	}

	/**
	 * With a null handle a fresh object with constructor defaults is returned without reading any
	 * file. Otherwise the path is refreshed, the file is read, and the log is registered before
	 * LogTo is replaced by what the manager holds.
	 */
	public synchronized ConfigObject getConfig(LocalManager messenger, JavaCSoap jcs)
	{

		if (jcs == null)
		{
			return new de.lorlanix.avguard.panel.config.ConfigObject();
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;
			String tempString = guardjcs.getCurrentConffile();
			// setConffile rejects null, so a handle that reports no current path leaves the stored
			// path in place.
			setConffile(tempString);
		}

		String path = getConffile();
		// readConfig does not throw on a parse failure; it returns defaults, which then flow
		// through the steps below.
		de.lorlanix.avguard.panel.config.ConfigObject config = readConfig(path);
		config.configPath = path;

		setLogFilename(messenger, jcs, config.LogTo);
		// Reads back what setLogFilename installed, so an empty LogTo comes back as "".
		config.LogTo = getLogFilename(messenger,jcs);

		// The numeric level comes from the syslog priority name; an unknown or empty name gives 5.
		messenger.setLogLevel( convertLogLevel(config.getSyslogPriority()) );

		config.setPrefixe(VersionStuff.getPrefixInfo());
		config.setMode(VersionStuff.getMode());
		config.setProduct(VersionStuff.getProduct());

		return config;
	}

	/**
	 * Maps syslog severity names, ignoring case, to 0 (emerg) through 7 (debug); anything else
	 * falls back to 5. Example: "Warning" gives 4 and "verbose" gives 5.
	 */
	private int  convertLogLevel(String logLevel)
	{
		if (logLevel.equalsIgnoreCase("emerg"))
			return 0;
		if (logLevel.equalsIgnoreCase("alert"))
			return 1;
		if (logLevel.equalsIgnoreCase("crit"))
			return 2;
		if (logLevel.equalsIgnoreCase("err"))
			return 3;
		if (logLevel.equalsIgnoreCase("warning"))
			return 4;
		if (logLevel.equalsIgnoreCase("notice"))
			return 5;
		if (logLevel.equalsIgnoreCase("info"))
			return 6;
		if (logLevel.equalsIgnoreCase("debug"))
			return 7;
		else
			return 5;
	}

	/**
	 * Builds a new array on each call because the parser stores each result into the entries'
	 * var_ptr. readConfig reads those results by fixed index, so reordering here means changing
	 * the indexes there, e.g. index 12 must stay LogTo.
	 */
	public static ConfigEntry[] getConfigList()
	{
		// entry types: 5 = number, 10 = flag, 12 = string, 14 = list of strings
		ConfigEntry[] cfglist = new ConfigEntry[19];
		cfglist[0]  = new ConfigEntry("NumDaemons", "getNumDaemons", 5);
		cfglist[1]  = new ConfigEntry("AccessMask", "getAccessMask", 5);
		cfglist[2]  = new ConfigEntry("RepairConcerningFiles", "getRepairConcerningFiles", 10);
		cfglist[3]  = new ConfigEntry("LogOnly", "getLogOnly", 10);
		cfglist[4]  = new ConfigEntry("RenameConcerningFiles", "getRenameConcerningFiles", 10);
		cfglist[5]  = new ConfigEntry("MoveConcerningFilesTo", "getMoveConcerningFilesTo", 12);
		cfglist[6]  = new ConfigEntry("IncludePath", "getIncludePath", 14);
		cfglist[7]  = new ConfigEntry("ExcludePath", "getExcludePath", 14);
		cfglist[8]  = new ConfigEntry("ArchiveScan", "getArchiveScan", 10);
		cfglist[9]  = new ConfigEntry("ArchiveMaxSize", "getArchiveMaxSize", 12);
		cfglist[10] = new ConfigEntry("ArchiveMaxRecursion", "getArchiveMaxRecursion", 5);
		cfglist[11] = new ConfigEntry("ExternalProgram", "getExternalProgram", 12);
		cfglist[12] = new ConfigEntry("LogTo", "getLogTo", 12);
		cfglist[13] = new ConfigEntry("EmailTo", "getEmailTo", 12);
		cfglist[14] = new ConfigEntry("SyslogPriority", "getSyslogPriority", 12);
		cfglist[15] = new ConfigEntry("SyslogFacility", "getSyslogFacility", 12);
		cfglist[16] = new ConfigEntry("HeuristicsMacro", "getHeuristicsMacro", 10);
		cfglist[17] = new ConfigEntry("HeuristicsLevel", "getHeuristicsLevel", 5);
		cfglist[18] = new ConfigEntry("ScanMode", "getScanMode", 12);
		return cfglist;
	}

	/**
	 * On a parse exception this returns an object with constructor defaults only, and its type is
	 * not set to CURRENT. After a successful parse, number entries arrive as Long, flags as
	 * Boolean, strings as String and lists as LinkedList. A key missing from the file leaves
	 * var_ptr null, which keeps the constructor default or takes the defaults reader's value. A
	 * missing ArchiveMaxRecursion becomes -1.
	 */
	public static de.lorlanix.avguard.panel.config.ConfigObject readConfig(String filename)
	{

		de.lorlanix.avguard.panel.config.ConfigObject config = new de.lorlanix.avguard.panel.config.ConfigObject();

//		default values are provided from LorlanixConfReader
		LorlanixConfReader lorlanixconfreader = new LorlanixConfReader();
		ConfigParser configParser = new ConfigParser();
		ConfigEntry[] cfglist = getConfigList();
		  try
		  {
			  configParser.parseConfigFile(filename, cfglist);
		  }
		  catch(Exception e)
		  {
			  AVErrorHandler.getHandler().printDebugString("Exception GuardActionTranslator - > configParser.parseConfigFile(..");
			  return config;
		  }


		// Marked as current only once parsing succeeded.
		config.type = de.lorlanix.avguard.panel.config.ConfigObject.CURRENT;


//		NumDaemons
		if (cfglist[0].var_ptr!=null)
			config.NumDaemons = (int)((Long)cfglist[0].var_ptr).longValue();


//		AccessMask
		if (cfglist[1].var_ptr!=null)
			config.AccessMask = (int)((Long)cfglist[1].var_ptr).longValue();

//		RepairConcerningFiles
		if (cfglist[2].var_ptr!=null)
		{
			// A flag present in the file arrives as a Boolean carrying its value.
			config.RepairConcerningFiles = ((Boolean)cfglist[2].var_ptr).booleanValue();
		}

//		LogOnly
		if (cfglist[3].var_ptr!=null)
		{
			// LogOnly, RenameConcerningFiles and MoveConcerningFilesTo exclude each other, and the
			// later check wins. A file with both LogOnly and RenameConcerningFiles ends with
			// Rename true and LogOnly false.
			config.LogOnly = ((Boolean)cfglist[3].var_ptr).booleanValue();
			if (((Boolean)cfglist[3].var_ptr).booleanValue())
			{
				config.RenameConcerningFiles = false;
			}
		}

//		RenameConcerningFiles
		if (cfglist[4].var_ptr!=null)
		{
			config.RenameConcerningFiles = ((Boolean)cfglist[4].var_ptr).booleanValue();
			if (((Boolean)cfglist[4].var_ptr).booleanValue())
			{
				config.LogOnly = false;
			}
		}

//		MoveConcerningFilesTo
		if (cfglist[5].var_ptr!=null)
		{
			// Handled after the two flags, so a move directory clears both of them.
			config.LogOnly = false;
			config.RenameConcerningFiles = false;
			config.setMoveConcerningFilesTo( (String)cfglist[5].var_ptr );
		}

//		IncludePath
		if (cfglist[6].var_ptr!=null)
		{
			// Copies the parsed list into an array in file order; an empty list keeps the default.
			LinkedList list = (LinkedList)cfglist[6].var_ptr;
			if (list.size()>0)
			{
				String [] paths = new String[list.size()];
				ListIterator iterator = list.listIterator();

				if (iterator!=null)
				{
					int i = 0;
					while(iterator.hasNext())
					{
						paths[i] = (String)iterator.next();
						i++;
					}
				}
				config.IncludePath = paths;
			}
		}

//		ExcludePath
		if (cfglist[7].var_ptr!=null)
		{
			LinkedList list = (LinkedList)cfglist[7].var_ptr;
			if (list.size()>0)
			{
				String [] paths = new String[list.size()];
				ListIterator iterator = list.listIterator();

				if (iterator!=null)
				{
					int i = 0;
					while(iterator.hasNext())
					{
						paths[i] = (String)iterator.next();
						i++;
					}
				}
				config.ExcludePath = paths;
			}
		}

//		ArchiveScan
		if (cfglist[8].var_ptr!=null)
			config.ArchiveScan = ((Boolean)cfglist[8].var_ptr).booleanValue();


//		ArchiveMaxSize
		if (cfglist[9].var_ptr!=null)
		{
			// The trimmed text is passed to StringByte_KB_MB_GB.getByte, and its result becomes
			// ArchiveMaxSize.
			String str = ((String)cfglist[9].var_ptr).trim();
			config.ArchiveMaxSize = StringByte_KB_MB_GB.getByte(str);
		}


//		ArchiveMaxRecursion
		if (cfglist[10].var_ptr!=null)
			config.ArchiveMaxRecursion = (int)((Long)cfglist[10].var_ptr).longValue();
		else
			config.ArchiveMaxRecursion = -1;


//		ExternalProgram
		if (cfglist[11].var_ptr!=null)
			config.ExternalProgram = (String)cfglist[11].var_ptr;

//		LogTo
		if (cfglist[12].var_ptr != null)
		{
			// Both a missing and an empty LogTo take the value of the defaults reader created
			// above.
			config.LogTo = (String)cfglist[12].var_ptr;
			if (config.LogTo.equals(""))
				config.LogTo = lorlanixconfreader.getLogTo();
		}
		else
		{
			config.LogTo = lorlanixconfreader.getLogTo();
		}

//		EmailTo
		if (cfglist[13].var_ptr != null)
		{
			// Same fallback as LogTo: missing or empty uses the defaults reader.
			config.EmailTo = (String)cfglist[13].var_ptr;
			if (config.EmailTo.equals(""))
				config.EmailTo = lorlanixconfreader.getEmailTo();
		}
		else
		{
			config.EmailTo = lorlanixconfreader.getEmailTo();
		}
//		SyslogPriority
		if (cfglist[14].var_ptr!= null)
			config.SyslogPriority = (String)cfglist[14].var_ptr;
		else
		{
			// Only a missing priority takes the reader's default. An empty value is kept as is,
			// and convertLogLevel then maps it to 5.
			config.SyslogPriority = lorlanixconfreader.getSyslogPriority();
		}

//		SyslogFacility
		if (cfglist[15].var_ptr != null)
			config.SyslogFacility = (String)cfglist[15].var_ptr;
		else
		{
			// Only a missing facility falls back; any given string is kept unchanged.
			config.SyslogFacility = lorlanixconfreader.getSyslogFacility();
		}


//		HeuristicsMacro
		if (cfglist[16].var_ptr != null)
			config.HeuristicsMacro = ((Boolean)cfglist[16].var_ptr).booleanValue();
		else
			config.HeuristicsMacro = lorlanixconfreader.getHeuristicMacro();

//		HeuristicsLevel
		if (cfglist[17].var_ptr != null)
			config.HeuristicsLevel = ((Long)cfglist[17].var_ptr).intValue();
		else
			config.HeuristicsLevel = lorlanixconfreader.getHeuristicsLevel();

//		ScanMode
		if (cfglist[18].var_ptr != null)
		{
			// Matching ignores case, e.g. "SMART" selects SCANMODE_SMART; other values keep the
			// constructor's mode.
			if( ((String)cfglist[18].var_ptr).toLowerCase().equals("smart") )
				config.ScanMode = de.lorlanix.avguard.panel.config.ConfigObject.SCANMODE_SMART;
			if( ((String)cfglist[18].var_ptr).toLowerCase().equals("all") )
				config.ScanMode = de.lorlanix.avguard.panel.config.ConfigObject.SCANMODE_ALL;
		}


		return config;
	}

	public static boolean writeConfig(de.lorlanix.avguard.panel.config.ConfigObject config, String filename) throws java.io.IOException
	{
		// The target's own lines are kept; a new, empty target takes those of /etc/avguard.conf.
		ConfigReader reader = new ConfigReader(new File(new File(filename).length() > 0 ? filename : "/etc/avguard.conf"), ConfigReader.defaultprefixlist);
		// The template lines are read as strings and passed, with the entry list and the config,
		// to GuardConfigWriter, whose constructor writes filename. The true result means no
		// exception occurred; an IOException propagates to the caller.
		Vector stringvector = reader.getConfigFileAsStringVector();
		ConfigEntry[] configlist = GuardActionTranslator.getConfigList();
		new GuardConfigWriter(configlist, stringvector, config, filename);
		return true;
	}

	/**
	 * Writes a whole new file with explanatory comment lines between the directives. A setting at
	 * its unset value is written as a commented-out default line, e.g. NumDaemons -1 becomes
	 * "#NumDaemons  3". Strings are encoded with the platform default charset. An IOException is
	 * reported through the error handler and yields false.
	 */
	public static boolean writeConfig2(de.lorlanix.avguard.panel.config.ConfigObject config, String filename)
	{
		FileOutputStream out = null;
		String s = null;
		try
		{
			out = new FileOutputStream(filename);

			s = "#\n";
			out.write(s.getBytes());

			s = "# AvGuard configuration file\n";
			out.write(s.getBytes());

			s = "#\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# Number of avguard daemons to be launched at once.\n";
			out.write(s.getBytes());

			s = "# A workstation typically does not require more than\n";
			out.write(s.getBytes());

			s = "# 3 daemons. File/HTTP servers may require more.\n";
			out.write(s.getBytes());

			s = "# Possible values are 0 .. 20, default is 3.\n";
			out.write(s.getBytes());

			s = "# A value of 0 disables avguard.\n";
			out.write(s.getBytes());

			// A negative count is treated as unset.
			if (config.NumDaemons>=0)
				s = new StringBuffer("NumDaemons ").append(config.NumDaemons).append("\n").toString();
			else
				s = "#NumDaemons  3\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# AccessMask selects which events invoke the scanner.\n";
			out.write(s.getBytes());

			s = "# The different events are:\n";
			out.write(s.getBytes());

			s = "#  1 = scan on file open\n";
			out.write(s.getBytes());

			s = "#  2 = scan on file close\n";
			out.write(s.getBytes());

			s = "#  4 = scan on file execute\n";
			out.write(s.getBytes());

			s = "# Sum the numbers of the events you want. For example, an\n";
			out.write(s.getBytes());

			s = "# AccessMask value of 3 will scan files when they are\n";
			out.write(s.getBytes());

			s = "# opened and when they are closed. The default value is\n";
			out.write(s.getBytes());

			s = "# to scan on open and close (3).\n";
			out.write(s.getBytes());

			if (config.AccessMask>=0)
				s = new StringBuffer("AccessMask ").append(config.AccessMask).append("\n").toString();
			else
				s = "#AccessMask 3\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# RepairConcerningFiles - try to remove the problem from the\n";
			out.write(s.getBytes());

			s = "# file being accessed. If this is sucessfully done, the desired\n";
			out.write(s.getBytes());

			s = "# access will be granted. If it fails, file access will be\n";
			out.write(s.getBytes());

			s = "# blocked. By default, this is not enabled.\n";
			out.write(s.getBytes());

			if (config.RepairConcerningFiles)
				s = "RepairConcerningFiles\n";
			else
				s = "#RepairConcerningFiles\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# If the option RepairConcerningFiles was not set or the problem is\n";
			out.write(s.getBytes());

			s = "# note removeable then do one of the following with the concerning\n";
			out.write(s.getBytes());

			s = "# file. Please use only one of the following options as the last one\n";
			out.write(s.getBytes());

			s = "# will be taken. Default is LogOnly. For MoveConcerningFilesTo a\n";
			out.write(s.getBytes());

			s = "# parameter is required that specifies the directory where the\n";
			out.write(s.getBytes());

			s = "# files will be moved to. The directory will be created if it\n";
			out.write(s.getBytes());

			s = "# does not already exist.\n";
			out.write(s.getBytes());

			if (config.LogOnly)
				s = "LogOnly\n";
			else
				s = "#LogOnly\n";
			out.write(s.getBytes());

			if (config.RenameConcerningFiles)
				s = "RenameConcerningFiles\n";
			else
				s = "#RenameConcerningFiles\n";
			out.write(s.getBytes());

			// If RenameConcerningFiles or LogOnly is set, the move line is commented out. With
			// both false, a Move directive is written even when no directory was stored, using the
			// fixed fallback directory.
			if (config.RenameConcerningFiles|config.LogOnly)
				s = "#MoveConcerningFilesTo /home/unwanted\n";
			else
			{
				if (config.getMoveConcerningFilesTo()!=null)
					s = new StringBuffer("MoveConcerningFilesTo ").append(config.getMoveConcerningFilesTo()).append("\n").toString();
				else
					s = "MoveConcerningFilesTo /home/unwanted\n";
			}
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# Directories where files may be scanned are specified using\n";
			out.write(s.getBytes());

			s = "# IncludePath. Only one path per directive is allowed. (this\n";
			out.write(s.getBytes());

			s = "# includes all subdirectories)\n";
			out.write(s.getBytes());

			// Each path gets its own directive, since only one path per directive is allowed. A
			// null or empty array writes commented example paths instead.
			if ((config.IncludePath!=null)&&(config.IncludePath.length>0))
			{
				for(int i=0; i<config.IncludePath.length; i++)
				{
					s = new StringBuffer("IncludePath ").append(config.IncludePath[i]).append("\n").toString();
					out.write(s.getBytes());
				}
			}
			else
			{
				s = "#IncludePath /home\n";
				out.write(s.getBytes());
				s = "#IncludePath /tmp\n";
				out.write(s.getBytes());
				s = "#IncludePath /var/tmp\n";
				out.write(s.getBytes());
			}

			s = "\n";
			out.write(s.getBytes());



			s = "# Directories where files will NOT be scanned are specified\n";
			out.write(s.getBytes());

			s = "# using ExcludePath. Only one path per directive is allowed.\n";
			out.write(s.getBytes());

			s = "# (this includes all subdirectories) Any directories that\n";
			out.write(s.getBytes());

			s = "# are not specified using the IncludePath directive, are\n";
			out.write(s.getBytes());

			s = "# already not being scanned.\n";
			out.write(s.getBytes());

			if ((config.ExcludePath!=null)&&(config.ExcludePath.length>0))
			{
				for(int i=0; i<config.ExcludePath.length; i++)
				{
					s = new StringBuffer("ExcludePath ").append(config.ExcludePath[i]).append("\n").toString();
					out.write(s.getBytes());
				}
			}
			else
			{
				s = "#ExcludePath /home/log\n";
				out.write(s.getBytes());
				s = "#ExcludePath /pub/log\n";
				out.write(s.getBytes());
			}

			s = "\n";
			out.write(s.getBytes());



			s = "# Compressed files can be scanned on access if the\n";
			out.write(s.getBytes());

			s = "# ArchiveScan directive is given. Default is not\n";
			out.write(s.getBytes());

			s = "# to scan compressed files on access.\n";
			out.write(s.getBytes());

			s = "# This option is available in the Server Edition only.\n";
			out.write(s.getBytes());

			if (config.ArchiveScan)
				s = "ArchiveScan\n";
			else
				s = "#ArchiveScan\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# If compressed files are being scanned, a maximum\n";
			out.write(s.getBytes());

			s = "# size (in bytes) can be set. Files (or compressed\n";
			out.write(s.getBytes());

			s = "# contents) larger than this size will not be scanned.\n";
			out.write(s.getBytes());

			s = "# A value of 0 means no maximum size. Default is\n";
			out.write(s.getBytes());

			s = "# 1 gigabyte (1073741824)\n";
			out.write(s.getBytes());

			s = "# This option is available in the Server Edition only.\n";
			out.write(s.getBytes());

			// The size limit is written only when ArchiveScan is on and the value is non-negative.
			// Example: ArchiveScan false with size 500 writes the commented default.
			if ((config.ArchiveScan)&&(config.ArchiveMaxSize>=0))
				s = new StringBuffer("ArchiveMaxSize ").append(config.ArchiveMaxSize).append("\n").toString();
			else
				s = "#ArchiveMaxSize 1073741824\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# If compressed files are being scanned, a maximum\n";
			out.write(s.getBytes());

			s = "# uncompression recursion limit can be set. A value\n";
			out.write(s.getBytes());

			s = "# of 0 means no limit. Default is 5.\n";
			out.write(s.getBytes());

			s = "# This option is available in the Server Edition only.\n";
			out.write(s.getBytes());

			// A -1 from readConfig for a missing recursion limit ends up here as the commented
			// default.
			if ((config.ArchiveScan)&&(config.ArchiveMaxRecursion>=0))
				s = new StringBuffer("ArchiveMaxRecursion ").append(config.ArchiveMaxRecursion).append("\n").toString();
			else
				s = "#ArchiveMaxRecursion 5\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# Run an external program for each concerning file found. You may\n";
			out.write(s.getBytes());

			s = "# use macros to pass as arguments for the program.\n";
			out.write(s.getBytes());

			s = "# %h - path to file (may contain spaces)\n";
			out.write(s.getBytes());

			s = "# %f - filename only (may contain spaces)\n";
			out.write(s.getBytes());

			s = "# %p - full name of file (%h/%f) (may contain spaces)\n";
			out.write(s.getBytes());

			s = "# %U - UID of file\n";
			out.write(s.getBytes());

			s = "# %G - GID of file\n";
			out.write(s.getBytes());

			s = "# %s - size of file\n";
			out.write(s.getBytes());

			s = "# %m - mode of file\n";
			out.write(s.getBytes());

			s = "# %De - event type\n";
			out.write(s.getBytes());

			s = "# %DF - device\n";
			out.write(s.getBytes());

			s = "# %Dp - operation PID\n";
			out.write(s.getBytes());

			s = "# %Du - operation UID\n";
			out.write(s.getBytes());

			s = "# %Df - operation flags\n";
			out.write(s.getBytes());

			s = "# %Dm - operation mode\n";
			out.write(s.getBytes());

			s = "# %Sn - name of alert\n";
			out.write(s.getBytes());

			s = "# %Sa - additional alert information\n";
			out.write(s.getBytes());

			s = "# Note: Dazuko 2.0.0 or higher is required in order to use this\n";
			out.write(s.getBytes());

			s = "#       feature.\n";
			out.write(s.getBytes());

			s = "#ExternalProgram /usr/bin/logger -- blocking access to %p (%Sn)\n";
			out.write(s.getBytes());


			s = "\n";
			out.write(s.getBytes());



			s = "# Concerning activity may also be logged to a specified file\n";
			out.write(s.getBytes());

			s = "# (in addition to syslog). You must specify the file. There\n";
			out.write(s.getBytes());

			s = "# is no default value for this directive.\n";
			out.write(s.getBytes());

			// A null or empty LogTo writes the commented example line.
			if (config.LogTo!=null&&config.LogTo.length()>0)
				s = new StringBuffer("LogTo ").append(config.LogTo).append("\n").toString();
			else
				s = "# LogTo /var/log/lorlanix.log\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# You can receive email notifications of alerts using this\n";
			out.write(s.getBytes());

			s = "# directive. You must specify the email address to which the\n";
			out.write(s.getBytes());

			s = "# notification will be sent. There is no default value for\n";
			out.write(s.getBytes());

			s = "# this directive.\n";
			out.write(s.getBytes());

			if (config.EmailTo!=null&&config.EmailTo.length()>0)
				s = new StringBuffer("EmailTo ").append(config.EmailTo).append("\n").toString();
			else
				s = "#EmailTo root@localhost\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());



			s = "# These settings allow for the detection of certain categories\n";
			out.write(s.getBytes());

			s = "# of software which are not viruses but might not be wanted.\n";
			out.write(s.getBytes());

			s = "# By default all these tests are turned off. They can be enabled\n";
			out.write(s.getBytes());

			s = "# by uncommenting the following keywords.\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());


			// The GUI lines are written on every call, whatever the config holds.
			s = "# Enable and configure GUI support\n";
			out.write(s.getBytes());

			s = "GuiSupport yes\n";
			out.write(s.getBytes());

			s = "GuiCAFile /usr/lib/LorlaNix/cert/cacert.pem\n";
			out.write(s.getBytes());

			s = "GuiCertFile /usr/lib/LorlaNix/gui/cert/server.pem\n";
			out.write(s.getBytes());

			s = "GuiCertPass CERT_PASSWORD_PLACEHOLDER\n";
			out.write(s.getBytes());

			s = "\n";
			out.write(s.getBytes());

			out.close();

		}
		catch(java.io.IOException e)
		{
			// If the stream never opened, out is null and the resulting exception is swallowed
			// here before the error is posted.
			try	{out.close();}	catch(Exception ex){}
			AVErrorHandler.getHandler().postErrorString("de.lorlanix.avguard.local.GuardActionTranslator",new StringBuffer("unable to write configuration: ").append(filename).toString());
			return false;
		}

		return true;
	}

	/**
	 * Returns false for a null config, a null handle or a config of another class. Otherwise it
	 * adopts the config's path if it is absolute, writes the file, and brings a responding daemon
	 * up to date. Any exception in that sequence yields false.
	 */
	public synchronized boolean setConfig(ConfigObject co, LocalManager messenger, JavaCSoap jcs)
	{
		if (co==null)
		{
			return false;
		}

		if (jcs==null)
		{
			return false;
		}


		if ( !(co instanceof de.lorlanix.avguard.panel.config.ConfigObject))
		{
			return false;
		}

		de.lorlanix.avguard.panel.config.ConfigObject config = (de.lorlanix.avguard.panel.config.ConfigObject)co;

		boolean success = false;
		String path = null;

		setConffile(config.configPath);
		path = getConffile();


		try
		{
			success = writeConfig(config, path);

			if (!success)
			{
				return success;
			}

			// The daemon is told about the change only when it answers ping.
			if (isRunning(jcs))
			{
				if (path.compareTo(getConffile()) != 0)
				{
					setConffile(path);
					StarterStopper stopper = new StarterStopper(messenger);
					stopper.restartApplication(jcs, this, getStartCommand(jcs));
				}
				else
				{
					reload(jcs);
				}
			}

			// Runs after the write, so the manager and connected computers see the new LogTo.
			setLogFilename(messenger,jcs,config.LogTo);
		}
		catch (Exception e)
		{
			return false;
		}

		return success;
	}

	/**
	 * Returns an object built with 0 when no stats are available, or with 1 and the number of
	 * files scanned since the previous poll. Example: 120 before and 150 now gives 30. If the
	 * total drops to 10, the baseline is reset to 0 and the value is 10.
	 */
	public synchronized RealtimeObject getRealtimeObject(JavaCSoap jcs)
	{
		if (jcs==null)
		{
			return null;
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;
			AVGuardRealtimeObject ro = null;

			StatsContainer stats = guardjcs.getCurrentStats();

			if (stats==null)
			{
				ro = new AVGuardRealtimeObject(0);
				getRealtimeObject_firstTime = true;
			}
			else
			{
				ro = new AVGuardRealtimeObject(1);

				// counter was reset on the daemon side
				if (stats.scannedFiles < lastFileCount)
					lastFileCount = 0;

				// The first sample after construction or after a stats gap reports 0, because the
				// baseline is not yet meaningful.
				if (getRealtimeObject_firstTime) {
					ro.setValue(0);
					getRealtimeObject_firstTime = false;
				} else
				{
					ro.setValue((int)(stats.scannedFiles - lastFileCount));
				}

				// The current total becomes the baseline for the next poll.
				lastFileCount = stats.scannedFiles;

				// After a successful stats read, a handle that reports itself stopped is told to
				// continue its requests.
				if (guardjcs.isStopped())
				{
					guardjcs.continueRequests();
				}
			}
			return ro;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Fixed at 1000; getRealtimeObject reports the difference between two consecutive polls.
	 */
	public synchronized long getRealTimeInterval()
	{
		return 1000;
	}


	/**
	 * Checks liveness by ping through the guard handle; other handle types count as not running.
	 */
	public boolean isRunning(JavaCSoap jcs)
	{
		if (jcs == null)
		{
			return false;
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;
			return guardjcs.ping();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Delegates to the guard handle's stop; the result is false for null or other handle types.
	 */
	public boolean stop(JavaCSoap jcs, boolean restarting)
	{
		if (jcs == null)
		{
			return false;
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;
			return guardjcs.stop();
		}
		else
		{
			return false;
		}
	}

	/**
	 * reloads the avguard application
	 */
	public boolean reload(JavaCSoap jcs)
	{
		// Delegates to the guard handle's reload; setConfig calls it after writing when the daemon
		// is running.
		if (jcs == null)
		{
			return false;
		}

		if (jcs instanceof GuardJavaCSoap)
		{
			GuardJavaCSoap guardjcs = (GuardJavaCSoap)jcs;
			return guardjcs.reload();
		}
		else
		{
			return false;
		}
	}
}
