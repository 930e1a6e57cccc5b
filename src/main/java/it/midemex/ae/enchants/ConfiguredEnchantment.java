/*
 * Applies a configured potion effect to whatever a player hits while holding an item that carries
 * this enchant. Each instance is bound to one key under the Enchants section. Its single handler
 * rereads the YAML config file on every damage event, so edits to the file apply from the next
 * hit. The handler passes a chain of guards: attacker is a player, Worlds.disabled is false for
 * the world, the attacker has the permission, the target kind's enabled flag is set, the enchant
 * entries exist and the held item has the enchant. It then builds the effect from Effect, Level
 * and Duration, rolls the Percentage chance, optionally sends a title and subtitle, and adds the
 * effect to the target.
 */
package it.midemex.ae.enchants;

import it.cronos18.TitleSender;
import it.midemex.ae.AuroraEnchantments;
import it.midemex.ae.Settings;
import it.midemex.ae.utils.Percentage;
import it.midemex.ae.utils.Worlds;
import it.midemex.lae.LAE;
import it.midemex.lae.enchantments.EnchantListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ConfiguredEnchantment implements EnchantListener {

    /**
     * Name of this enchant: the child key read under Enchants for Effect, Level, Duration,
     * Percentage, Title and Subtitle, and the name passed to LAE.hasEnchantment to match the
     * attacker's held item.
     */
    private String enchant_name = "";

    public ConfiguredEnchantment(String name) {
        this.enchant_name = name;
    }

    public String getEnchantName() {
        return enchant_name;
    }

    /**
     * Mobs and players go through two copies of the same steps, differing only in target type and
     * in whether enabled-on-mobs or enabled-on-players must be true, so a change to one branch
     * usually needs the same change in the other.
     */
    @EventHandler
    public void onAttack(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            if (!Worlds.disabled(e.getDamager().getWorld().getName())) {
                // Loaded fresh on each call rather than kept, so every hit costs a file read but
                // always sees the current settings.
                FileConfiguration config = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
                Player player = (Player) e.getDamager();
                // The top-level permission key names the permission the attacker must hold, and
                // every ConfiguredEnchantment reads that same key.
                if (player.hasPermission(config.getString("permission"))) {
                    // Mob branch: any living entity that is not a player. A non-living target
                    // matches neither this test nor the player test below, so it gets nothing.
                    if ((e.getEntity() instanceof LivingEntity) && !(e.getEntity() instanceof Player)) {
                        if (config.getBoolean("enabled-on-mobs")) {
                            LivingEntity target = (LivingEntity) e.getEntity();
                            if (config.contains("Enchants")) {
                                if (config.contains("Enchants." + getEnchantName())) {
                                    // Effect and Level are required; without either, or if the
                                    // held item lacks this enchant, the hit does nothing.
                                    if (config.contains("Enchants." + getEnchantName() + ".Effect") && config.contains("Enchants." + getEnchantName() + ".Level") && LAE.hasEnchantment(player.getItemInHand(), getEnchantName())) {
                                        String effectName = config.getString("Enchants." + getEnchantName() + ".Effect");
                                        // The Effect string is looked up by Bukkit potion effect
                                        // name; an unknown name yields null and the hit is
                                        // ignored.
                                        PotionEffectType effectType = PotionEffectType.getByName(effectName);
                                        if (effectType != null) {
                                            // Level must be at least 1 because the amplifier is
                                            // Level minus 1; for example Level 3 gives amplifier
                                            // 2, while Level 0 is skipped here.
                                            if (config.getInt("Enchants." + getEnchantName() + ".Level") > 0) {
                                                // Duration is configured in seconds and converted to ticks
                                                int duration = 20 * (config.contains("Enchants." + getEnchantName() + ".Duration") ? config.getInt("Enchants." + getEnchantName() + ".Duration") : 1);
                                                // Bukkit counts the amplifier from 0, so Level 1 is
                                                // amplifier 0. Example: Duration 5 gives 100 ticks,
                                                // and a missing Duration gives 20 ticks.
                                                PotionEffect potion = new PotionEffect(effectType, duration, config.getInt("Enchants." + getEnchantName() + ".Level") - 1);
                                                // A missing Percentage means 100; the value goes to
                                                // Percentage.ok and the effect is applied only when
                                                // that returns true.
                                                int percentage = config.contains("Enchants." + getEnchantName() + ".Percentage") ? config.getInt("Enchants." + getEnchantName() + ".Percentage") : 100;
                                                if (Percentage.ok(percentage)) {
                                                    // Titles are sent only when Settings reports the
                                                    // title sender enabled, each through the console
                                                    // sender with the attacker's name, not the target's,
                                                    // as the first argument.
                                                    if (Settings.isTitleSenderEnabled()) {
                                                        if (config.contains("Enchants." + getEnchantName() + ".Subtitle")) {
                                                            TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{player.getName(), config.getString("Enchants." + getEnchantName() + ".Subtitle")});
                                                        }
                                                        if (config.contains("Enchants." + getEnchantName() + ".Title")) {
                                                            TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{player.getName(), config.getString("Enchants." + getEnchantName() + ".Title")});
                                                        }
                                                    }
                                                    // Added after the title calls, and only when the
                                                    // chance roll passed.
                                                    target.addPotionEffect(potion);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if ((e.getEntity() instanceof Player) && config.getBoolean("enabled-on-players")) {
                        // Player branch, gated by enabled-on-players; from here on it repeats the
                        // mob steps with a Player target.
                        Player target = (Player) e.getEntity();
                        if (config.contains("Enchants")) {
                            if (config.contains("Enchants." + getEnchantName())) {
                                if (config.contains("Enchants." + getEnchantName() + ".Effect") && config.contains("Enchants." + getEnchantName() + ".Level") && LAE.hasEnchantment(player.getItemInHand(), getEnchantName())) {
                                    String effectName = config.getString("Enchants." + getEnchantName() + ".Effect");
                                    PotionEffectType effectType = PotionEffectType.getByName(effectName);
                                    if (effectType != null) {
                                        if (config.getInt("Enchants." + getEnchantName() + ".Level") > 0) {
                                            int duration = 20 * (config.contains("Enchants." + getEnchantName() + ".Duration") ? config.getInt("Enchants." + getEnchantName() + ".Duration") : 1);
                                            PotionEffect potion = new PotionEffect(effectType, duration, config.getInt("Enchants." + getEnchantName() + ".Level") - 1);
                                            int percentage = config.contains("Enchants." + getEnchantName() + ".Percentage") ? config.getInt("Enchants." + getEnchantName() + ".Percentage") : 100;
                                            if (Percentage.ok(percentage)) {
                                                if (Settings.isTitleSenderEnabled()) {
                                                    if (config.contains("Enchants." + getEnchantName() + ".Subtitle")) {
                                                        TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{player.getName(), config.getString("Enchants." + getEnchantName() + ".Subtitle")});
                                                    }
                                                    if (config.contains("Enchants." + getEnchantName() + ".Title")) {
                                                        TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{player.getName(), config.getString("Enchants." + getEnchantName() + ".Title")});
                                                    }
                                                }
                                                target.addPotionEffect(potion);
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
}
