/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.block;

public interface Block {
	/** A snapshot of the block: changing it leaves the block as it is. */
	BlockState getState();
}
