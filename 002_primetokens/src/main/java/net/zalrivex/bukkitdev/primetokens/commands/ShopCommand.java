/*
 * Opens the kit shop for the sending player; the sub-command takes no arguments.
 */
package net.zalrivex.bukkitdev.primetokens.commands;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.commandbase.SubCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "shop": opens the kit shop; only a player can.
 */
public class ShopCommand extends SubCommand {
    private final PrimeTokens plugin;

    public ShopCommand(PrimeTokens plugin) {
        super("shop", 0, 0);
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player)) {
            // The console gets false, which CommandExecutorBase passes on, so the server shows the
            // usage.
            return false;
        }
        plugin.getShop().showPlayer((Player) sender);
        return true;
    }
}
