package de.lorlanix.avguard.local;

import de.lorlanix.common.local.config.LorlanixDetectElement;
import de.lorlanix.common.local.config.ConfigEntry;
import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.framework.core.AVErrorHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Diese  Klasse schreibt eine aktuelle Konfigurationsdatei.
 */

public class GuardConfigWriter {
	/**
	 * Maps each entry name to whether it has been written, so no entry appears twice; names are
	 * only keys when they are in configlist or were added by a write.
	 */
	private Hashtable writerMemory = null;
	private Hashtable inCommentMemory = null;
	private FileWriter fileWriter = null;
	protected ConfigEntry[] configlist = null;
	/**
	 * Return codes of writeRow: LEERZEILE for an empty line, KEINELEERZEILE for anything else.
	 */
	private static int LEERZEILE = 1;
	private static int KEINELEERZEILE = 2;
	protected Vector onlyForGuardBooleanEntries = new Vector();
	/**
	 * Never set to true here, so writeRest always writes the prefix lines.
	 */
	private boolean prefixdatawritten = false;

	/**
	 * Konstruktor. Hauptmethode zum Schreiben der Konfigurationsdatei in eine neue Datei.
	 * Kann über den Parameter 3 geänderte Werte verarbeiten.
	 *
	 * @param configlist   Eine Liste von Konfigurationsobjekten. Sie dient zum auslesen der Typen, Namen, usw.
	 * @param stringvector Eine Liste von Strings, in der jeder String eine Zeile der Konfigurationsdatei darstellt.
	 * @param configobject Das Konfigurationsobjekt, aus dem die aktuellen Konfigurationswerte ausgelesen werden.
	 * @param filename     Der Dateiname der zu erstellenden Datei.
	 */
	public GuardConfigWriter(ConfigEntry[] configlist, Vector stringvector,
	                         ConfigObject configobject, String filename) throws IOException {
		this.configlist = configlist;
		writerMemory = new Hashtable();
		inCommentMemory = new Hashtable();

		// Tabellen füllen:
		for (int i = 0; i < configlist.length; i++) {
			ConfigEntry entry = configlist[i];

			writerMemory.put(entry.var_name, new Boolean(false));
			inCommentMemory.put(entry.var_name, new Boolean(false));
		}

		try {
			// Die Datei neu schreiben:
			fileWriter = new FileWriter(new File(filename));
			Vector nextEntries = new Vector();
			for (int i = 0; i < stringvector.size(); i++) {
				String line = (String) stringvector.get(i);
				// The null that ConfigReader appends marks end of file: the remaining entries and
				// prefixes are written and the file is closed. Without that null the rest is not
				// written; the writer is closed below in any case.
				if (line == null) {

					writeRest(configobject);
					fileWriter.close();
					return;
				}
				// Remembers entries named in commented lines so they can be written after the
				// comment block ends.
				String entry = RowAnalyser.getEntryInComment(configlist, line);
				if (entry != null)
					nextEntries.add(entry);
				int back = writeRow(line, configobject);
				// A blank line ends a comment block; unwritten entries collected from it are
				// written there, followed by a new blank line.
				if (back == LEERZEILE) {
					// schreibe nicht geschriebene Einträge nach einer Reihe von Kommentarzeilen:
					writeEntriesFromList(nextEntries, configobject);
					nextEntries.removeAllElements();
				}
			}
		} catch (IllegalAccessException ex) {
			AVErrorHandler.getHandler().postErrorString(this, "GuardConfigWriter IllegalAccessException " + ex.getMessage());
			throw new IOException(ex);
		} catch (InvocationTargetException ex) {
			AVErrorHandler.getHandler().postErrorString(this, "GuardConfigWriter InvocationTargetException " + ex.getMessage());
			throw new IOException(ex);
		} catch (NoSuchMethodException ex) {
			AVErrorHandler.getHandler().postErrorString(this, "GuardConfigWriter NoSuchMethodException " + ex.getMessage());
			throw new IOException(ex);
		} finally {
			if (fileWriter != null)
				fileWriter.close();
		}
	}

	/**
	 * Hauptmethode. Ermittelt, in welche Situation die aktuelle Zeile eingeordnet werden kann
	 * und ruft entsprechende Methoden auf.
	 * Liefert die Konstanten LEERZEILE oder KEINELEERZEILE.
	 */
	public int writeRow(String line, ConfigObject configobject)
			throws IOException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		String firsttoken = RowAnalyser.getFirstToken(line);
		if (isConfigEntry(firsttoken)) {
			if (isBooleanEntry(firsttoken)) {
				// Merken für spätere Prüfung
				onlyForGuardBooleanEntries.add(firsttoken);
			}

			writeConfigEntry(firsttoken, configobject);
			return KEINELEERZEILE;
		} else {
			// A null line here would throw; the constructor handles null before calling this.
			if (line.equals("")) {

				return LEERZEILE;
			} else {

				// The cast fails unless the object is the panel ConfigObject subclass.
				writeComment(line, (de.lorlanix.avguard.panel.config.ConfigObject) configobject);
				return KEINELEERZEILE;
			}
		}
	}

	/**
	 * Schreibt die noch nicht geschriebenen Einträge aus der Liste und danach eine Leerzeile.
	 */
	public void writeEntriesFromList(Vector nextEntries, ConfigObject configobject)
			throws IOException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		for (int i = 0; i < nextEntries.size(); i++) {
			String entryname = (String) nextEntries.get(i);
			Boolean written =
					(Boolean) writerMemory.get(entryname);
			// Auto-unboxing; a name missing from writerMemory gives null and a
			// NullPointerException.
			if (written == false) {
				writeConfigEntry(entryname, configobject);
			}
		}
		fileWriter.write("\n");
	}

	/**
	 * Schreibt für jedes Prefix eine Detect..-Zeile mit yes oder no.
	 */
	public void writePrefixData(ConfigObject configobject)
			throws IOException {
		// The cast requires the panel ConfigObject subclass.
		de.lorlanix.avguard.panel.config.ConfigObject co = (de.lorlanix.avguard.panel.config.ConfigObject) configobject;

		LorlanixDetectElement[] prefixe = co.getPrefixe();

		if (prefixe == null)
			return;

		for (int i = 0; i < prefixe.length; i++) {
			// A prefix with CURR set gives "DetectDialer yes", otherwise "DetectDialer no".
			String text = "Detect" + prefixe[i].name;
			if (prefixe[i].CURR) {
				text += " yes\n";
				fileWriter.write(text);
			} else {
				text += " no\n";
				fileWriter.write(text);
			}
		}
	}

	/**
	 * Schreibt restliche, noch nicht geschriebene Konfigurationswerte in die Datei
	 */
	public void writeRest(ConfigObject configobject)
			throws IOException, IllegalAccessException,
			NoSuchMethodException,
			InvocationTargetException {
		for (int i = 0; i < configlist.length; i++) {
			ConfigEntry entry = configlist[i];

			Object o = writerMemory.get(entry.var_name);
			// Skips names that have no writerMemory entry at all.
			if (o != null) {
				Boolean written = (Boolean) o;
				if (written == false)
					writeConfigEntry(entry.var_name, configobject);
			}
		}

		// Jetzt noch Prefixe einschreiben.. (siehe writePrefixData)
		if (prefixdatawritten == false) {
			writePrefixData(configobject);
		}
	}

	/**
	 * Schreibt einen Konfigurationswert in die neue Konfigurationsdatei.
	 * Sonderfälle werden über writeSpecialCase behandelt.
	 */
	private void writeConfigEntry(String entryname, ConfigObject configobject)
			throws IOException, IllegalAccessException,
			NoSuchMethodException,
			InvocationTargetException {
		for (int i = 0; i < configlist.length; i++) {
			if (configlist[i].var_name.equals(entryname)) {
				Boolean written =
						(Boolean) writerMemory.get(entryname);
				// Already written entries are skipped, so each one appears only once in the
				// output.
				if (written == true) {

					return;
				} else {

					// Einfügen der Sonderfälle
					if (writeSpecialCase(entryname, configobject)) {
						return;
					}

					// Reads the value by calling the getter named in var_access_name without
					// arguments.
					Method method = configobject.getClass().getMethod(configlist[i].var_access_name, null);
					Object object = method.invoke(configobject, null);
					de.lorlanix.avguard.panel.config.ConfigObject config =
							(de.lorlanix.avguard.panel.config.ConfigObject) configobject;
					// 10 is handled as boolean, 12 as string, 14 as string list; every other type
					// is written as "name value".
					switch (configlist[i].var_type) {
						case 10:
							writeBooleanEntry(entryname, object);
							break;
						case 12:
							writeStringEntry(entryname, configlist[i], object, config);
							break;
						case 14:
							writeStringListEntry(entryname, object);
							break;
						default:
							writeNormalEntry(entryname, configlist[i], object, config);
							break;
					}
				}
			}
		}
	}


	/**
	 * Behandelt Sonderfälle für die writeConfigEntry-Methode:
	 * LogOnly/RenameConcerningFiles/MoveConcerningFilesTo, ArchiveMaxRecursion und ScanMode.
	 * Liefert true, wenn der Eintrag hier geschrieben wurde.
	 */
	protected boolean writeSpecialCase(String entryname, ConfigObject configobject) {
		de.lorlanix.avguard.panel.config.ConfigObject configobj =
				(de.lorlanix.avguard.panel.config.ConfigObject) configobject;
		try {
			// The non-short-circuit | gives the same result here because all operands are plain
			// equals calls.
			if (entryname.equals("LogOnly")
					| entryname.equals("RenameConcerningFiles")
					| entryname.equals("MoveConcerningFilesTo")) {

				// Writes all three lines together and marks all three names as written.
				writeLogOnly_Rename_MoveTo(fileWriter, configobj);
				writerMemory.remove(entryname);
				writerMemory.put(entryname, new Boolean(true));
				return true;
			} else // ArchiveMaxRecursion muss besonders behandelt werden
			/*
				Bei einem Wert von -1 wird eine auskommentierte Zeile geschrieben.
			*/
			if (entryname.equals("ArchiveMaxRecursion")) {

				// -1 writes a commented-out default line instead of a value.
				if (configobj.getArchiveMaxRecursion() == -1) {
					fileWriter.write("#ArchiveMaxRecursion 20\n");
				} else {
					fileWriter.write("ArchiveMaxRecursion " + configobj.getArchiveMaxRecursion() + "\n");
				}
				writerMemory.remove(entryname);
				writerMemory.put(entryname, new Boolean(true));
				return true;
			} else if (entryname.equals("ScanMode")) {
				// A value other than SCANMODE_SMART or SCANMODE_ALL writes nothing, yet the entry is
				// still marked as written.
				if (configobj.getScanMode() == de.lorlanix.avguard.panel.config.ConfigObject.SCANMODE_SMART)
					fileWriter.write("ScanMode smart\n");
				if (configobj.getScanMode() == de.lorlanix.avguard.panel.config.ConfigObject.SCANMODE_ALL)
					fileWriter.write("ScanMode all\n");

				writerMemory.remove(entryname);
				writerMemory.put(entryname, new Boolean(true));
				return true;
			} else {
				return false;
			}
		} catch (IOException ex) {
			AVErrorHandler.getHandler().postErrorString("de.lorlanix.avguard.local.GuardConfigWriter", ex.getMessage() + "IOException");
			// Returning true after a write error keeps writeConfigEntry from writing the entry a
			// second time through the normal reflective write.
			return true;
		}
	}

	/**
	 * Schreibt die Detect.. bzw. DontDetect.. Zeile mit einem Booleanwert
	 * in die Konfigurations File.
	 */
	private void writeDetectEntry(String rawName, Object object) throws IOException {
		Boolean value = (Boolean) object;
		boolean enabled = value.booleanValue();
		String entryname = rawName;
		if (rawName.startsWith("DontDetect")) {
			// Removing 4 characters drops "Dont", so "DontDetectX" becomes "DetectX" and the value
			// is inverted.
			entryname = rawName.substring(4);
			enabled = !enabled;
		} else
			rawName = "Dont" + entryname;

		if (enabled) {
			fileWriter.write(entryname + "\n");
		} else {
			fileWriter.write("Dont" + entryname + "\n");
		}
		writerMemory.remove(entryname);
		writerMemory.put(entryname, new Boolean(true));
		writerMemory.remove(rawName);
		writerMemory.put(rawName, new Boolean(true));
	}

	/**
	 * Schreibt standardmäßig einen Boolean-Wert in eine Zeile in die Konfigurationsdatei.
	 */
	protected void writeBooleanEntry(String entryname, Object object)
			throws IOException {
		if (entryname.startsWith("Detect") | entryname.startsWith("DontDetect"))    // wg. Detect*** und DontDetect***
		{
			writeDetectEntry(entryname, object);
		} else {
			Boolean value = (Boolean) object;
			if (value.booleanValue()) {
				fileWriter.write(entryname + " " + "true" + "\n");
			} else {
				fileWriter.write(entryname + " " + "false" + "\n");
			}
			writerMemory.remove(entryname);
			writerMemory.put(entryname, new Boolean(true));

		}
	}

	/**
	 * Untersucht, ob der Parameter einem Konfigurationswert entspricht.
	 *
	 * @param token Das Token, das untersucht werden soll.
	 * @return true, wenn ein Konfigurationswert.
	 */
	private boolean isConfigEntry(String token) {
		for (int i = 0; i < configlist.length; i++) {
			ConfigEntry entry = configlist[i];
			if (entry.var_name.equals(token))
				return true;
		}
		return false;
	}

	/**
	 * Untersucht und meldet, ob es sich bei einem Entryname um einen Konfigurationswert
	 * des Typs BOOL handelt.
	 */
	private boolean isBooleanEntry(String entryname) {
		for (int i = 0; i < configlist.length; i++) {
			ConfigEntry entry = configlist[i];
			if (entry.var_name.equals(entryname) && entry.var_type == 10)
				return true;
		}
		return false;
	}

	/**
	 * Diese Methode bettet Kommentarzeilen in die neue Konfigurationsdatei an den
	 * entsprechenden Stellen neu ein.
	 */
	private void writeComment(String line, de.lorlanix.avguard.panel.config.ConfigObject configobject)
			throws IOException {
		String lowerLine = line.toLowerCase();
		// Detect and DontDetect lines are dropped here; writePrefixData writes them again.
		if (lowerLine.startsWith("detect") | lowerLine.startsWith("dontdetect")) {
			// Detect-Zeilen werden über writePrefixData geschrieben
		} else {
			ConfigEntry[] entries = GuardActionTranslator.getConfigList();
			String entryName = RowAnalyser.getEntryInComment(entries, line);
			if (entryName == null) {
				fileWriter.write(line + "\n");
			} else {
				// These three names are left out because writeLogOnly_Rename_MoveTo writes their
				// lines.
				if (entryName.equals("LogOnly")
						| entryName.equals("MoveConcerningFilesTo")
						| entryName.equals("RenameConcerningFiles")) {
					// Mache nichts!
				} else {
					if (entryName.equals("EmailTo")) {
						if (line.equals("#EmailTo xxx@yyy.net")) {
						}
					} else {
						if (entryName.equals("LogTo")) {
							if (line.equals("#LogTo /var/log/lorlanix.log")) {
							}
						} else {
							if (entryName.equals("ArchiveMaxRecursion")) {
								// mache nichts
							} else {

								if (isBooleanEntry(entryName)) {
									Boolean written =
											(Boolean) writerMemory.get(entryName);
									// An unwritten boolean entry keeps its commented line only
									// when its value is false.
									if (written == false) {
										try {
											for (int i = 0; i < configlist.length; i++) {
												if (configlist[i].var_name.equals(entryName)) {
													Method method = configobject.getClass().getMethod(configlist[i].var_access_name, null);
													Object object = method.invoke(configobject, null);
													Boolean value = (Boolean) object;

													// Kommentarzeile nur behalten, wenn der Wert false ist
													if (!value.booleanValue())
														fileWriter.write(line + "\n");
												}
											}
											// On success the method returns here; after an
											// exception it falls through and writes nothing.
											return;
										} catch (Exception ex) {
											AVErrorHandler.getHandler().postErrorString("de.lorlanix.avguard.local.GuardConfigWriter", ex.getMessage() + "3");
										}
									} else {
										// Mache nichts:     ## ist bereits erledigt
									}
								} else {
									fileWriter.write(line + "\n");
								}


							}
						}
					}
				}
			}
		}
	}

	/**
	 * Schreibt einen Konfigurationswert vom Typ String in die neue Konfigurationsdatei.
	 * Ist der Parameter object ein leerer String, schreibt sie statdessen eine dauerauskommentierte
	 * Zeile.
	 */
	private void writeStringEntry(String entryname,
	                              ConfigEntry entry,
	                              Object object,
	                              de.lorlanix.avguard.panel.config.ConfigObject configobject)
			throws IOException {

		// Integer values are written as numbers even when the entry type is a string type.
		if (object instanceof Integer) {
			Integer anInteger = (Integer) object;
			String text = entryname + " " + anInteger.toString() + "\n";
			fileWriter.write(text);
		} else {

			String value = (String) object;
			// An empty value writes a commented example line for EmailTo and LogTo only; any other
			// empty string entry produces no line but is still marked as written.
			if (RowAnalyser.isStringEmpty(value)) {
				//  entry : EmailTo muss gesondert behandelt werden
				if (entryname.equals("EmailTo")) {
					String text = "#" + entryname + " xxx@yyy.net\n";
					fileWriter.write(text);
				} else
					//  entry : LogTo muss gesondert behandelt werden
					if (entryname.equals("LogTo")) {
						fileWriter.write("#LogTo /var/log/lorlanix.log\n");
					}
			} else {
				String text = entryname + " " + object + "\n";
				fileWriter.write(text);
			}
		}
		writerMemory.remove(entryname);
		writerMemory.put(entryname, new Boolean(true));
	}

	/**
	 * Dies ist die Standardmethode, um einen Konfigurationswert
	 * in die neue Konfigurationsdatei zu schreiben.
	 */
	private void writeNormalEntry(String entryname,
	                              ConfigEntry entry,
	                              Object object,
	                              de.lorlanix.avguard.panel.config.ConfigObject configobject)
			throws IOException {

		String text = entryname + " " + object + "\n";
		fileWriter.write(text);
		writerMemory.remove(entryname);
		writerMemory.put(entryname, new Boolean(true));
	}

	/**
	 * Schreibt einen Konfigurationswert vom Typ StringList in die neue Konfigurationsdatei.
	 */
	private void writeStringListEntry(String entryname, Object object)
			throws IOException {
		String[] paths = (String[]) object;
		// A null or empty array writes no line but still marks the entry as written.
		if (paths == null || paths.length < 1) {
		} else {
			for (int i = 0; i < paths.length; i++) {
				if (!RowAnalyser.isStringEmpty(paths[i])) {
					String text = entryname + " " + paths[i] + "\n";
					fileWriter.write(text);
				}
			}
		}
		writerMemory.remove(entryname);
		writerMemory.put(entryname, new Boolean(true));
	}


	/**
	 * Dies ist ein Behandler für die zusammengehörenden Einträge LogOnly, RenameConcerningFiles
	 * und MoveConcerningFilesTo.
	 *
	 * @param fileWriter Eine neue Datei, in die geschrieben wird.
	 * @param configobj  Das aktelle Konfigurations-Objekt, aus dem geschrieben wird.
	 */
	private void writeLogOnly_Rename_MoveTo(FileWriter fileWriter, de.lorlanix.avguard.panel.config.ConfigObject configobj) throws IOException {
		// Wenn einer der Schalter LogOnly, RenameConcerningFiles den Wert true enthält,
		// werden die anderen auskommentiert:
		if (configobj.getLogOnly()) {
			// Precedence is LogOnly first, then RenameConcerningFiles, then MoveConcerningFilesTo;
			// exactly one of the three is written active.
			fileWriter.write("LogOnly\n");
			fileWriter.write("#RenameConcerningFiles\n");
			fileWriter.write("#MoveConcerningFilesTo /home/unwanted\n");
		} else if (configobj.RenameConcerningFiles) {
			fileWriter.write("#LogOnly\n");
			fileWriter.write("RenameConcerningFiles\n");
			fileWriter.write("#MoveConcerningFilesTo /home/unwanted\n");
		} else {
			fileWriter.write("#LogOnly\n");
			fileWriter.write("#RenameConcerningFiles\n");
			String text = "";
			// An empty target gets the default path; a null target also fails this check and would
			// be written as "null".
			if (!"".equals(configobj.getMoveConcerningFilesTo()))
				text = "MoveConcerningFilesTo " + configobj.getMoveConcerningFilesTo() + "\n";
			else
				text = "MoveConcerningFilesTo /home/unwanted\n";
			fileWriter.write(text);
		}

		writerMemory.remove("LogOnly");
		writerMemory.put("LogOnly", new Boolean(true));
		writerMemory.remove("RenameConcerningFiles");
		writerMemory.put("RenameConcerningFiles", new Boolean(true));
		writerMemory.remove("MoveConcerningFilesTo");
		writerMemory.put("MoveConcerningFilesTo", new Boolean(true));
	}
}
