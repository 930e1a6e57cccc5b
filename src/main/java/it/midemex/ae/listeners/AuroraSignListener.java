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
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

@SuppressWarnings("deprecation")
public class AuroraSignListener implements Listener {
	
	@EventHandler(priority = EventPriority.HIGH)
    public void onSignClick(PlayerInteractEvent e) {
        if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
        if (e.getClickedBlock() == null) return;          
        if (!(e.getClickedBlock().getState() instanceof Sign))return; 
        Sign s = (Sign) e.getClickedBlock().getState();
        if (!AuroraEnchantments.CONFIG_FILE.exists()) return;
        if (!(e.getPlayer().isOp() || e.getPlayer().hasPermission("ae.sign.use"))) return;
        FileConfiguration f = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
        if (!f.contains("enable-enchant-sign")) return;
    	if (!f.isBoolean("enable-enchant-sign")) return;
    	if (!f.getBoolean("enable-enchant-sign")) return;
    	if (!f.contains("enchant-sign-text")) return;
    	if (s.getLine(0).isEmpty())return;
    	// Equality here is exact and case-sensitive, unlike the placement check, so only a sign
    	// whose header was rewritten at placement with translated colours is recognised.
    	if (!s.getLine(0).equals(AuroraPlayerListener.translate(f.getString("enchant-sign-text")))) return;
         
         
         if (e.getPlayer().getItemInHand() == null ||     //Checks if player has an item in his hand
		    		 e.getPlayer().getItemInHand().getType() == Material.AIR){
		    		 	e.getPlayer().sendMessage("§eYou must have an item in your hand!");
		    		 	return;
		    	 }
            
            if (s.getLine(1).isEmpty())return;
           
        	 
        	Player p = e.getPlayer();
	    	ItemStack i = p.getItemInHand();
	    	// The lore list is built up here and written back through LAE.setLore, followed by
	    	// setItemInHand and updateInventory so the client sees the change.
	    	List lore = null;
	    	if (i.hasItemMeta() && i.getItemMeta().hasLore()){
	    		lore = i.getItemMeta().getLore();
	    	}else{
	    		lore = new ArrayList<String>();
	    	}
	    	// Matching the exact §7-prefixed line stops the same sign adding the enchant twice; a
	    	// line with the same name in another colour does not count.
	    	if (lore.contains("§7" + s.getLine(1))){
	    		p.sendMessage("§eYour item already has this enchantment.");
				return;
	    	}
	    	// Free signs skip Vault entirely.
	    	if (s.getLine(3).isEmpty()){
        		lore.add("§7" +s.getLine(1));
    			i = LAE.setLore(i, lore);
    			p.setItemInHand(i);
    			p.updateInventory();
    			p.sendMessage("§aItem successfully enchanted!");
    	        return;
        	}
	    	// Vault must be installed and enabled, and an Economy provider must be registered,
	    	// before any charge is attempted.
	    	if (Bukkit.getServer().getPluginManager().getPlugin("Vault")== null || !Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
    	            p.sendMessage("§cAn error with Vault plugin occurred. Contact an admin. Enchantment denied.");
    	            return;
    	        }
	    	
    	        Economy econ = null;
    	        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
    	        if (rsp == null) {
    	            p.sendMessage("§cAn error with Vault plugin occurred. Contact an admin. Enchantment denied.");
    	            return;
    	        }
    	        econ = rsp.getProvider();

    	        if (econ != null){
    	        	// The price is parsed from the sign text; text that is no number denies the enchant.
    	        	double cost;
    	        	try{
    	        		cost = Double.parseDouble(s.getLine(3));
    	        	}catch(NumberFormatException ex){
    	        		p.sendMessage("§cThis sign has an invalid cost. Enchantment denied.");
    	        		return;
    	        	}
    	        	// The balance is checked before withdrawing, and the enchant is added only
    	        	// after the withdrawal reports success, so a failed transaction leaves the
    	        	// item unchanged and shows Vault's error message.
    	        	if (!econ.has(p, cost)){
	        			p.sendMessage("§4No sufficient founds.");
	        			return;
	        		}
    	        	
    	        	EconomyResponse resp = econ.withdrawPlayer(p, cost);
    	        	
    	        	if (resp.transactionSuccess()){
    	        		lore.add("§7" +s.getLine(1));
    	    			i = LAE.setLore(i, lore);
    	    			p.setItemInHand(i);
    	    			p.updateInventory();
    	    			p.sendMessage("§aItem successfully enchanted! §6Spent §6§l" + s.getLine(3) + " §6money for it.");
    	    			return;
    	        	}else{
	    				p.sendMessage(resp.errorMessage);
	    				return;
    	        	}	
    	        }else{
        			p.sendMessage("§cAn error with Vault plugin occurred. Contact an admin. Enchantment denied.");
	    			return;
        		}
    }
}
