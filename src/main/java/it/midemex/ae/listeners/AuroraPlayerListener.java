package it.midemex.ae.listeners;

import it.midemex.ae.AuroraEnchantments;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class AuroraPlayerListener implements Listener {

	@EventHandler
    public void onSignPlace(SignChangeEvent e) {
        if (!(e.getBlock().getState() instanceof Sign)) return;
        // Runs only when the config exists and the player lacks permission, and it always returns,
        // so nothing below applies to such players.
        if (AuroraEnchantments.CONFIG_FILE.exists() && !(e.getPlayer().isOp() || e.getPlayer().hasPermission("ae.sign.place"))) {
            FileConfiguration headerConfig = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
            String header = headerConfig.getString("enchant-sign-text");
            String firstLine = e.getLine(0);
            // Both sides are compared without colour and ignoring case, so a header typed with or
            // without & codes is still caught.
            if (header != null && firstLine != null && strip(firstLine).equalsIgnoreCase(translateAndStrip(header))) {
                e.setCancelled(true);
            }
            return;
        }
        if (e.getLine(0).isEmpty())return; 
        if (!AuroraEnchantments.CONFIG_FILE.exists())return;
        if (!(e.getPlayer().isOp() || e.getPlayer().hasPermission("ae.sign.place"))) return;
        FileConfiguration f = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
        if (!f.contains("enable-enchant-sign")) return;
        if (!f.isBoolean("enable-enchant-sign")) return;
        if (!f.getBoolean("enable-enchant-sign")) return;
        if (!f.contains("enchant-sign-text")) return;
        
        // The typed line matches when it equals the header with codes translated then stripped,
        // ignoring case; for example, a header &aEnchant matches a typed enchant.
        if (e.getLine(0).equalsIgnoreCase(AuroraPlayerListener.translateAndStrip(f.getString("enchant-sign-text")))){
            e.setLine(0,AuroraPlayerListener.translate(f.getString("enchant-sign-text")));
       }
        
        if (e.getLine(1).isEmpty())return;
        
        if (e.getLine(3).isEmpty()){//Free
            e.getPlayer().sendMessage("§f[§aAuroraEnchantments§f] §eSign successfully created. Make sure that enchant exists before using it.");
            e.getPlayer().sendMessage("§6[§eAuroraEnchantmentsEco§6] §aYou did not put a value in the last line. This sign will be free accessible to everyone.");
            return;
        }
        
        try{
            // The parsed value is discarded because parsing only validates; the raw text stays on
            // the sign and the click handler parses it again.
            Double.parseDouble(e.getLine(3));
            e.getPlayer().sendMessage("§f[§aAuroraEnchantments§f] §eSign successfully created. Make sure that enchant exists before using it.");
            e.getPlayer().sendMessage("§6[§eAuroraEnchantmentsEco§6] §aAn amount of §a§l" + e.getLine(3) + " §awill be removed when someone uses this sign.");
        }catch(NumberFormatException ex){
            e.getPlayer().sendMessage("§f[§aAuroraEnchantments§f] §eSign successfully created. Make sure that enchant exists before using it.");
            e.getPlayer().sendMessage("§e[§cAuroraEnchantmentsErro§e] §6The value you did put as money cost is not a valid number! So, it got removed.");
            e.getPlayer().sendMessage("§6[§eAuroraEnchantmentsEco§6] §aValue was bad. This sign will be free accessible to everyone.");
            e.setLine(3, "");
            return;
        }    
        
    }
	public static String translateAndStrip(String s){
		return strip(translate(s));
	}
	public static String translate(String s){
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	public static String strip(String s){
		return ChatColor.stripColor(s);
	}
}
