/*
 * Sets a player's balance to the given amount. It reuses GiveCommand's parsing and confirmation
 * with its own name and message keys; only apply differs, replacing the balance through setTokens
 * instead of adding to it.
 */
package net.zalrivex.bukkitdev.primetokens.commands;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;

/**
 * "set <player> <amount>": sets the player's tokens to the amount.
 */
public class SetCommand extends GiveCommand {

    public SetCommand(PrimeTokens plugin) {
        super(plugin, "set", TransKey.SET_COMMAND_NOT_NUMBER, TransKey.SET_COMMAND_CONFIRMATION);
    }

    @Override
    protected void apply(String user, long amount) {
        plugin.getStorage().setTokens(user, amount);
    }
}
