/*
 * Bukkit plugin entry point that loads custom enchantments, creates default config.yml and
 * worlds.yml files, registers player and sign listeners, and handles the /ae command. onCommand
 * reads config.yml from disk on every call, checks a permission node per subcommand, and either
 * lists enchant names, reloads, appends an enchant name to the held item's lore, or edits the
 * disabled-worlds list. Enchant names come from four config sections: Enchants, LightningEnchants,
 * FireballEnchants and RageEnchants. World edits go through the shared Worlds.DISABLED_WORLDS
 * configuration and are written straight back to worlds.yml.
 */
package it.midemex.ae;

import it.midemex.ae.enchants.EnchantsLoader;
import it.midemex.ae.listeners.AuroraPlayerListener;
import it.midemex.ae.listeners.AuroraSignListener;
import it.midemex.ae.utils.Worlds;
import it.midemex.lae.LAE;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AuroraEnchantments extends JavaPlugin {
	/**
	 * Paths are relative to the server's working directory. Both files are read directly by path
	 * rather than through the plugin's data folder.
	 */
	public static final File CONFIG_FILE = new File("plugins/AuroraEnchantments/config.yml");
	public static final File WORLDS_FILE = new File("plugins/AuroraEnchantments/worlds.yml");
	public static final Logger logger = Logger.getLogger("Minecraft");
	public final PluginManager pm = getServer().getPluginManager();

	@Override
	public void onEnable() {
		try {
			// A loading failure only prints a stack trace, so the plugin still enables and
			// registers its listeners.
			EnchantsLoader.loadAll(this);
			getLogger().info(ChatColor.GREEN + "Loaded " + EnchantsLoader.size() + " custom enchantments!");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!CONFIG_FILE.exists()) {
			saveDefaultConfig();
		}

		if (!WORLDS_FILE.exists()) {
			// Replace is true, but this call only runs when the file is missing, so an existing
			// worlds.yml is never overwritten.
			saveResource("worlds.yml", true);
		}

		pm.registerEvents(new AuroraPlayerListener(), this);
		pm.registerEvents(new AuroraSignListener(), this);
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void reloadConfig() {
		// Bukkit's cached config is refreshed first, then the enchant registry is rebuilt and
		// worlds.yml read again.
		super.reloadConfig();
		// Unlike in onEnable, an exception here is not caught and reaches the caller, including
		// the /ae reload path.
		EnchantsLoader.loadAll(this);
		try {
			Worlds.DISABLED_WORLDS.load(WORLDS_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String separator = "§a-----------------------------------";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The file is reread on each command, so enchant lookups see edits to config.yml even
		// without /ae reload.
		FileConfiguration config = YamlConfiguration.loadConfiguration(CONFIG_FILE);
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Subcommands are chosen by argument count first: none shows help, one handles list or
			// reload, and two or more handle enchant or world.
			if (args.length == 0) {
				if (player.hasPermission("ae.help")) {
					player.sendMessage(separator);
					player.sendMessage("§e/ae list  §bShows the list of the available custom enchantments.");
					player.sendMessage("§e/ae enchant <name>  §bEnchants the item in your hand with the specified enchant.");
					player.sendMessage("§e/ae reload  §bReloads config file and worlds file.");
					player.sendMessage("§e/ae world add <name>  §bAdds a new disabled world.");
					player.sendMessage("§e/ae world rem <name>  §bRemoves a currently disabled world.");
					player.sendMessage(separator);
				} else
					player.sendMessage("§4No permissions.");
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("list")) {
					if (player.hasPermission("ae.list")) {
						showList(player);
					} else
						player.sendMessage("§4No permissions.");
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (player.hasPermission("ae.reload")) {
						reloadConfig();
						player.sendMessage("§eConfig file & Worlds file reloaded.");
					} else
						player.sendMessage("§4No permissions.");
				} else
					player.sendMessage("§cUnknown command or invalid syntax.");
			} else if (args.length >= 2) {
				if (args[0].equalsIgnoreCase("enchant")) {
					if (player.hasPermission("ae.enchant")) {
						try {
							if (!args[1].isEmpty()) {
								// The enchant name may contain spaces, so join the remaining arguments
								StringBuilder sb = new StringBuilder();
								// Arguments after "enchant" are joined with single spaces. For
								// example, /ae enchant Fire Storm gives "Fire Storm", which is
								// then looked up as Enchants.Fire Storm and so on.
								for (int index = 1; index < args.length; index++) {
									if (index == (args.length - 1)) {
										sb.append(args[index]);
									} else
										sb.append(args[index] + " ");
								}
								// The four sections are checked in this order and the first match
								// wins. Every branch then does the same lore append, so the
								// section only decides whether the name is valid.
								if (config.contains("Enchants." + sb.toString())) {
									if ((player.getItemInHand() != null) && (!player.getItemInHand().getType().equals(Material.AIR))) {
										ItemStack item = player.getItemInHand();
										// If the item has no meta or no lore, the dereference
										// throws. The catch then starts a fresh one-line lore.
										// This first branch stays silent, while the other three
										// send the exception message when it has one.
										try {
											List lore = item.getItemMeta().getLore();
											// The lore line is the gray enchant name. Nothing
											// checks for an existing line, so repeating the
											// command adds the name again.
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										} catch (Exception e) {
											List lore = new ArrayList();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										}
										// LAE.setLore returns the item that is put back in the
										// hand, and updateInventory pushes the change to the
										// client.
										player.setItemInHand(item);
										player.updateInventory();
										player.sendMessage("§aItem enchanted.");
									} else
										player.sendMessage("§cNo items in hand.");
								} else if (config.contains("LightningEnchants." + sb.toString())) {
									if ((player.getItemInHand() != null) && (!player.getItemInHand().getType().equals(Material.AIR))) {
										ItemStack item = player.getItemInHand();
										try {
											List lore = item.getItemMeta().getLore();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										} catch (Exception e) {
											if (e.getMessage() != null) player.sendMessage(e.getMessage());
											List lore = new ArrayList();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										}
										player.setItemInHand(item);
										player.updateInventory();
										player.sendMessage("§aItem enchanted.");
									} else
										player.sendMessage("§cNo items in hand.");
								} else if (config.contains("FireballEnchants." + sb.toString())) {
									if ((player.getItemInHand() != null) && (!player.getItemInHand().getType().equals(Material.AIR))) {
										ItemStack item = player.getItemInHand();
										try {
											List lore = item.getItemMeta().getLore();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										} catch (Exception e) {
											if (e.getMessage() != null) player.sendMessage(e.getMessage());
											List lore = new ArrayList();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										}
										player.setItemInHand(item);
										player.updateInventory();
										player.sendMessage("§aItem enchanted.");
									} else
										player.sendMessage("§cNo items in hand.");
								} else if (config.contains("RageEnchants." + sb.toString())) {
									if ((player.getItemInHand() != null) && (!player.getItemInHand().getType().equals(Material.AIR))) {
										ItemStack item = player.getItemInHand();
										try {
											List lore = item.getItemMeta().getLore();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										} catch (Exception e) {
											if (e.getMessage() != null) player.sendMessage(e.getMessage());
											List lore = new ArrayList();
											lore.add(ChatColor.GRAY + sb.toString());
											item = LAE.setLore(item, lore);
										}
										player.setItemInHand(item);
										player.updateInventory();
										player.sendMessage("§aItem enchanted.");
									} else
										player.sendMessage("§cNo items in hand.");
								} else
									player.sendMessage("§cInvalid Enchant. Look at the list or reload the config!");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else
						player.sendMessage("§4No permissions.");
				} else if (args[0].equalsIgnoreCase("world")) {
					List<String> worlds = Worlds.DISABLED_WORLDS.getStringList("disabled-worlds");
					if (args[1].equalsIgnoreCase("add")) {
						if (player.hasPermission("ae.world.add")) {
							if ((args.length > 2) && (!args[2].isEmpty())) {
								if (!Worlds.disabled(args[2])) {
									player.sendMessage("§eWorld " + args[2] + " is now disabled.");
									// Names are stored lowercase, so "World1" and "world1" map to
									// the same entry.
									worlds.add(args[2].toLowerCase());
								} else
									player.sendMessage("§eWorld " + args[2] + " is already disabled.");
							} else {
								player.sendMessage("§cInvalid Syntax or missing arguments.");
							}
						} else
							player.sendMessage("§4No permissions.");
					} else if (args[1].equalsIgnoreCase("rem")) {
						if (player.hasPermission("ae.world.rem")) {
							if ((args.length > 2) && Worlds.disabled(args[2])) {
								player.sendMessage("§eWorld " + args[2] + " is no longer disabled.");
								// The loop removes every copy of the lowercase name, not just the
								// first.
								while (worlds.contains(args[2].toLowerCase())) {
									worlds.remove(args[2].toLowerCase());
								}
							} else
								player.sendMessage("§cInvalid Syntax, missing arguments or the world is not disabled.");
						} else
							player.sendMessage("§4No Permissions.");
					} else
						player.sendMessage("§cInvalid Syntax or missing arguments..");
					Worlds.DISABLED_WORLDS.set("disabled-worlds", worlds);
					try {
						// The save path is the same file as WORLDS_FILE, so the next reload reads
						// these changes.
						Worlds.DISABLED_WORLDS.save("plugins/AuroraEnchantments/worlds.yml");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else
			sender.sendMessage("This is an only in-game command.");
		// Always true: every path sends its own message, so the server shows no usage text.
		return true;
	}

	/**
	 * Prints the top-level keys of each of the four sections in the same order used by the enchant
	 * lookup. A section that is missing or is not a configuration section is skipped silently.
	 */
	public void showList(Player player) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(CONFIG_FILE);
		player.sendMessage(separator);
		if (config.contains("Enchants")) {
			if (config.isConfigurationSection("Enchants")) {
				for (String enchantName : config.getConfigurationSection("Enchants").getKeys(false)) {
					player.sendMessage("§e" + enchantName);
				}
			}
		}
		if (config.contains("LightningEnchants")) {
			if (config.isConfigurationSection("LightningEnchants")) {
				for (String enchantName : config.getConfigurationSection("LightningEnchants").getKeys(false)) {
					player.sendMessage("§e" + enchantName);
				}
			}
		}
		if (config.contains("FireballEnchants")) {
			if (config.isConfigurationSection("FireballEnchants")) {
				for (String enchantName : config.getConfigurationSection("FireballEnchants").getKeys(false)) {
					player.sendMessage("§e" + enchantName);
				}
			}
		}
		if (config.contains("RageEnchants")) {
			if (config.isConfigurationSection("RageEnchants")) {
				for (String enchantName : config.getConfigurationSection("RageEnchants").getKeys(false)) {
					player.sendMessage("§e" + enchantName);
				}
			}
		}
		player.sendMessage("§eNO MORE ENCHANTS");
		player.sendMessage(separator);
	}
}
