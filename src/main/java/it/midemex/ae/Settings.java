/*
 * Rereads config.yml on each call and returns true only when send-titles is the boolean true and
 * the TitleSender plugin is enabled. Otherwise it returns false.
 */
package it.midemex.ae;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

	public static boolean isTitleSenderEnabled() {
		FileConfiguration f = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
		if (f.contains("send-titles")) {
			if (f.isBoolean("send-titles")) {
				if (f.getBoolean("send-titles")) {
					if (Bukkit.getServer().getPluginManager().isPluginEnabled("TitleSender")) {
						return true;
					} else
						return false;
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}
}
