/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
