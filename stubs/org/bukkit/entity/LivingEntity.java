/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
	Location getEyeLocation();

	boolean addPotionEffect(PotionEffect effect);
}
