/*
 * Checks enchant signs: writing one colours a recognised header and clears a cost that is not a
 * number, and clicking one adds its enchantment to the held item, free or paid. A "sign" console
 * line gives the player, the block's coordinates and the four lines separated by "|".
 */
package it.midemex.ae;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SignsTest {
	@BeforeEach
	void install() throws Exception {
		Console.install();
	}

	@Test
	void writingASignColoursTheHeaderAndClearsABadCost() throws Exception {
		// alex writes the header in lower case and his sign is cancelled, while a Shop sign is
		// kept exactly as written.
		String out = Console.run("join steve op", "join alex", "sign steve 1 64 1 [Enchant]|Poison||abc",
				"sign alex 2 64 1 [enchant]|Poison||", "sign alex 3 64 1 Shop|Bread||");
		assertTrue(out.contains("[steve] §e[§cAuroraEnchantmentsErro§e] §6The value you did put as money cost is not a valid number! So, it got removed."));
		// The trailing newline proves the cost line was emptied rather than kept as "abc".
		assertTrue(out.contains("sign at world 1 64 1: §a[Enchant]|Poison||\n"));
		assertTrue(out.contains("sign at world 2 64 1 cancelled"));
		assertTrue(out.contains("sign at world 3 64 1: Shop|Bread||\n"));
	}

	@Test
	void usingASignEnchantsTheHeldItemFreeOrPaid() throws Exception {
		// The Rage sign costs 10: with 5 the click is refused, with 25 it succeeds and leaves
		// 15.0, while the free Poison sign fails with an empty hand, enchants once and then
		// reports the enchantment as present.
		String out = Console.run("join steve op", "join alex", "perm alex ae.sign.use",
				"sign steve 1 64 1 [Enchant]|Poison||", "sign steve 2 64 1 [Enchant]|Rage||10",
				"click alex 1 64 1", "hold alex iron_sword", "click alex 1 64 1", "click alex 1 64 1",
				"money alex 5", "click alex 2 64 1", "money alex 25", "click alex 2 64 1", "money alex", "item alex");
		assertTrue(out.contains("[alex] §eYou must have an item in your hand!"));
		assertTrue(out.contains("[alex] §aItem successfully enchanted!\n"));
		assertTrue(out.contains("[alex] §eYour item already has this enchantment."));
		assertTrue(out.contains("[alex] §4No sufficient founds."));
		assertTrue(out.contains("[alex] §aItem successfully enchanted! §6Spent §6§l10 §6money for it."));
		assertTrue(out.contains("alex has 15.0"));
		assertTrue(out.contains("alex holds IRON_SWORD [§7Poison, §7Rage]"));
	}

	@Test
	void aCostThatIsNoNumberDeniesTheEnchant() throws Exception {
		// written while enchant signs were off, so its cost was not checked
		String out = Console.run(Console.edit("config.yml", "enable-enchant-sign: true", "enable-enchant-sign: false"),
				"join steve op", "sign steve 1 64 1 §a[Enchant]|Poison||abc",
				Console.edit("config.yml", "enable-enchant-sign: false", "enable-enchant-sign: true"),
				"hold steve stick", "click steve 1 64 1", "item steve");
		// The item keeps empty lore, so nothing was charged or added.
		assertTrue(out.contains("[steve] §cThis sign has an invalid cost. Enchantment denied."));
		assertTrue(out.contains("steve holds STICK []"));
	}
}
