/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers every @EventHandler method of the listener. */
	void registerEvents(Listener listener, Plugin plugin);

	Plugin getPlugin(String name);

	boolean isPluginEnabled(String name);
}
