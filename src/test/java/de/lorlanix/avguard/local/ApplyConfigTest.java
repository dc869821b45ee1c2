/*
 * Tests that the local messenger reads the guard config, reports the log named by LogTo to the
 * console, and applies a ConfigObject only when given the guard's own config type and a SOAP
 * object. Before each test a console messenger is registered that records every message it
 * receives, followed by a local messenger under fixed bus names. After each test a new local
 * messenger is registered under the same name, which ends the old one's poller. The /etc files
 * written here are restored by the base class.
 */
package de.lorlanix.avguard.local;

import static org.junit.Assert.*;

import de.lorlanix.avguard.panel.config.ConfigObject;
import de.lorlanix.common.local.log.Log;
import de.lorlanix.common.local.log.LogAttributesMessage;
import de.lorlanix.framework.core.AVAbstractMessenger;
import de.lorlanix.framework.core.AVComputer;
import de.lorlanix.framework.core.AVComputerListMessage;
import de.lorlanix.framework.core.AVMessage;
import de.lorlanix.framework.core.AVMessageRecipient;
import de.lorlanix.framework.core.AVRegisterId;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A configuration applied on the local side, and the log it names shown on the console. */
public class ApplyConfigTest extends EtcFiles {

	static final String LOCAL = "hbedv_avguard_local", PANEL = "hbedv_avguard_panel";

	/**
	 * Raw Vector filled on the messenger's thread; logsShown reads it under its lock.
	 */
	final Vector received = new Vector();
	AVAbstractMessenger console;
	GuardMessenger messenger;
	GuardActionTranslator at;

	@Before
	public void join() {
		console = new AVAbstractMessenger(PANEL) {
			protected void receiveMessage(AVMessage message) {
				received.add(message);
			}
		};
		AVAbstractMessenger.register(console);
		messenger = new GuardMessenger(LOCAL, PANEL);
		assertTrue(messenger.init());
		AVAbstractMessenger.register(messenger);
		// The cast relies on the local messenger using GuardActionTranslator; the tests call its
		// setConfig and getConfig directly.
		at = (GuardActionTranslator) messenger.getActionTranslator();
	}

	@After
	public void leave() {
		// a later registration under the name ends the poller of the messenger
		AVAbstractMessenger.register(new GuardMessenger(LOCAL, PANEL));
	}

	List<Log> logsShown() {
		synchronized (received) {
			// Keeps only log notices, in arrival order, so a log cleared by LogTo shows up as a
			// null entry.
			return (List<Log>) received.stream().filter(m -> m instanceof LogAttributesMessage)
					.map(m -> ((LogAttributesMessage) m).getLog()).collect(Collectors.toList());
		}
	}

	@Test
	public void theLogToOfTheConfigIsTheLogTheConsoleShows() throws Exception {
		write(AV, "LogTo /var/log/guard-test.log\n");
		// Empty, so LogTo can only come from the guard config.
		write(LN, "");
		Vector computers = new Vector();
		computers.add(new AVComputer("localhost", true));
		// The test expects this computer-list message alone to make the local side read the config
		// and report its log.
		assertTrue(console.postMessage(new AVComputerListMessage(new AVMessageRecipient(new AVRegisterId(LOCAL), computers), computers)));
		Log log = messenger.getLog();
		assertEquals("/var/log/guard-test.log AVGU", log.getPath() + " " + log.getIdentifier());
		assertEquals(Arrays.asList(log), logsShown());
		// A bare LogTo line clears the entry: reading again through getConfig yields an empty
		// LogTo, the messenger drops its log and the console is shown null.
		write(AV, "LogTo\n");
		assertEquals("", ((ConfigObject) at.getConfig(messenger, messenger.getJavaCSoap())).LogTo);
		assertNull(messenger.getLog());
		assertEquals(Arrays.asList(log, null), logsShown());
	}

	@Test
	public void applyWantsTheGuardsConfigObjectAndItsSoap() {
		ConfigObject config = new ConfigObject();
		config.configPath = tmp.getRoot() + "/avguard.conf";
		config.NumDaemons = 6;
		// Three refusals: a null config, a config of the common ConfigObject type instead of the
		// guard's, and a null SOAP object; none of them may create the file.
		assertFalse(at.setConfig(null, messenger, messenger.getJavaCSoap()));
		assertFalse(at.setConfig(new de.lorlanix.common.local.config.ConfigObject() {}, messenger, messenger.getJavaCSoap()));
		assertFalse(at.setConfig(config, messenger, null));
		assertFalse(new File(config.configPath).exists());
		// without a guard running, the file is still written
		assertTrue(at.setConfig(config, messenger, messenger.getJavaCSoap()));
		// Reads the file back to prove that NumDaemons 6 reached disk.
		assertEquals(6, GuardActionTranslator.readConfig(config.configPath).NumDaemons);
	}
}
