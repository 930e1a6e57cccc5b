/*
 * Checks the combat enchantments end to end: each case feeds scripted console lines to a new
 * server through Console.run and searches the printed text for effects, lightning, explosions,
 * damage and titles. Before every case Console.install rewrites the default files and reloads an
 * empty disabled-worlds list, so the names Poison, Thunder, Blaze and Rage come from the default
 * config.yml and a world disabled in one case stays enabled in the next.
 */
package it.midemex.ae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest {
	@BeforeEach
	void install() throws Exception {
		Console.install();
	}

	@Test
	void potionEnchantGivesTheEffectWithThePermissionOutsideDisabledWorlds() throws Exception {
		// Five hits are made but only two give an effect: alex's hit on the spider and steve's hit
		// in the nether, disabled just before, print no line, which the count of exactly two "
		// gets " proves.
		String out = Console.run("join steve op", "join alex", "hold steve diamond_sword", "as steve ae enchant Poison",
				"hit steve zombie 5", "hit steve alex 5",
				"perm alex ae.enchant", "hold alex stick", "as alex ae enchant Poison", "hit alex spider 5",
				"as steve ae world add nether", "goto steve nether", "hit steve creeper 5");
		assertTrue(out.contains("zombie gets POISON amplifier 0 for 100 ticks"));
		assertTrue(out.contains("alex gets POISON amplifier 0 for 100 ticks"));
		assertEquals(2, Console.count(out, " gets "));
	}

	@Test
	void lightningEnchantStrikesTheTarget() throws Exception {
		// The second hold gives steve a fresh stick without lore, so only the first hit strikes
		// and the count stays at one.
		String out = Console.run("join steve op", "hold steve stick", "as steve ae enchant Thunder", "hit steve zombie 5",
				"hold steve stick", "hit steve zombie 5");
		assertTrue(out.contains("lightning at world 0.0 64.0 2.0"));
		assertEquals(1, Console.count(out, "lightning at"));
	}

	@Test
	void fireballEnchantLaunchesAFireballThatExplodesWithItsPower() throws Exception {
		// The edit runs before the start, so the server reads the tnt type; the expected power 4.0
		// is the value RulesTest expects for Primed_TNT.
		Console.edit("config.yml", "ExplosionPowerType: fireball", "ExplosionPowerType: tnt").run();
		String out = Console.run("join steve op", "hold steve stick", "as steve ae enchant Blaze", "swing steve", "land");
		// The newline makes the explosion the very next line after the launch, at the same point,
		// once "land" ends the flight.
		assertTrue(out.contains("fireball launched at world 0.0 65.62 1.1\nexplosion at world 0.0 65.62 1.1 power 4.0"));
	}

	@Test
	void rageEnchantAddsItsModifierToHitsOnMobsOnly() throws Exception {
		// Rage adds 4 to a mob: 5 becomes 9 on the zombie, the player alex keeps 5, and in the
		// disabled nether the zombie again takes the bare 5.
		String out = Console.run("join steve op", "join alex", "hold steve stick", "as steve ae enchant Rage",
				"hit steve zombie 5", "hit steve alex 5", "as steve ae world add nether", "goto steve nether", "hit steve zombie 5");
		assertTrue(out.contains("zombie takes 9.0 damage\nalex takes 5.0 damage"));
		assertTrue(out.endsWith("zombie takes 5.0 damage\n"));
	}

	@Test
	void titlesGoToTheAttackerOnlyWhenSendTitlesIsOn() throws Exception {
		String[] lines = { "join steve op", "hold steve stick", "as steve ae enchant Rage", "hit steve zombie 5" };
		// The cast hands the array over as the list of lines itself rather than as one element.
		assertTrue(Console.run((Object[]) lines).contains("title to steve: Rage / Your hit is stronger"));
		// The edit runs between the two starts, so only the second server reads send-titles false.
		Console.edit("config.yml", "send-titles: true", "send-titles: false").run();
		assertFalse(Console.run((Object[]) lines).contains("title to"));
	}
}
