/*
 * Handles sign edits by players who are operators or hold "ae.sign.place", reading the plugin
 * config file from disk on each event. When "enable-enchant-sign" is true, a first line matching
 * the configured header text is rewritten with its colour codes. The last line is then checked as
 * a cost and cleared if it is invalid. The coloured header written here is what SignListener later
 * compares against exactly, so the two listeners must agree on how the header text is translated.
 */
package it.midemex.ae.listeners;

import it.midemex.ae.AuroraEnchantments;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class PlayerListener implements Listener {
	@EventHandler
	public void onSignPlace(SignChangeEvent e) {
		if (e.getBlock().getState() instanceof Sign) {
			if (!e.getLine(0).isEmpty()) {
				if (AuroraEnchantments.CONFIG_FILE.exists()) {
					if((e.getPlayer().isOp() || e.getPlayer().hasPermission("ae.sign.place"))) {
						// Reloading on every edit means changes to the file apply at once; if the
						// key is absent or not a boolean, the event passes unchanged.
						FileConfiguration f = YamlConfiguration
								.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
						if (f.contains("enable-enchant-sign")
								&& f.isBoolean("enable-enchant-sign")) {
							if (f.getBoolean("enable-enchant-sign")) {
								// Enchant signs are enabled; proceed with the verification.
								if (e.getLine(0).equalsIgnoreCase(translateAndStrip(f.getString("enchant-sign-text")))) {
									// The header matches the configured text: apply its colours.
									e.setLine(0, translate(f.getString("enchant-sign-text")));
								}
								// These checks run whether or not the header matched; an empty
								// second line ends handling silently.
								if (e.getLine(1).isEmpty()) {
									return;
								} else if (e.getLine(3).isEmpty()) {
									e.getPlayer().sendMessage(
											"§f[§aAuroraEnchantments§f] §eSign successfully created. Make sure that enchant exists before using it."
											);
									e.getPlayer().sendMessage(
											"§6[§eAuroraEnchantmentsEco§6] §aYou did not put a value in the last line. This sign will be free accessible to everyone."
											);
								} else {
									// A cost was given in the last line:
									// check that it is a valid number
									try {
										double cost = Double.parseDouble(e.getLine(3));
										// parseDouble accepts "NaN" and "Infinity", so they are
										// rejected here. For example, "2.5" passes, while "-1" is
										// thrown into the same handler as unparsable text like
										// "abc".
										if (Double.isNaN(cost) || Double.isInfinite(cost) || cost < 0) {
											throw new NumberFormatException(e.getLine(3));
										}
										e.getPlayer().sendMessage(
												"§f[§aAuroraEnchantments§f] §eSign successfully created. Make sure that enchant exists before using it."
												);
										e.getPlayer().sendMessage(
												"§6[§eAuroraEnchantmentsEco§6] " +
														"§aAn amount of §a§l" + e.getLine(3) +
														" §awill be removed when someone uses this sign."
												);
									} catch (NumberFormatException ex) {
										e.getPlayer().sendMessage(
												"§f[§aAuroraEnchantments§f] §eSign successfully created. Make sure that enchant exists before using it."
												);
										e.getPlayer().sendMessage(
												"§e[§cAuroraEnchantmentsErro§e] " +
														"§6The value you did put as money cost is not a valid" +
														" number! So, it got removed."
												);
										e.getPlayer().sendMessage(
												"§6[§eAuroraEnchantmentsEco§6] §aValue was bad. This sign will be free accessible to everyone."
												);
										// Clearing the cost line makes the sign free, because
										// SignListener treats an empty fourth line as no charge.
										e.setLine(3, "");
									}
								}
							}
						}
					}
				}

			}
		}
	}
	
    /**
     * Turns '&' codes into section-sign colour codes, then strips them, giving the plain text a
     * player would type. For example, "&aEnchant" becomes "Enchant", which the first line is
     * compared to case-insensitively.
     */
    public static String translateAndStrip(String s) {
    	return strip(translate(s));
    }
    public static String translate(String s) {
    	return ChatColor.translateAlternateColorCodes('&', s);
    }
    public static String strip(String s) {
    	return ChatColor.stripColor(s);
    }
}
