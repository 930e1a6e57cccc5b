package it.midemex.ae.utils;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

/**
 * The shooter set on a fireball launched by a FireballEnchantment: it carries the explosion power
 * to the impact. It is a tag, not a creature, so it has no world, place or effects.
 */
public class FireballEnchantSource implements LivingEntity {
	private final float power;

	public FireballEnchantSource(float power) {
		this.power = power;
	}

	public float power() {
		return power;
	}

	@Override
	public World getWorld() {
		return null;
	}

	@Override
	public Location getLocation() {
		return null;
	}

	@Override
	public Location getEyeLocation() {
		return null;
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		return false;
	}
}
