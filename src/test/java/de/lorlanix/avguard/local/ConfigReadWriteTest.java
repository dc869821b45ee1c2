/*
 * Tests GuardActionTranslator's reading and writing of the guard config, using files in a
 * temporary folder and the shared /etc files. values turns every public instance field except the
 * prefixes into text, so two ConfigObjects can be compared field by field in one assertion. The
 * write tests round-trip through read to check that nothing is lost or altered. The last test
 * drives ConfigReader directly for Detect and DontDetect prefix lines.
 */
package de.lorlanix.avguard.local;

import static org.junit.Assert.*;

import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.common.local.config.LorlanixDetectElement;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/** The guard's config file as GuardActionTranslator reads and writes it. */
public class ConfigReadWriteTest extends EtcFiles {

	static ConfigObject read(String file) {
		return GuardActionTranslator.readConfig(file);
	}

	/** Every value of the object but its prefixes. */
	static String values(ConfigObject c) throws IllegalAccessException {
		String s = "";
		// getFields yields public fields only, inherited ones included; static fields and prefixe
		// are skipped.
		for (Field f : ConfigObject.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("prefixe")) {
				// Wrapping each value in a one-element array lets deepToString print arrays such
				// as IncludePath by content and null as null.
				s += f.getName() + "=" + Arrays.deepToString(new Object[] {f.get(c)}) + "\n";
			}
		}
		return s;
	}

	@Test
	public void readTakesTheEntriesAndLorlanixConfForTheMissingOnes() throws Exception {
		// lorlanix.conf supplies values for keys the guard file lacks; the first read below sets
		// all of these itself, and the second leaves them all to this file.
		write(LN, "LogTo /ln.log\nEmailTo ln@x\nHeuristicsMacro no\nHeuristicsLevel 1\nSyslogPriority crit\nSyslogFacility local0\n");
		ConfigObject c = read(file("NumDaemons 5\nAccessMask 7\nRepairConcerningFiles\nArchiveScan yes\nHeuristicsMacro\n"
				+ "HeuristicsLevel 3\nIncludePath /a\nIncludePath /b\n#IncludePath /c\nExcludePath /d\nScanMode all\n"
				+ "ExternalProgram /bin/x %p\nLogTo /l\nEmailTo e@f\nSyslogPriority err\nSyslogFacility daemon\n"));
		// Expected values line up by position: type 2, a bare RepairConcerningFiles and a bare
		// HeuristicsMacro both read as true, the commented IncludePath /c is skipped, ScanMode all
		// reads as 1 and an absent ArchiveMaxRecursion gives -1.
		assertArrayEquals(new Object[] {2, 5, 7, true, true, true, 3, "[/a, /b]", "[/d]", 1, -1, "/bin/x %p", "/l", "e@f", "err", "daemon"},
				new Object[] {c.type, c.NumDaemons, c.AccessMask, c.RepairConcerningFiles, c.ArchiveScan, c.HeuristicsMacro,
						c.HeuristicsLevel, Arrays.toString(c.IncludePath), Arrays.toString(c.ExcludePath), c.ScanMode,
						c.ArchiveMaxRecursion, c.ExternalProgram, c.LogTo, c.EmailTo, c.SyslogPriority, c.SyslogFacility});
		// A LogTo with no value falls back to lorlanix.conf just like absent keys, so every
		// expected value here comes from LN, HeuristicsMacro no included.
		c = read(file("LogTo\n"));
		assertArrayEquals(new Object[] {"/ln.log", "ln@x", false, 1, "crit", "local0"},
				new Object[] {c.LogTo, c.EmailTo, c.HeuristicsMacro, c.HeuristicsLevel, c.SyslogPriority, c.SyslogFacility});
		c = read(tmp.getRoot() + "/none");
		// A file that does not exist yields an object equal in every compared field to a new
		// ConfigObject.
		assertEquals(values(new ConfigObject()), values(c));
	}

	@Test
	public void readSizesAndWhichConcerningFilesActionHolds() throws Exception {
		assertEquals(512, read(file("ArchiveMaxSize 512")).ArchiveMaxSize);
		// Units are powers of 1024: 4KB is 4 * 1024 = 4096, and 3 MB, space included, is 3 << 20 =
		// 3145728.
		assertEquals(4096, read(file("ArchiveMaxSize 4KB")).ArchiveMaxSize);
		assertEquals(3 << 20, read(file("ArchiveMaxSize 3 MB")).ArchiveMaxSize);
		assertEquals(1 << 30, read(file("ArchiveMaxSize 1GB")).ArchiveMaxSize);
		// Rename wins over LogOnly even when LogOnly comes later, and a MoveConcerningFilesTo wins
		// over both even when RenameConcerningFiles follows it.
		ConfigObject c = read(file("RenameConcerningFiles\nLogOnly\n"));
		assertFalse(c.LogOnly);
		assertTrue(c.RenameConcerningFiles);
		c = read(file("LogOnly\nMoveConcerningFilesTo /m\nRenameConcerningFiles\n"));
		assertFalse(c.LogOnly || c.RenameConcerningFiles);
		assertEquals("/m", c.MoveConcerningFilesTo);
	}

	/** Concerning files moved to /m, archives scanned, a mail address. */
	static ConfigObject moving() {
		ConfigObject c = new ConfigObject();
		// Type 2 is what a read from file reports, so the round trip compares equal.
		c.type = 2;
		c.NumDaemons = 4;
		c.AccessMask = 1;
		c.LogOnly = false;
		c.MoveConcerningFilesTo = "/m";
		c.IncludePath = new String[] {"/a", "/b"};
		c.ExcludePath = new String[] {"/e"};
		c.ArchiveScan = true;
		c.ArchiveMaxSize = 2048;
		c.ArchiveMaxRecursion = 4;
		c.EmailTo = "a@b";
		c.HeuristicsMacro = false;
		return c;
	}

	@Test
	public void writeMergesIntoTheLinesOfEtcAndReadsBack() throws Exception {
		write(LN, "");
		// Existing content to merge into, with comments, blank lines, commented-out keys and
		// prefix lines in both forms.
		write(AV, "# Guard\nNumDaemons 1\nIncludePath /old\nIncludePath /old2\n\n#RepairConcerningFiles\n#ArchiveScan\n"
				+ "#ArchiveMaxRecursion 20\n# LogTo /var/log/x.log\n#EmailTo root@localhost\nLogOnly\n"
				+ "#MoveConcerningFilesTo /home/unwanted\n\nDetectDialer no\nDontDetectJoke\n");
		ConfigObject x = new ConfigObject();
		x.type = 2;
		x.NumDaemons = 5;
		x.IncludePath = new String[] {"/x", "/y"};
		x.RepairConcerningFiles = true;
		x.LogOnly = false;
		x.RenameConcerningFiles = true;
		// Both -1 and the empty LogTo end up as commented lines in the expected text.
		x.ArchiveMaxRecursion = -1;
		x.LogTo = "";
		x.setPrefixe(new LorlanixDetectElement[] {new LorlanixDetectElement("Dialer"), new LorlanixDetectElement("Joke")});
		// Only Dialer is switched on, so it is written as yes and Joke as no, whatever the file
		// said before.
		x.getPrefixe()[0].CURR = true;
		String out = tmp.getRoot() + "/avguard.conf";
		assertTrue(GuardActionTranslator.writeConfig(x, out));
		// The header and blank lines survive, NumDaemons and the IncludePath block are replaced in
		// place, LogOnly is commented out with RenameConcerningFiles after it, unset keys are
		// appended after the blank line and the prefixes come last.
		assertEquals("# Guard\nNumDaemons 5\nIncludePath /x\nIncludePath /y\n\n#ArchiveScan\n#LogOnly\nRenameConcerningFiles\n"
				+ "#MoveConcerningFilesTo /home/unwanted\nRepairConcerningFiles true\nArchiveScan false\n#ArchiveMaxRecursion 20\n"
				+ "#LogTo /var/log/lorlanix.log\n#EmailTo xxx@yyy.net\n\nAccessMask 3\nArchiveMaxSize 1073741824\n"
				+ "SyslogPriority notice\nSyslogFacility user\nHeuristicsMacro true\nHeuristicsLevel 2\nScanMode smart\n"
				+ "DetectDialer yes\nDetectJoke no\n", Files.readString(Paths.get(out)));
		ConfigObject y = moving();
		y.ScanMode = 1;
		y.ExternalProgram = "/bin/x %p";
		ConfigObject logOnly = new ConfigObject();
		logOnly.type = 2;
		// Three round trips: rename with repair, move with ScanMode 1 and an external program, and
		// a nearly default object; each merges into the file the previous one left, so no earlier
		// line may leak into the next read.
		for (ConfigObject c : new ConfigObject[] {x, y, logOnly}) {
			GuardActionTranslator.writeConfig(c, out);
			assertEquals(values(c), values(read(out)));
		}
	}

	@Test
	public void writeConfig2WritesAWholeFileThatReadsBack() throws Exception {
		write(LN, "");
		ConfigObject c = moving();
		c.RepairConcerningFiles = true;
		String out = tmp.getRoot() + "/avguard.conf";
		assertTrue(GuardActionTranslator.writeConfig2(c, out));
		// writeConfig2 builds the whole file, opening with its own header comment, and still reads
		// back to the same values.
		assertTrue(Files.readString(Paths.get(out)).startsWith("#\n# AvGuard configuration file\n#\n\n# Number of"));
		assertEquals(values(c), values(read(out)));
	}

	@Test
	public void theLaterOfDetectAndDontDetectHolds() throws Exception {
		ConfigReader r = new ConfigReader(new File(file("DetectDialer\nDontDetectDialer\nDontDetectJoke\nDetectJoke\n"
				+ "DontDetectGame\nDetectFoo\n")), ConfigReader.defaultprefixlist);
		String got = "";
		for (String p : new String[] {"Dialer", "Joke", "Game", "SPR", "Foo"}) {
			got += p + r.getDetectPrefix(p) + r.occurPrefix(p) + " ";
		}
		// Each entry shows getDetectPrefix and then occurPrefix: Dialer ends with DontDetect so
		// false, Joke ends with Detect so true, Game has only DontDetect, SPR is absent, and Foo
		// stays false/false despite its DetectFoo line.
		assertEquals("Dialerfalsetrue Joketruetrue Gamefalsetrue SPRfalsefalse Foofalsefalse ", got);
	}
}
