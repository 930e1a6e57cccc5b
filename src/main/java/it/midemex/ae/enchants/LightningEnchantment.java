/*
 * Strikes lightning at whatever a player hits while holding an item with this enchant, as
 * configured under LightningEnchants. The handler reloads the config file on each damage event,
 * then checks the top-level permission, the target kind with its enabled-on-mobs or
 * enabled-on-players flag, and the enchant entry. It then decides by Percentage whether to strike,
 * sending the optional title and subtitle first.
 */
package it.midemex.ae.enchants;

import it.cronos18.TitleSender;
import it.midemex.ae.AuroraEnchantments;
import it.midemex.ae.Settings;
import it.midemex.ae.utils.Percentage;
import it.midemex.lae.LAE;
import it.midemex.lae.enchantments.EnchantListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class LightningEnchantment implements EnchantListener {
    
    /**
     * Enchant name: the child key under LightningEnchants and the name passed to
     * LAE.hasEnchantment for the held item.
     */
    private String name = "";
    public LightningEnchantment(String name){
        this.name = name;
    }
    public String getEnchantName() {
        return name;
    }
    /**
     * The mob and player branches each hold a Percentage path and a no-Percentage path, giving
     * four copies of the strike steps, so a change must be made in all four.
     */
    @EventHandler
    public void onLightningAttack(EntityDamageByEntityEvent e){
        if(e.getDamager() instanceof Player){
            Player p = (Player) e.getDamager();
                // Read again on each hit, so config edits show up on the next attack.
                FileConfiguration config = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
                // The attacker must hold the permission named by the top-level permission key
                // before any target check.
                if(p.hasPermission(config.getString("permission"))){
                // Mob branch: a living entity that is not a player; non-living targets reach
                // neither branch.
                if((e.getEntity() instanceof LivingEntity) && !(e.getEntity() instanceof Player)){
                    if(config.getBoolean("enabled-on-mobs")){
                    LivingEntity target = (LivingEntity) e.getEntity();
                    if(config.contains("LightningEnchants")){
                        if(config.contains("LightningEnchants."+getEnchantName())){
                            // Only the enchant's section has to exist; no field inside it is
                            // required, so an empty entry still strikes.
                            if(LAE.hasEnchantment(p.getItemInHand(), getEnchantName())){
                                if(config.contains("LightningEnchants." + getEnchantName() + ".Percentage")) {
                                    int percent = config.getInt("LightningEnchants." + getEnchantName() + ".Percentage");
                                    // With a Percentage, Percentage.ok decides; when it returns
                                    // false neither titles nor lightning happen.
                                    if(Percentage.ok(percent)) {
                                        // Titles are sent before the strike, through the console
                                        // sender with the attacker's name as the first argument.
                                        if(Settings.isTitleSenderEnabled()) {
                                            if (config.contains("LightningEnchants." + getEnchantName() + ".Subtitle")) {
                                                TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Subtitle")});
                                            }
                                            if (config.contains("LightningEnchants." + getEnchantName() + ".Title")) {
                                                TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Title")});
                                            }
                                        }
                                        // Lightning is struck in the attacker's world at the
                                        // target's location.
                                        p.getWorld().strikeLightning(target.getLocation());
                                    }
                                } else {
                                    // Without a configured chance the lightning always strikes
                                    if(Settings.isTitleSenderEnabled()) {
                                        if (config.contains("LightningEnchants." + getEnchantName() + ".Subtitle")) {
                                            TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Subtitle")});
                                        }
                                        if (config.contains("LightningEnchants." + getEnchantName() + ".Title")) {
                                            TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Title")});
                                        }
                                    }
                                    p.getWorld().strikeLightning(target.getLocation());
                                }
                            }
                        }
                    }
                }
                } else if(e.getEntity() instanceof Player && config.getBoolean("enabled-on-players")){
                    Player target = (Player) e.getEntity();
                    if(config.contains("LightningEnchants")){
                        if(config.contains("LightningEnchants."+getEnchantName())){
                            if(LAE.hasEnchantment(p.getItemInHand(), getEnchantName())){
                                // Same rule as the mob branch: a present Percentage goes through
                                // Percentage.ok, a missing one strikes every time.
                                if(config.contains("LightningEnchants." + getEnchantName() + ".Percentage")) {
                                    int percent = config.getInt("LightningEnchants." + getEnchantName() + ".Percentage");
                                    if(Percentage.ok(percent)) {
                                        if(Settings.isTitleSenderEnabled()) {
                                            if (config.contains("LightningEnchants." + getEnchantName() + ".Subtitle")) {
                                                TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Subtitle")});
                                            }
                                            if (config.contains("LightningEnchants." + getEnchantName() + ".Title")) {
                                                TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Title")});
                                            }
                                        }
                                        // Skipped entirely when the roll fails, like the titles
                                        // above.
                                        p.getWorld().strikeLightning(target.getLocation());
                                    }
                                } else {
                                    if(Settings.isTitleSenderEnabled()) {
                                        if (config.contains("LightningEnchants." + getEnchantName() + ".Subtitle")) {
                                            TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Subtitle")});
                                        }
                                        if (config.contains("LightningEnchants." + getEnchantName() + ".Title")) {
                                            TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), config.getString("LightningEnchants." + getEnchantName() + ".Title")});
                                        }
                                    }
                                    p.getWorld().strikeLightning(target.getLocation());
                                }
                            }
                        }
                    }
                }
                }
            }
        }
}
