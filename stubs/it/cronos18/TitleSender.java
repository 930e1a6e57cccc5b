/*
 * Stand-in for the TitleSender plug-in, not the real one: only what AuroraEnchantments calls. A
 * title is shown on the stand-in server's console, with the subtitle set for that player before it.
 */
package it.cronos18;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class TitleSender extends JavaPlugin {
	private static final Map<String, String> SUBTITLES = new HashMap<String, String>();

	/** args: the player's name, the subtitle of the next title sent to that player. */
	public static void setSubtitle(CommandSender sender, String[] args) {
		SUBTITLES.put(args[0], args[1]);
	}

	/** args: the player's name, the title. */
	public static void sendTitle(CommandSender sender, String[] args) {
		String subtitle = SUBTITLES.remove(args[0]);
		System.out.println("title to " + args[0] + ": " + args[1] + " / " + (subtitle == null ? "" : subtitle));
	}
}
