/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.plugin;

public interface ServicesManager {
	/** The provider of the service, or null when none is registered. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
