package it.midemex.lae.enchantments;

import org.bukkit.event.Listener;

/**
 * The handlers of one custom enchantment, named by a key of config.yml.
 */
public interface EnchantListener extends Listener {
	String getEnchantName();
}
