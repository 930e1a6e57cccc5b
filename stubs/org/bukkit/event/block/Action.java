/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR, LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
