package net.zalrivex.bukkitdev.primetokens.commandbase;

import org.bukkit.command.CommandSender;

/**
 * One sub-command of a CommandExecutorBase, by name and the number of arguments it takes.
 */
public abstract class SubCommand {
    final String name;
    final int minArgs;
    final int maxArgs;

    public SubCommand(String name, int minArgs, int maxArgs) {
        this.name = name;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    /**
     * Runs with the arguments after the sub-command's name; false shows the command's usage.
     */
    public abstract boolean execute(CommandSender sender, String[] args);
}
