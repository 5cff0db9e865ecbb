// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.command;

/**
 * Whoever runs a command: a player or the console.
 */
public interface CommandSender {
    public String getName();

    public void sendMessage(String message);
}
