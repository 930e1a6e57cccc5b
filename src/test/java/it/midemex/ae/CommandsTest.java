/*
 * Drives the /ae commands as an operator, as a player without permissions and from the console,
 * and checks the replies and the files left in the plug-in's folder. Each case starts from the
 * default files through Console.install; edits given as Runnables change a file while the server
 * is running.
 */
package it.midemex.ae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
	@BeforeEach
	void install() throws Exception {
		Console.install();
	}

	@Test
	void helpNeedsThePermissionAndAPlayer() throws Exception {
		// The bare "ae" line comes from the console, which gets the in-game-only reply rather than
		// help.
		String out = Console.run("join steve op", "join alex", "as steve ae", "as alex ae", "ae");
		assertTrue(out.contains("[steve] §e/ae enchant <name>  §bEnchants the item in your hand"));
		assertTrue(out.contains("[alex] §4No permissions."));
		assertTrue(out.contains("[console] This is an only in-game command."));
		assertFalse(out.contains("] /ae\n"));
	}

	@Test
	void listShowsEverySectionThenTheEnd() throws Exception {
		String out = Console.run("join steve op", "join alex", "as steve ae list", "as alex ae list");
		// Sections are listed in the order of config.yml, each in yellow, and the closing line
		// comes after the last one.
		assertTrue(out.contains("[steve] §ePoison\n[steve] §eThunder\n[steve] §eBlaze\n[steve] §eRage\n[steve] §eNO MORE ENCHANTS\n"));
		assertTrue(out.contains("[alex] §4No permissions."));
	}

	@Test
	void enchantAddsTheGreyLoreLineToTheHeldItem() throws Exception {
		// Renaming the Thunder section before the start gives an enchant whose name holds a space.
		Console.edit("config.yml", "  Thunder:", "  Fire Aspect:").run();
		// The first enchant comes before any item is held and is refused; Frost is in no section
		// and is refused; the two that succeed are added as lore in the order given.
		String out = Console.run("join steve op", "as steve ae enchant Poison", "hold steve diamond_sword",
				"as steve ae enchant Fire Aspect", "as steve ae enchant Poison", "as steve ae enchant Frost", "item steve");
		assertTrue(out.contains("[steve] §cNo items in hand."));
		assertTrue(out.contains("[steve] §cInvalid Enchant. Look at the list or reload the config!"));
		assertTrue(out.contains("steve holds DIAMOND_SWORD [§7Fire Aspect, §7Poison]"));
	}

	@Test
	void worldAddAndRemKeepTheDisabledWorldsOnDisk() throws Exception {
		// Adding "Nether" and then "nether" shows that the check ignores case; the file holds the
		// name in lower case.
		String out = Console.run("join steve op", "as steve ae world add Nether", "as steve ae world add nether");
		assertTrue(out.contains("[steve] §eWorld Nether is now disabled."));
		assertTrue(out.contains("[steve] §eWorld nether is already disabled."));
		assertEquals("disabled-worlds:\n- nether\n", Console.read("worlds.yml"));
		// A second start reads the saved file; the second rem finds nothing to remove and gets the
		// syntax reply.
		out = Console.run("join steve op", "as steve ae world rem nether", "as steve ae world rem nether");
		assertTrue(out.contains("[steve] §eWorld nether is no longer disabled."));
		assertTrue(out.contains("[steve] §cInvalid Syntax, missing arguments or the world is not disabled."));
		assertFalse(Console.read("worlds.yml").contains("nether"));
	}

	@Test
	void reloadReadsBothFilesAndKeepsOneListenerAnEnchant() throws Exception {
		// Both edits land while the server runs, so the first hit in the nether still uses the old
		// files: 5 + 4 = 9. After the second reload the item carries Rage and Fury, giving 5 + 4 +
		// 10 = 19; a doubled listener would add its modifier twice.
		String out = Console.run("join steve op", "join alex", "hold steve stick", "as steve ae enchant Rage", "goto steve nether",
				Console.edit("worlds.yml", "[]", "[nether]"),
				Console.edit("config.yml", "RageEnchants:\n", "RageEnchants:\n  Fury:\n    Damage-Modifier: 10\n"),
				"hit steve zombie 5", "as alex ae reload", "as steve ae reload", "hit steve zombie 5",
				"goto steve world", "as steve ae reload", "as steve ae enchant Fury", "hit steve zombie 5");
		assertTrue(out.contains("[alex] §4No permissions."));
		assertTrue(out.contains("[steve] §eConfig file & Worlds file reloaded."));
		// Only the zombie's damage lines are kept, in the order they were printed.
		List<String> hits = new ArrayList<String>();
		for (String line : out.split("\n")) {
			if (line.startsWith("zombie takes")) hits.add(line);
		}
		// 5 + 4 before the reload; nether disabled after it; Rage and Fury once each after two reloads
		assertEquals("[zombie takes 9.0 damage, zombie takes 5.0 damage, zombie takes 19.0 damage]", hits.toString());
	}
}
