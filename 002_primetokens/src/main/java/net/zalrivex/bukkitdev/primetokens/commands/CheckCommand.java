/*
 * Shows a token balance; the sub-command takes zero or one argument. getTokens delivers its result
 * later through a callback, so the reply is sent from run(Long) rather than from execute. sender
 * and args are final so the anonymous callbacks can capture them. The console has no balance of
 * its own, so without a name it gets a message and no lookup is made.
 */
package net.zalrivex.bukkitdev.primetokens.commands;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.api.StorageResultAction;
import net.zalrivex.bukkitdev.primetokens.commandbase.SubCommand;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "check [player]": the named player's balance, or the sender's own.
 */
public class CheckCommand extends SubCommand {
    private final PrimeTokens plugin;

    public CheckCommand(PrimeTokens plugin) {
        super("check", 0, 1);
        this.plugin = plugin;
    }

    @Override
    public boolean execute(final CommandSender sender, final String[] args) {
        if (args.length == 1) {
            plugin.getStorage().getTokens(args[0], new StorageResultAction<Long>() {
                @Override
                public void run(Long result) {
                    // The name is echoed as typed, not as stored.
                    sender.sendMessage(PrimeTrans.get(TransKey.CHECK_COMMAND_OUTPUT_OTHER, args[0], result));
                }
            });
        } else if (sender instanceof Player) {
            plugin.getStorage().getTokens(sender.getName(), new StorageResultAction<Long>() {
                @Override
                public void run(Long result) {
                    sender.sendMessage(PrimeTrans.get(TransKey.CHECK_COMMAND_OUTPUT_SAME, result));
                }
            });
        } else {
            sender.sendMessage(PrimeTrans.get(TransKey.CHECK_COMMAND_CONSOLE));
        }
        // True is returned before the result arrives, and also for the console case, so the usage
        // is never shown.
        return true;
    }
}
