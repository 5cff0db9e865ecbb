// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.command;

import java.io.PrintStream;

import org.bukkit.ChatColor;

/**
 * The server console, which prints its messages plainly.
 */
public class ConsoleCommandSender implements CommandSender {
    private final PrintStream out;

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        out.println(ChatColor.stripColor(message));
    }
}
