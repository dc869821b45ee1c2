package de.lorlanix.avguard.local;

import de.lorlanix.common.local.version.VersionReader;
import de.lorlanix.framework.core.AVLocalObject;
import de.lorlanix.framework.core.AVLocalObjectInitException;
import de.lorlanix.framework.resources.AVLocalizedResourceable;
import de.lorlanix.framework.resources.AVResource;

/**
 * This is the GUARD-Local
 */
public class AVGuardLocal extends AVLocalObject implements AVLocalizedResourceable {

	private AVResource resource = AVResource.getResource(this);

	private GuardMessenger messenger;

	/**
	 * Initializes the AVGuard Local. If the GUI is supported for Workstation or Server,
	 * a messenger object(GuardMessenger) is generated and registered. Otherwise an exception may be thrown
	 *
	 * @exception AVLocalObjectInitException an exception occurred while initializing the process
	 */
	public boolean init() throws AVLocalObjectInitException {
		// Stays false when the GUI check fails without throwing, or when the messenger fails to
		// init or register; only the messenger branch can yield true.
		boolean success = false;
		// The messenger is built only when neither product reports GUI support; when either one
		// does, the method goes to the run-mode and GUI checks instead.
		if (!VersionReader.isGUISupported("LorlaNix Workstation") &&
				!VersionReader.isGUISupported("LorlaNix Server")) {

			// Either product with an invalid run mode is enough to throw; the error text from
			// VersionReader is appended to the localized message.
			if (!VersionReader.isRunModeValid("LorlaNix Workstation") ||
					!VersionReader.isRunModeValid("LorlaNix Server")) {

				throw new AVLocalObjectInitException(resource.getLocalizedResourceString(
						"local_object_exception_runmode") + " " +
						VersionReader.getErrorText());
			} else {
				// The run modes are valid here, so a missing GUI flag on either product throws; if
				// both report GUI support the method returns false without an exception.
				if (!VersionReader.getLorlanixInfo("LorlaNix Workstation", true).isGUISupported() ||
						!VersionReader.getLorlanixInfo("LorlaNix Server", true).isGUISupported()) {

					throw new AVLocalObjectInitException(resource.getLocalizedResourceString(
							"local_object_exception_gui"));
				}
			}
		} else {
			// The two names are passed unchanged to GuardMessenger; what they identify is not
			// shown here.
			messenger = new GuardMessenger("hbedv_avguard_local", "hbedv_avguard_panel");
			if (messenger.init()) {
				success = registerMessenger(messenger);
			}
		}
		return success;
	}

	public String toString() {
		return "Guard Local";
	}

	public String getLocalizedResourceFilename() {
		return "de/lorlanix/avguard/local/local";
	}
}
