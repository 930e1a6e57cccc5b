/*
 * Applies an enchant sign when a player with "ae.sign.use" or operator status right-clicks it. The
 * config is reloaded from disk, and the sign's first line must equal the coloured header that
 * PlayerListener writes. The second line is appended to the held item's lore. An empty fourth line
 * makes the use free. Otherwise the fourth line is parsed as a cost and charged through a Vault
 * Economy provider before the lore is changed.
 */
package it.midemex.ae.listeners;

import it.midemex.ae.AuroraEnchantments;
import it.midemex.lae.LAE;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

public class SignListener implements Listener {
	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		// The action check comes first so getClickedBlock() is only dereferenced for block clicks.
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)
				&& e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			if (AuroraEnchantments.CONFIG_FILE.exists()) {
				if (e.getPlayer().isOp()
						|| e.getPlayer().hasPermission("ae.sign.use")) {
					FileConfiguration f = YamlConfiguration
							.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
					if (f.contains("enable-enchant-sign")
							&& f.isBoolean("enable-enchant-sign")) {
						if (f.getBoolean("enable-enchant-sign")) {
							// Let's control if it's a Aurora Enchantment sign.
							if (!s.getLine(0).isEmpty()
									&& s.getLine(0).equals(
											PlayerListener.translate(f.getString("enchant-sign-text")))) {
								// Alright. It's a Aurora Enchantment sign! Let's continue using it
								if (!s.getLine(1).isEmpty()) {
									// An empty hand has no item meta to take the lore line.
									if (e.getPlayer().getItemInHand() == null
											|| e.getPlayer().getItemInHand().getType() == Material.AIR) {
										e.getPlayer().sendMessage("§eYou must have an item in your hand!");
										return;
									}

									// An empty cost line is the free path.
									if (s.getLine(3)
											.isEmpty()) {
										Player p = e.getPlayer();
										ItemStack i = p.getItemInHand();
										// Items without lore return null here, so a new list is
										// created before appending.
										List lore = i.getItemMeta()
												.getLore();
										if (lore == null) {
											lore = new ArrayList();
										}
										// The free path prefixes the lore line with a grey colour
										// code.
										lore.add("§7" + s.getLine(1));
										LAE.setLore(i, lore);
										p.setItemInHand(i);
										p.updateInventory();
										p.sendMessage("§aItem successfully enchanted!");
									} else {
										// Paid sign: charge the player through Vault.
										Economy econ = null;
										Player p = e.getPlayer();
										double cost;
										try {
											// Unparsable text is mapped to -1 so it falls into the
											// same rejection as NaN, infinite or negative values.
											// For example, "abc" gives -1 and the use is denied.
											cost = Double.parseDouble(s.getLine(3));
										} catch (NumberFormatException ex) {
											cost = -1;
										}
										if (Double.isNaN(cost) || Double.isInfinite(cost) || cost < 0) {
											p.sendMessage("§cThis sign has an invalid cost. Enchantment denied.");
											return;
										}
										// Checking for the Vault plugin first gives the same error
										// when Vault is absent and when no economy is registered.
										if (Bukkit.getServer().getPluginManager()
												.getPlugin("Vault") == null) {
											p.sendMessage("§cAn error with Vault plugin occurred. Contact an admin. Enchantment denied.");
											return;
										}

										RegisteredServiceProvider<Economy> rsp = Bukkit
												.getServer().getServicesManager()
												.getRegistration(Economy.class);
										// The registration is null when no plugin has registered
										// an Economy service.
										if (rsp == null) {
											p.sendMessage("§cAn error with Vault plugin occurred. Contact an admin. Enchantment denied.");
											return;
										}
										econ = rsp.getProvider();
										if (econ != null) {
											// The balance is checked with has() first; the held
											// item is changed only after a successful withdrawal.
											if (econ.has(
													p,
													cost)) {
												// He has enough money. Let's
												// proceed with taking some money
												// from him

												EconomyResponse resp = econ.withdrawPlayer(p,
														cost);
												// The withdrawal can still fail after has()
												// succeeds; returning here leaves the item
												// untouched.
												if (!resp.transactionSuccess()) {
													p.sendMessage(resp.errorMessage);
													return;
												}
												
												// ...and apply the enchant.
												ItemStack i = p.getItemInHand();
												List lore = i.getItemMeta()
														.getLore();
												if (lore == null) {
													lore = new ArrayList();
												}
												// The paid path appends the text without the grey
												// prefix used on free signs.
												lore.add(s.getLine(1));
												LAE.setLore(i, lore);
												p.setItemInHand(i);
												p.updateInventory();
												// The message echoes the cost line as written, so
												// "2.50" is shown as "2.50" rather than the parsed
												// value.
												p.sendMessage("§aItem successfully enchanted! §6Spent §6§l"+s.getLine(3)+" §6money for it.");
											} else {
												p.sendMessage("§4No sufficient founds.");
											}
										} else {
											p.sendMessage("§cAn error with Vault plugin occurred. Contact an admin. Enchantment denied.");
										}

									}
								}
							}
						}
					}
				}
			}

		}
	}
}
