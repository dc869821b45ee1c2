/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import de.lorlanix.common.local.javacsoap.JavaCSoap;
import de.lorlanix.framework.core.AVErrorHandler;

/** Starts the application with its start command, or stops it and starts it again. */
public class StarterStopper {

	private final LocalManager manager;

	public StarterStopper(LocalManager manager) {
		this.manager = manager;
	}

	public boolean restartApplication(JavaCSoap jcs, ActionTranslator at, String[][] command) {
		at.stop(jcs, true);
		return start(command);
	}

	/** Runs each line of the command, one program and its arguments; returns whether all ran. */
	public boolean start(String[][] command) {
		if (command == null) {
			return false;
		}
		try {
			for (int i = 0; i < command.length; i++) {
				new ProcessBuilder(command[i]).inheritIO().start().waitFor();
			}
			return true;
		}
		catch (Exception e) {
			AVErrorHandler.getHandler().postErrorString(manager, "start failed: " + e);
			return false;
		}
	}
}
