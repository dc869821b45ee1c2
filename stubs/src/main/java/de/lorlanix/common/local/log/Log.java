/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.log;

import java.io.Serializable;

/** A log file of the application, and the identifier it has among the agent's logs. */
public class Log implements Serializable {

	private final String path;

	private final String identifier;

	public Log(String path, String identifier) {
		this.path = path;
		this.identifier = identifier;
	}

	public String getPath() {
		return path;
	}

	public String getIdentifier() {
		return identifier;
	}
}
