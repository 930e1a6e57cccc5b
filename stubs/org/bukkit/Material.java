/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit;

public enum Material {
	AIR, STONE, STICK, IRON_SWORD, DIAMOND_SWORD
}
