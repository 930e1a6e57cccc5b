/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	/** The keys in file order; deep keys are not listed, the plug-in asks for none. */
	Set<String> getKeys(boolean deep);
}
