/*
 * Reads the four enchant sections of the config file (Enchants, LightningEnchants,
 * FireballEnchants, RageEnchants) and either counts their entries or turns each entry into a
 * listener. Both methods load the file themselves and walk the sections in the same order, so when
 * no exception occurs size() equals the number of listeners loadAll creates. The class holds no
 * state and only offers static methods.
 */
package it.midemex.ae.enchants;

import it.midemex.ae.AuroraEnchantments;
import it.midemex.lae.UpdatedLAE;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class EnchantsLoader {
        /**
         * Private so the class is never instantiated.
         */
        private EnchantsLoader(){
                
        }
        /**
         * Counts the direct child keys of each section and adds them up; for example two keys
         * under Enchants and one under RageEnchants give 3. A missing section, or a key holding a
         * plain value instead of a section, adds 0.
         */
        public static int size(){
                int size = 0;
                FileConfiguration config = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
                try {
                        if (config.contains("Enchants")) {
                                if (config.isConfigurationSection("Enchants")) {
                                        // getKeys(false) lists only direct children, so an
                                        // enchant's own settings such as Effect or Level are not
                                        // counted.
                                        for (String ignored : config.getConfigurationSection("Enchants").getKeys(false)) {
                                                size++;
                                        }
                                }
                        }
                        if (config.contains("LightningEnchants")) {
                                if (config.isConfigurationSection("LightningEnchants")) {
                                        for (String ignored : config.getConfigurationSection("LightningEnchants").getKeys(false)) {
                                                size++;
                                        }
                                }
                        }
                        if (config.contains("FireballEnchants")) {
                                if (config.isConfigurationSection("FireballEnchants")) {
                                        for (String ignored : config.getConfigurationSection("FireballEnchants").getKeys(false)) {
                                                size++;
                                        }
                                }
                        }
                        if (config.contains("RageEnchants")) {
                                if (config.isConfigurationSection("RageEnchants")) {
                                        for (String ignored : config.getConfigurationSection("RageEnchants").getKeys(false)) {
                                                size++;
                                        }
                                }
                        }
                } catch (Exception ignored) {}
                // Any exception during counting is swallowed, so the returned count is whatever
                // was reached before it.
                return size;
        }
        /**
         * Registers one listener per key with UpdatedLAE, using the key as the enchant name:
         * Enchants entries become ConfiguredEnchantment, and the other three sections map to the
         * lightning, fireball and rage classes.
         */
        public static void loadAll(Plugin plugin){
                FileConfiguration config = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
                try {
                if(config.contains("Enchants")){
                    // isConfigurationSection is checked first because getConfigurationSection
                    // returns null for a key that holds a plain value.
                    if(config.isConfigurationSection("Enchants")){
                        for(String name : config.getConfigurationSection("Enchants").getKeys(false)){
                            UpdatedLAE.registerEnchantEvent(plugin, new ConfiguredEnchantment(name));
                        }
                    }
                }
                if(config.contains("LightningEnchants")){
                    if(config.isConfigurationSection("LightningEnchants")){
                        for(String name : config.getConfigurationSection("LightningEnchants").getKeys(false)){
                            UpdatedLAE.registerEnchantEvent(plugin, new LightningEnchantment(name));
                        }
                    }
                }
                if(config.contains("FireballEnchants")){
                    if(config.isConfigurationSection("FireballEnchants")){
                        for(String name : config.getConfigurationSection("FireballEnchants").getKeys(false)){
                            UpdatedLAE.registerEnchantEvent(plugin, new FireballEnchantment(name));
                        }
                    }
                }
                if(config.contains("RageEnchants")){
                    if(config.isConfigurationSection("RageEnchants")){
                        for(String name : config.getConfigurationSection("RageEnchants").getKeys(false)){
                            UpdatedLAE.registerEnchantEvent(plugin, new RageEnchantment(name));
                        }
                    }
                }
                } catch (Exception ex) {
                    // Reached on the first exception; entries after the failing one are not
                    // registered, and only these two log lines report it.
                    AuroraEnchantments.logger.severe(ChatColor.RED+"Could not load Custom Enchantments!");
                    AuroraEnchantments.logger.severe(ChatColor.RED+"Is config.yml bad?");
                }
        }
}
