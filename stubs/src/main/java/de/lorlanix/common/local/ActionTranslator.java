/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local;

import de.lorlanix.common.local.config.ConfigObject;
import de.lorlanix.common.local.javacsoap.JavaCSoap;

/** Translates the console's requests into the product's own actions. */
public interface ActionTranslator {

	boolean getLogChanged(JavaCSoap jcs);

	String getLogIdentifier(JavaCSoap jcs);

	String getLogFilename(LocalManager messenger, JavaCSoap jcs);

	String[][] getStartCommand(JavaCSoap jcs);

	ConfigObject getConfig(LocalManager messenger, JavaCSoap jcs);

	boolean setConfig(ConfigObject co, LocalManager messenger, JavaCSoap jcs);

	RealtimeObject getRealtimeObject(JavaCSoap jcs);

	long getRealTimeInterval();

	boolean isRunning(JavaCSoap jcs);

	boolean stop(JavaCSoap jcs, boolean restarting);

	boolean reload(JavaCSoap jcs);
}
