/*
 * Builds the single executor behind the primetokens command: initCommands registers the check,
 * shop, give, set and reload subcommands on one shared CommandExecutorBase, and attach hands that
 * executor to the server command. Both methods return this, so the plugin can chain them in that
 * order.
 */
package net.zalrivex.bukkitdev.primetokens;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.commandbase.CommandExecutorBase;
import net.zalrivex.bukkitdev.primetokens.commands.CheckCommand;
import net.zalrivex.bukkitdev.primetokens.commands.GiveCommand;
import net.zalrivex.bukkitdev.primetokens.commands.ReloadCommand;
import net.zalrivex.bukkitdev.primetokens.commands.SetCommand;
import net.zalrivex.bukkitdev.primetokens.commands.ShopCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;

public class PrimeCommands {
    private final PrimeTokens plugin;
    private final CommandExecutorBase base;

    public PrimeCommands(PrimeTokens plugin) {
        this.plugin = plugin;
        this.base = new CommandExecutorBase(null);
    }

    public PrimeCommands initCommands() {
        base.addSubCommand(new CheckCommand(plugin));
        base.addSubCommand(new ShopCommand(plugin));
        base.addSubCommand(new GiveCommand(plugin));
        base.addSubCommand(new SetCommand(plugin));
        base.addSubCommand(new ReloadCommand(plugin));
        return this;
    }

    /**
     * Does nothing when the command is absent, since getCommand gives null for a command the
     * plugin does not declare. Otherwise the usage text shown on errors becomes a red /<command>.
     */
    public PrimeCommands attach(PluginCommand command) {
        if (command != null) {
            command.setUsage(ChatColor.RED + "/<command>");
            command.setExecutor(this.base);
        }
        return this;
    }
}
