/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.potion;

import java.util.Arrays;

public class PotionEffectType {
	private static final String NAMES = "SPEED SLOW FAST_DIGGING SLOW_DIGGING INCREASE_DAMAGE HEAL HARM JUMP CONFUSION "
			+ "REGENERATION DAMAGE_RESISTANCE FIRE_RESISTANCE WATER_BREATHING INVISIBILITY BLINDNESS NIGHT_VISION "
			+ "HUNGER WEAKNESS POISON WITHER HEALTH_BOOST ABSORPTION SATURATION";
	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The effect of that name, in any case, or null for an unknown name. */
	public static PotionEffectType getByName(String name) {
		return name != null && Arrays.asList(NAMES.split(" ")).contains(name.toUpperCase())
				? new PotionEffectType(name.toUpperCase()) : null;
	}
}
