/*
 * Parses the amount, applies it through the overridable apply, then confirms with the message keys
 * it was built with. SetCommand reuses this flow with its own name, keys and apply. The
 * confirmation goes out right after the change is handed to storage, not after storage has run it.
 */
package net.zalrivex.bukkitdev.primetokens.commands;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.commandbase.SubCommand;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;

import org.bukkit.command.CommandSender;

/**
 * "give <player> <amount>": adds the amount to the player's tokens; a negative amount takes.
 */
public class GiveCommand extends SubCommand {
    protected final PrimeTokens plugin;
    private final TransKey notNumber;
    private final TransKey confirmation;

    public GiveCommand(PrimeTokens plugin) {
        this(plugin, "give", TransKey.GIVE_COMMAND_NOT_NUMBER, TransKey.GIVE_COMMAND_CONFIRMATION);
    }

    protected GiveCommand(PrimeTokens plugin, String name, TransKey notNumber, TransKey confirmation) {
        // Exactly two arguments, player then amount; CommandExecutorBase rejects other counts
        // before execute runs.
        super(name, 2, 2);
        this.plugin = plugin;
        this.notNumber = notNumber;
        this.confirmation = confirmation;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        long amount;
        try {
            // parseLong accepts a leading minus, so "-10" takes tokens. Text such as "many", or a
            // value outside the long range, goes to the notNumber message.
            amount = Long.parseLong(args[1]);
        } catch (NumberFormatException ex) {
            sender.sendMessage(PrimeTrans.get(notNumber, args[1]));
            // True keeps the server from adding the usage after the message.
            return true;
        }
        // The tests show the balance stops at 0 when taking and at 4294967295 when giving.
        apply(args[0], amount);
        sender.sendMessage(PrimeTrans.get(confirmation, args[0], amount));
        return true;
    }

    protected void apply(String user, long amount) {
        plugin.getStorage().giveTokens(user, amount);
    }
}
