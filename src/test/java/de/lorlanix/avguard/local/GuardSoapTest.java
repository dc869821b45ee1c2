/*
 * Integration tests that run the guard daemon class from target/classes in its own JVM on a config
 * in a temporary folder, wait for its port, then connect a console messenger and the local
 * messenger on the bus. join first waits out any old poller, registers both messengers and gives
 * the console a one-computer list. The tests then watch scanned-file reports reach the console,
 * push a changed configuration, and start or stop the guard through SOAP or menu requests. After
 * each test the guard is stopped over SOAP, the process is destroyed and the poller threads are
 * awaited, so the next test starts with no poller still posting.
 */
package de.lorlanix.avguard.local;

import static org.junit.Assert.*;

import de.lorlanix.avguard.messages.LastScannedFileMessage;
import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.common.local.RealtimeMessage;
import de.lorlanix.common.messages.RequestMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;
import de.lorlanix.stubs.daemon.GuardDaemon;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The local side against the guard daemon stand-in, joined as the agent and the console join it.
 */
public class GuardSoapTest {

	static final String LOCAL = "hbedv_avguard_local";
	static final AVComputer COMPUTER = new AVComputer("localhost", true);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every message the console receives; added on the bus thread and read under its lock in got.
	 */
	final Vector received = new Vector();
	de.lorlanix.avguard.panel.GuardMessenger console;
	GuardMessenger messenger;
	GuardJavaCSoap jcs;
	GuardActionTranslator at;
	Process daemon;

	@BeforeClass
	public static void behindTheLicenceCheck() {
		try {
			// the first call meets the licence refusal and leaves prefixinfo null
			VersionStuff.getPrefixInfo();
		}
		catch (NullPointerException refused) {
		}
	}

	/** Builds the local messenger and hands it the computer list as the console does. */
	void join() {
		// Done first so that no poller left from an earlier test posts into this test's received
		// list.
		endPollers();
		console = new de.lorlanix.avguard.panel.GuardMessenger("hbedv_avguard_panel") {
			protected void receiveMessage(AVMessage message) {
				// super keeps the console's own handling; the message is also recorded for the
				// assertions.
				super.receiveMessage(message);
				received.add(message);
			}
		};
		AVAbstractMessenger.register(console);
		// Points the console at the local messenger's registered name.
		console.setPeers(new AVRegisterId[] {new AVRegisterId(LOCAL)});
		messenger = new GuardMessenger(LOCAL, "hbedv_avguard_panel");
		// registered before its poller starts, so that a short test's replacement ends the poller
		AVAbstractMessenger.register(messenger);
		assertTrue(messenger.init());
		jcs = (GuardJavaCSoap) messenger.getJavaCSoap();
		at = (GuardActionTranslator) messenger.getActionTranslator();
		Vector computers = new Vector();
		computers.add(COMPUTER);
		console.setAVComputerList(computers);
	}

	/** Starts the daemon on a config file watching a fresh include folder, then joins. */
	File guard() throws Exception {
		File inc = tmp.newFolder("inc");
		File file = tmp.newFile("avguard.conf");
		// NumDaemons 3 is the value the configuration test reads before changing it to 5.
		Files.writeString(file.toPath(), "NumDaemons 3\nIncludePath " + inc + "\n");
		// its own JVM, which ends with it, as the launcher starts it
		daemon = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				GuardDaemon.class.getName(), file.getPath()).inheritIO().start();
		// Up to 200 tries 100 ms apart, about 20 seconds, for the daemon to accept connections on
		// port 50359.
		assertTrue(eventually(() -> {
			try (Socket socket = new Socket("127.0.0.1", 50359)) {
				return true;
			}
			catch (Exception e) {
				return false;
			}
		}));
		join();
		return inc;
	}

	@After
	public void stopGuard() {
		// jcs stays null when a test never joined; otherwise the guard is stopped over SOAP and
		// the wait lets it shut down before the process is destroyed.
		if (jcs != null) {
			jcs.stop();
			eventually(() -> !jcs.ping());
		}
		if (daemon != null) {
			daemon.destroy();
		}
		endPollers();
	}

	/** A later registration under the name ends the poller of a messenger after its last round. */
	static void endPollers() {
		AVAbstractMessenger.register(new GuardMessenger(LOCAL, "hbedv_avguard_panel"));
		// Waits up to 5 seconds for each thread carrying the local poller's name; an interrupt
		// just moves on to the next thread.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			try {
				if (thread.getName().equals(LOCAL + " poller")) {
					thread.join(5000);
				}
			}
			catch (InterruptedException e) {
			}
		}
	}

	static boolean eventually(BooleanSupplier condition) {
		// Tries up to 200 times with 100 ms sleeps, then checks once more, so the result reflects
		// the final state even when the loop runs out.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(100);
			}
			catch (InterruptedException e) {
			}
		}
		return condition.getAsBoolean();
	}

	List got(Class type) {
		synchronized (received) {
			// Filters under the lock so the stream never sees the list change while it iterates.
			return (List) received.stream().filter(type::isInstance).collect(Collectors.toList());
		}
	}

	AVGuardRealtimeObject realtime(Object message) {
		return (AVGuardRealtimeObject) ((RealtimeMessage) message).getRealtimeObject();
	}

	int scanned() {
		// Sums the count carried by every realtime report received so far.
		return ((List<Object>) got(RealtimeMessage.class)).stream().mapToInt(m -> realtime(m).getValue()).sum();
	}

	@Test
	public void scannedFilesAndTheLastOneReachTheConsole() throws Exception {
		File inc = guard();
		assertTrue(eventually(() -> got(RealtimeMessage.class).size() > 0));
		AVGuardRealtimeObject first = realtime(got(RealtimeMessage.class).get(0));
		// The first report has state 1 and count 0, before any file exists in the folder.
		assertEquals(1, first.getState());
		assertEquals(0, first.getValue());
		File a = new File(inc, "a"), b = new File(inc, "b");
		// Each file is created elsewhere and moved in, so it appears in the watched folder
		// complete and at once.
		Files.move(tmp.newFile().toPath(), a.toPath());
		Files.move(tmp.newFile().toPath(), b.toPath());
		assertTrue(eventually(() -> scanned() >= 2));
		// Waits 1.5 seconds more so that any extra scan would be counted before the exact check.
		Thread.sleep(1500);
		assertEquals(2, scanned());
		List last = got(LastScannedFileMessage.class);
		assertFalse(last.isEmpty());
		for (Object m : last) {
			String file = ((LastScannedFileMessage) m).getLastRequestedFile();
			// Each last-scanned report must name one of the two files.
			assertTrue(file, file.equals(a.getPath()) || file.equals(b.getPath()));
		}
	}

	@Test
	public void aConfigurationFromTheConsoleIsWrittenAndReloaded() throws Exception {
		guard();
		ConfigObject config = (ConfigObject) console.getValue(COMPUTER, "currentconfiguration");
		assertEquals(tmp.getRoot() + "/avguard.conf", config.configPath);
		assertEquals(3, jcs.getCurrentStats().numDaemons);
		config.NumDaemons = 5;
		// NumDaemons goes from 3 to 5 in the daemon's own stats, which shows the file was written
		// and reloaded.
		console.setCurrentConfiguration(config);
		assertEquals(5, jcs.getCurrentStats().numDaemons);
	}

	@Test
	public void stopEndsTheGuard() throws Exception {
		guard();
		assertTrue(at.isRunning(jcs));
		assertTrue(at.stop(jcs, false));
		assertTrue(eventually(() -> !at.isRunning(jcs)));
		// The console learns of the stop through a realtime report with state 0.
		assertTrue(eventually(() -> ((List<Object>) got(RealtimeMessage.class)).stream().anyMatch(m -> realtime(m).getState() == 0)));
	}

	@Test
	public void withoutGuardNoStatsAndTheConfigOfEtc() {
		join();
		assertNull(jcs.getCurrentStats());
		ConfigObject config = (ConfigObject) console.getValue(COMPUTER, "currentconfiguration");
		// With no daemon running there are no stats, and the configuration is the one of
		// /etc/avguard.conf, with type 2.
		assertEquals("/etc/avguard.conf", config.configPath);
		assertEquals(2, config.type);
	}

	@Test
	public void theMenuRequestsStartAndStopTheGuard() {
		join();
		Vector computers = console.getAVComputerList();
		// Request 101 starts the guard on /etc/avguard.conf, and request 100 stops it.
		console.postMessage(new RequestMessage(new AVMessageRecipient(new AVRegisterId(LOCAL), computers), 101));
		assertTrue(eventually(() -> at.isRunning(jcs)));
		assertEquals("/etc/avguard.conf", jcs.getCurrentConffile());
		console.postMessage(new RequestMessage(new AVMessageRecipient(new AVRegisterId(LOCAL), computers), 100));
		assertTrue(eventually(() -> !at.isRunning(jcs)));
	}
}
