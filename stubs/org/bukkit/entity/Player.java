/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends LivingEntity, CommandSender, OfflinePlayer {
	boolean isOp();

	boolean hasPermission(String name);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	void updateInventory();
}
