package de.lorlanix.avguard.local;

import de.lorlanix.framework.core.AVErrorHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Liest die Config-File für den Detect-Teil ein.
 * Beim Instanzieren wird automatisch die Config-File ausgelesen..
 * Die optionale Angabe des prefixlist Arrays veranlasst ausserdem die Suche nach in der
 * Configdatei enthaltenen Prefixen.
 */

public class ConfigReader {

	/**
	 * Prefixes that callers may pass to the constructor; this class does not use them itself.
	 */
	public static String[] defaultprefixlist = {"Dialer", "SPR", "Game", "Joke"};
	/**
	 * Stays null when the constructor gets null prefixes; getDetectPrefix and occurPrefix would
	 * then throw NullPointerException.
	 */
	Hashtable hashtable = null;
	String[] prefixlist = new String[0];
	Vector configstrings = null;

	/**
	 * Konstruktor
	 *
	 * @param configfile Die Konfigurations-File
	 * @param prefixes   Optional das prefixlist Array. Wenn dieser Wert angegeben wird,
	 *                   bedeutet das dass nach den dort im Array genannten  Prefixen in der Datei gesucht wird.
	 */
	public ConfigReader(File configfile, String[] prefixes) {
		configstrings = new Vector();
		// The file is read before prefixes are searched, because searchPrefix walks configstrings.
		readAVGuardConfig(configfile);
		if (prefixes == null)
			return;
		prefixlist = prefixes;
		hashtable = new Hashtable();
		for (int i = 0; i < prefixlist.length; i++) {
			// Row -1 means the prefix has not been seen; real rows start at 0, so any match is
			// greater.
			hashtable.put(prefixlist[i], new DetectData(-1, -1));
		}
		searchPrefix();

	}

	/**
	 * Liefert den Status, ob ein Prefix in der Konfigurationsdatei detected wird oder nicht.
	 *
	 * @param prefix = Prefix
	 * @return true, wenn ein Prefix detected wird, false wenn nicht
	 */
	public boolean getDetectPrefix(String prefix) {
		DetectData data = (DetectData) hashtable.get(prefix);
		if (data == null)    // wenn der prefix-name nicht bekannt ist ..
			return false;
		// The later line wins: Detect at row 7 and DontDetect at row 3 gives true. With neither
		// line present both rows are -1, so the result is false.
		if (data.rowlastDetect > data.rowlastDontDetect) // neuere Detect-Zeile gefunden?
			return true;
		return false;
	}

	/**
	 * Diese Methode durchsucht die Konfigurationsdatei nach in prefixlist enthaltenen Prefixen.
	 */
	private void searchPrefix() {
		for (int i = 0; i < configstrings.size(); i++) {
			String line = (String) configstrings.get(i);
			// readAVGuardConfig always appends a trailing null at end of file, so this stops at
			// end of data.
			if (line == null)
				return;

			if (line.startsWith("Detect")) {
				StringTokenizer tokenizer = new StringTokenizer(line);
				String token = tokenizer.nextToken(); // Token = DetectString
				// For the line "DetectDialer yes" the first token is "DetectDialer" and the prefix
				// is "Dialer". "DontDetect" lines do not start with "Detect", so they never reach
				// this branch.
				String prefix = token.substring(6);   // prefix = DetectPrefix
				if (hashtable.containsKey(prefix)) { // wenn erkannte Detect..Zeile in Muster-Array
					DetectData data = (DetectData) hashtable.get(prefix);
					hashtable.remove(prefix);
					// Records this row as the newest Detect and keeps the DontDetect row; the rows
					// only grow because i increases.
					DetectData newdata = new DetectData(i, data.rowlastDontDetect);
					hashtable.put(prefix, newdata); // aktualisieren!
				}
			} else {
				// Merkposition. Ist die neue Position größer als der Wert in DetectData.rowDontDetect, dann
				// weiß man, dass die Position aktueller ist.
				if (line.startsWith("DontDetect")) {
					StringTokenizer tokenizer = new StringTokenizer(line);
					String token = tokenizer.nextToken(); // Token = DetectString
					// "DontDetect" has 10 characters, so "DontDetectJoke" yields "Joke".
					String prefix = token.substring(10);  // prefix = DontDetectPrefix
					if (hashtable.containsKey(prefix)) { // wenn erkannte Detect..Zeile in Muster-Array
						DetectData data = (DetectData) hashtable.get(prefix);
						hashtable.remove(prefix);
						DetectData newdata = new DetectData(data.rowlastDetect, i);
						hashtable.put(prefix, newdata); // aktualisieren!
					}
				}
			}
		}
	}

	/**
	 * Diese Methode liefert die gelesene Konfigurationsdatei in einem Vector, in dem
	 * jede Zeile einen Eintrag hat.
	 */
	public Vector getConfigFileAsStringVector() {
		return configstrings;
	}

	/**
	 * Einlesen einer Configfile
	 */
	public void readAVGuardConfig(File file) {
		try (BufferedReader br =
					new BufferedReader(new FileReader(file))) {
			String line = "";
			// The final null returned by readLine is added too, and later readers use it as the
			// end marker.
			while (line != null) {
				line = br.readLine();
				configstrings.add(line);
			}
		} catch (IOException ex) {
			AVErrorHandler.getHandler().postError(ex);
			// A missing or unreadable file only posts an error, leaving configstrings empty or
			// partly filled.
			AVErrorHandler.getHandler().postErrorString("de.lorlanix.avguard.local.ConfigReader", " " + file.getAbsolutePath() + " file not found");

		}
	}

	/**
	 * Liefert den Status, ob ein Wort (der Parameter) in der Detect..- oder
	 * DontDetect..-Liste der Konfigurationsdatei enthalten ist.
	 *
	 * @param name = Das Prefix, das in der Config-Datei gesucht werden soll.
	 * @return true, wenn das gewünschte Wort in der Detect..- oder DontDetect..- Liste
	 *         enthalten ist.
	 */
	public boolean occurPrefix(String name) {
		if (hashtable.containsKey(name)) {
			DetectData detectdata = (DetectData) hashtable.get(name);
			// true once either a Detect line or a DontDetect line was seen for the name.
			if (detectdata.rowlastDetect <= -1 && detectdata.rowlastDontDetect <= -1) {
				return false;
			} else
				return true;

		} else
			return false;
	}

	class DetectData {
		public int rowlastDetect = -1;
		public int rowlastDontDetect = -1;

		public DetectData(int rowlastdetect, int rowlastdontdetect) {
			this.rowlastDetect = rowlastdetect;
			this.rowlastDontDetect = rowlastdontdetect;
		}
	}
}
