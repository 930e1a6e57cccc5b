/*
 * Lets a player with this enchant launch a fireball by left-clicking, and turns that fireball's
 * impact into an explosion of a configured strength. The click handler reads ExplosionPowerType
 * and Percentage from the config file, maps the type text to an ExplosionPower and then to a
 * float, and stores that float in a FireballEnchantSource set as the fireball's shooter. The
 * impact handler recognises such fireballs by that shooter and creates the explosion with the
 * stored power.
 */
package it.midemex.ae.enchants;

import it.midemex.ae.AuroraEnchantments;
import it.midemex.ae.utils.FireballEnchantSource;
import it.midemex.ae.utils.Percentage;
import it.midemex.lae.LAE;
import it.midemex.lae.enchantments.EnchantListener;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class FireballEnchantment implements EnchantListener {
    
    /**
     * Enchant name, used both as the key under FireballEnchants and to match the held item.
     */
    private String name = "";
    public FireballEnchantment(String name){
        this.name = name;
    }
    public String getEnchantName() {
        return name;
    }
   
    /**
     * Matches the configured text case-insensitively against several spellings per type, for
     * example "Primed_TNT" gives TNT; any unmatched text gives ZERO.
     */
    public static ExplosionPower fromString(String typeName){
	   if(typeName.equalsIgnoreCase("fireball") || typeName.equalsIgnoreCase("fire_ball"))return ExplosionPower.FIREBALL;
           if(typeName.equalsIgnoreCase("tnt") || typeName.equalsIgnoreCase("primedtnt") || typeName.equalsIgnoreCase("primed_tnt")) return ExplosionPower.TNT;
           if(typeName.equalsIgnoreCase("wither_spawning") || typeName.equalsIgnoreCase("wither_spawn") || typeName.equalsIgnoreCase("witherspawning") || typeName.equalsIgnoreCase("witherspawn") || typeName.equalsIgnoreCase("wither"))return ExplosionPower.WITHER_SPAWNING;
           if(typeName.equalsIgnoreCase("endercrystal") || typeName.equalsIgnoreCase("ender_crystal") || typeName.equalsIgnoreCase("crystal"))return ExplosionPower.ENDER_CRYSTAL;
            if(typeName.equalsIgnoreCase("creeper") || typeName.equalsIgnoreCase("creeperexplosion"))return ExplosionPower.CREEPER;
	   if(typeName.equalsIgnoreCase("wither_skull") || typeName.equalsIgnoreCase("witherskull") || typeName.equalsIgnoreCase("skull"))return ExplosionPower.WITHER_SKULL;
           return ExplosionPower.ZERO;
   }
    /**
     * Maps a type to an explosion power, for example CREEPER to 3.0 and TNT to 4.0; ZERO and any
     * case not listed return 0.0.
     */
    public static float getFloatPower(ExplosionPower power){
        switch(power){
            case CHARGED_CREEPER:return 6.f;
            case CREEPER:return 3.f;
            case ENDER_CRYSTAL:return 6.f;
            case FIREBALL:return 1.f;
            case TNT:return 4.f;
            case WITHER_SKULL:return 1.f;
            case WITHER_SPAWNING:return 7.f;
        }
        return 0.f;
    }
    @EventHandler
    public synchronized void onLeftClick(PlayerInteractEvent e){
        if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
            Player p = e.getPlayer();
            if(LAE.hasEnchantment(p.getItemInHand(), getEnchantName())){
                FileConfiguration config = YamlConfiguration.loadConfiguration(AuroraEnchantments.CONFIG_FILE);
                if(config.contains("FireballEnchants"))
                    if(config.contains("FireballEnchants."+getEnchantName()))
                        if(config.contains("FireballEnchants."+getEnchantName()+".ExplosionPowerType")){
                            float power = getFloatPower(fromString(config.getString("FireballEnchants."+getEnchantName()+".ExplosionPowerType")));
                            // The spawn sits inside this check, so without a Percentage entry no
                            // fireball is launched.
                            if(config.contains("FireballEnchants." + getEnchantName() + ".Percentage")) {
                                int percent = config.getInt("FireballEnchants." + getEnchantName() + ".Percentage");
                                if(Percentage.ok(percent)) try{
                                    // Spawn point is 1.1 blocks ahead of the eyes along the look
                                    // direction, keeping the player's yaw and pitch.
                                    Location loc = p.getEyeLocation().toVector().add(p.getLocation().getDirection().multiply(1.1)).toLocation(p.getWorld(), p.getLocation().getYaw(), p.getLocation().getPitch());
                                    Fireball fb = loc.getWorld().spawn(loc, Fireball.class);
                                    // The custom shooter carries the explosion power to the impact handler
                                    fb.setShooter(new FireballEnchantSource(power));
                                }catch(Exception k){}
                            }
                        }
            }
        }
    }
    @EventHandler
    public void onFireballImpact(ProjectileHitEvent e){
        try{
        // Only fireballs whose shooter is a FireballEnchantSource explode here, at the point of
        // impact with the power carried by that shooter; any exception is swallowed.
        if(e.getEntity() instanceof Fireball){
            if(e.getEntity().getShooter() instanceof FireballEnchantSource){
                FireballEnchantSource fes = (FireballEnchantSource) e.getEntity().getShooter();
                e.getEntity().getWorld().createExplosion(e.getEntity().getLocation(), fes.power());
            }
        }
        }catch(Exception e2){}
    }
    /**
     * Explosion categories named by fromString and given a strength by getFloatPower; ZERO stands
     * for an unrecognised type.
     */
    public enum ExplosionPower{
            WITHER_SPAWNING, WITHER_SKULL, ENDER_CRYSTAL, FIREBALL, CHARGED_CREEPER, CREEPER, TNT, ZERO;
    }
}
