/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** An item; its meta holds the lore alone. */
public class ItemStack {
	private final Material type;
	private List<String> lore;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return lore != null;
	}

	/** A copy: changes reach the item through setItemMeta. */
	public ItemMeta getItemMeta() {
		Meta meta = new Meta();
		meta.setLore(lore);
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		lore = meta.getLore();
		return true;
	}

	private static class Meta implements ItemMeta {
		private List<String> lore;

		@Override
		public boolean hasLore() {
			return lore != null;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
		}
	}
}
