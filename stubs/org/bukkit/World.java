/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public interface World {
	String getName();

	LightningStrike strikeLightning(Location location);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	boolean createExplosion(Location location, float power);
}
