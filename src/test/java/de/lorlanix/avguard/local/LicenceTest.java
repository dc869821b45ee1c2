/*
 * Tests that the agent's init fails with the run-mode text followed by the version reader's error
 * text. After a first refused call, VersionStuff reports a workstation in non-commercial mode,
 * with prefix states taken from /etc/avguard.conf.
 */
package de.lorlanix.avguard.local;

import static org.junit.Assert.*;

import de.lorlanix.common.local.config.LorlanixDetectElement;
import de.lorlanix.common.local.version.VersionReader;
import de.lorlanix.framework.core.AVLocalObjectInitException;

import java.util.ResourceBundle;

import org.junit.Test;

/** The local side behind the licence check, which always refuses. */
public class LicenceTest extends EtcFiles {

	@Test
	public void theAgentsInitMeetsTheRefusal() {
		try {
			new AVGuardLocal().init();
			fail("init passed the licence check");
		}
		catch (AVLocalObjectInitException e) {
			assertEquals(ResourceBundle.getBundle("de/lorlanix/avguard/local/local").getString("local_object_exception_runmode")
					+ " " + VersionReader.getErrorText(), e.getMessage());
		}
	}

	@Test
	public void behindTheFirstCallAWorkstationWithThePrefixesOfEtc() throws Exception {
		write(AV, "DetectDialer yes\nDetectGame no\n");
		String prefixes = "";
		for (LorlanixDetectElement p : VersionStuff.getPrefixInfo()) {
			prefixes += p.name + (p.CURR ? "+" : "-") + (p.DFLT ? "+ " : "- ");
		}
		// Each prefix prints CURR then DFLT as + or -: only Dialer is on, from DetectDialer yes,
		// while Game stays off with DetectGame no.
		assertEquals("ADSPY-- Dialer+- Game-- Joke-- SPR-- ", prefixes);
		assertEquals(VersionStuff.WORKSTATION, VersionStuff.getProduct());
		assertEquals(VersionStuff.NO_COMMERCIAL, VersionStuff.getMode());
	}
}
