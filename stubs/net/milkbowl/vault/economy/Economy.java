/* Stand-in for Vault's Economy service, not the real one: only what the plug-in calls. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	boolean has(OfflinePlayer player, double amount);

	/** Takes the amount from the player's balance, or refuses with an errorMessage. */
	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
