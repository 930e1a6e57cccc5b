/*
 * Checks the first start on an empty folder, which writes config.yml and an empty worlds.yml, and
 * that a later start counts the enchants in the edited file.
 */
package it.midemex.ae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void firstStartWritesTheFilesAndTheNextCountsTheirEnchants() throws Exception {
		Console.fresh();
		assertTrue(Console.run().contains("[AuroraEnchantments] §aLoaded 0 custom enchantments!"));
		assertTrue(Console.read("config.yml").contains("RageEnchants:"));
		assertEquals("disabled-worlds: []\n", Console.read("worlds.yml"));
		// Adding Fury under RageEnchants makes the next start report 5 where the first reported 0.
		Console.edit("config.yml", "RageEnchants:\n", "RageEnchants:\n  Fury: {}\n").run();
		assertTrue(Console.run().contains("Loaded 5 custom enchantments!"));
	}
}
