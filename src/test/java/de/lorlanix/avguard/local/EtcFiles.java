package de.lorlanix.avguard.local;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Keeps /etc/avguard.conf and /etc/lorlanix.conf, which the tests write, and puts them back. */
public abstract class EtcFiles {

	/**
	 * The tests write to these system paths directly, so each test's writes are undone by
	 * restoreEtc after it.
	 */
	static final Path AV = Paths.get("/etc/avguard.conf"), LN = Paths.get("/etc/lorlanix.conf");

	static {
		// Runs once, when the class loads and before any test, so every test calls VersionStuff
		// after the refusal has been met.
		try {
			// the first call meets the licence refusal and leaves prefixinfo null
			VersionStuff.getPrefixInfo();
		}
		catch (NullPointerException refused) {
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Index 0 holds AV and index 1 holds LN. A null entry means the file did not exist before the
	 * test.
	 */
	final byte[][] kept = new byte[2][];

	@Before
	public void keepEtc() throws IOException {
		kept[0] = Files.exists(AV) ? Files.readAllBytes(AV) : null;
		kept[1] = Files.exists(LN) ? Files.readAllBytes(LN) : null;
	}

	@After
	public void restoreEtc() throws IOException {
		Path[] etc = {AV, LN};
		for (int i = 0; i < 2; i++) {
			// A file that was absent before the test is deleted, so a file the test created does
			// not outlive it.
			if (kept[i] == null) {
				Files.deleteIfExists(etc[i]);
			}
			else {
				Files.write(etc[i], kept[i]);
			}
		}
	}

	static void write(Path file, String text) throws IOException {
		Files.writeString(file, text);
	}

	/** A new file holding the text. */
	String file(String text) throws IOException {
		Path file = tmp.newFile().toPath();
		write(file, text);
		return file.toString();
	}
}
