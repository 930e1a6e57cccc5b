/*
 * Checks a world name against the disabled-worlds list in worlds.yml, ignoring case on both sides,
 * so a world named World matches an entry world.
 */
package it.midemex.ae.utils;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Worlds {
    /**
     * Loaded at class initialisation; /ae reload reads worlds.yml into it again.
     */
    public static final FileConfiguration DISABLED_WORLDS = YamlConfiguration.loadConfiguration(new File("plugins/AuroraEnchantments/worlds.yml"));

    public static boolean disabled(String name){
        try{
            List<String> worlds = DISABLED_WORLDS.getStringList("disabled-worlds");
            for (int i=0; i < worlds.size(); i++) worlds.set(i, worlds.get(i).toLowerCase());
            return worlds.contains(name.toLowerCase());
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
