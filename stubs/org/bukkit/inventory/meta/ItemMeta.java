/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	boolean hasLore();

	/** A copy of the lore, or null when there is none. */
	List<String> getLore();

	void setLore(List<String> lore);
}
