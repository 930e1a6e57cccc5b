/*
 * Unit checks that need no server: explosion power by type name, the bounds of Percentage.ok,
 * lore-based enchant lookup through LAE and the case-insensitive match of disabled worlds.
 */
package it.midemex.ae;

import static it.midemex.ae.enchants.FireballEnchantment.fromString;
import static it.midemex.ae.enchants.FireballEnchantment.getFloatPower;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.midemex.ae.enchants.FireballEnchantment.ExplosionPower;
import it.midemex.ae.utils.Percentage;
import it.midemex.ae.utils.Worlds;
import it.midemex.lae.LAE;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RulesTest {
	@Test
	void explosionPowerFollowsTheTypeName() {
		// Type names match in any case; an unknown name such as "nuke" gives power 0.
		assertEquals(4.0f, getFloatPower(fromString("Primed_TNT")));
		assertEquals(3.0f, getFloatPower(fromString("creeper")));
		assertEquals(7.0f, getFloatPower(fromString("wither")));
		assertEquals(0.0f, getFloatPower(fromString("nuke")));
		assertEquals(6.0f, getFloatPower(ExplosionPower.CHARGED_CREEPER));
	}

	@Test
	void percentageNeverPassesAtZeroAndAlwaysAtHundred() {
		// Repeating the calls lets a result that varied between calls show up.
		for (int i = 0; i < 200; i++) {
			assertFalse(Percentage.ok(0));
			assertTrue(Percentage.ok(100));
		}
	}

	@Test
	void anEnchantmentIsALoreLineWithoutItsColours() {
		// The stored line "§7Fire Aspect" loses its colour code and equals the name exactly, so
		// the shorter "Fire" does not match.
		ItemStack sword = LAE.setLore(new ItemStack(Material.DIAMOND_SWORD), Arrays.asList("§7Fire Aspect"));
		assertTrue(LAE.hasEnchantment(sword, "Fire Aspect"));
		assertFalse(LAE.hasEnchantment(sword, "Fire"));
		assertFalse(LAE.hasEnchantment(new ItemStack(Material.DIAMOND_SWORD), "Fire Aspect"));
		// AIR carries no enchantment even with a matching lore line.
		assertFalse(LAE.hasEnchantment(LAE.setLore(new ItemStack(Material.AIR), Arrays.asList("§7Fire Aspect")), "Fire Aspect"));
		assertFalse(LAE.hasEnchantment(null, "Fire Aspect"));
	}

	@Test
	void disabledWorldsMatchInAnyCase() {
		// Only the copy in memory changes; cases that call Console.install reload it from
		// worlds.yml.
		Worlds.DISABLED_WORLDS.set("disabled-worlds", new ArrayList<String>(Arrays.asList("World_Nether")));
		assertTrue(Worlds.disabled("world_nether"));
		assertFalse(Worlds.disabled("world"));
	}
}
