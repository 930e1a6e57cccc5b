package it.midemex.lae;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Lore helpers: an enchantment is a lore line of the item holding its name.
 */
public class LAE {

	public static ItemStack setLore(ItemStack item, List<String> lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * True when a lore line, its colour codes stripped, equals the name: "§7Poison" carries
	 * Poison. A null item, AIR or an item without lore carries none.
	 */
	public static boolean hasEnchantment(ItemStack item, String name) {
		if (item == null || item.getType() == Material.AIR || !item.hasItemMeta()) return false;
		List<String> lore = item.getItemMeta().getLore();
		if (lore == null) return false;
		for (String line : lore) {
			if (ChatColor.stripColor(line).equals(name)) return true;
		}
		return false;
	}
}
