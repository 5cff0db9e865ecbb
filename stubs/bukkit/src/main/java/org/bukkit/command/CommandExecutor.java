// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.command;

/**
 * Runs a command; returning false shows the sender the command's usage.
 */
public interface CommandExecutor {
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
