/* Stand-in for the maker's framework, which can't be had: called members only. */
package de.lorlanix.common.local.config;

import java.io.Serializable;

/** A product's configuration as it travels between the local side and the console. */
public interface ConfigObject extends Serializable {
}
