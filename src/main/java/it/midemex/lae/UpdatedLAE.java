package it.midemex.lae;

import it.midemex.lae.enchantments.EnchantListener;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

public class UpdatedLAE {
	private static final Map<String, EnchantListener> REGISTERED = new HashMap<String, EnchantListener>();

	/**
	 * Registers the listener's handlers. One of the same class and enchant name registered
	 * earlier is unregistered first, so loading the enchants again replaces them instead of
	 * doubling every effect.
	 */
	public static void registerEnchantEvent(Plugin plugin, EnchantListener listener) {
		EnchantListener old = REGISTERED.put(listener.getClass().getName() + ":" + listener.getEnchantName(), listener);
		if (old != null) HandlerList.unregisterAll(old);
		Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
	}
}
