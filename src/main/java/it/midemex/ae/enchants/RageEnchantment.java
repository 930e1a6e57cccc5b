/*
 * Adds a flat bonus to the damage a player deals to a non-player living entity, but only when the
 * held item carries the enchantment named at construction. On each hit the handler rereads the
 * config file from disk, so config edits take effect without a restart. It then checks the world,
 * the permission, the target type, the enabled-on-mobs flag and this enchantment's section under
 * RageEnchants. Only after those checks does it roll the chance and apply the bonus.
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

public class RageEnchantment implements EnchantListener {
	/**
	 * Enchantment name, which is also the key of this enchantment's section under RageEnchants and
	 * the name looked up on the held item.
	 */
	public String name = "";
	
	@Override
	public String getEnchantName() {
		return name;
	}
	
	public RageEnchantment(String name){
		this.name = name;
	}

	@EventHandler
	public void onRageAttack(EntityDamageByEntityEvent e){
		if (!(e.getDamager() instanceof Player)) return;
		if (Worlds.disabled(e.getDamager().getWorld().getName()))return;
		Player p = (Player) e.getDamager();
		FileConfiguration f = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
		if (!p.hasPermission(f.getString("permission"))) return;
		if (!(e.getEntity() instanceof LivingEntity)) return;
		if (e.getEntity() instanceof Player)return;
		if (!f.contains("enabled-on-mobs")) return;
		if (!f.getBoolean("enabled-on-mobs")) return;
		if (!f.contains("RageEnchants")) return;
		if (!f.contains("RageEnchants." + getEnchantName())) return;
		if (!LAE.hasEnchantment(p.getItemInHand(), this.getEnchantName())) return; 
		// Without a Percentage key the chance is 100, which Percentage.ok always passes, so the
		// bonus triggers on every qualifying hit.
		int percentage = 100;
		if (f.contains("RageEnchants." + getEnchantName() + ".Percentage")){
			percentage = f.getInt("RageEnchants." + getEnchantName() + ".Percentage");
		}
		if (!Percentage.ok(percentage)){
			return;
		}
		if (Settings.isTitleSenderEnabled()){
			if (f.contains("RageEnchants." + getEnchantName() + ".Subtitle")){
				TitleSender.setSubtitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), 
						f.getString("RageEnchants." + getEnchantName() + ".Subtitle")});
			}
			if (f.contains("RageEnchants." + getEnchantName() + ".Title")){
				TitleSender.sendTitle(Bukkit.getServer().getConsoleSender(), new String[]{p.getName(), 
						f.getString("RageEnchants." + getEnchantName() + ".Title")});
			}
		}
		// The modifier is added, not multiplied: a hit of 6 with the default 2 becomes 8, and a
		// negative value lowers the damage.
		double modifier = 2;
		if (f.contains("RageEnchants." + getEnchantName() + ".Damage-Modifier")){
			modifier = f.getDouble("RageEnchants." + getEnchantName() + ".Damage-Modifier");
		}
		e.setDamage(e.getDamage() + modifier);
		
	}
}
