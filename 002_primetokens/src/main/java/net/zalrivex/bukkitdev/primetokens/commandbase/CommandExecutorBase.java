/*
 * Dispatches a command to the SubCommand that its first argument names, looked up by lowercased
 * name, and passes on the arguments after that name. With no arguments it runs the default
 * command, or sends a not-enough-arguments message when there is none. The private run checks the
 * argument count against the sub-command's bounds and answers a wrong count itself, returning
 * true. Only an unknown name, or a sub-command's own false, leaves the server to show the usage.
 */
package net.zalrivex.bukkitdev.primetokens.commandbase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Runs the sub-command that the first argument names, in any case.
 */
public class CommandExecutorBase implements CommandExecutor {
    private final Map<String, SubCommand> subCommands = new HashMap<>();
    /**
     * Run when no sub-command is named; may be null.
     */
    private final SubCommand defaultCommand;

    public CommandExecutorBase(SubCommand defaultCommand) {
        this.defaultCommand = defaultCommand;
    }

    public void addSubCommand(SubCommand command) {
        // Keys are lowercased here and at lookup, so "Give" and "give" collide and the later
        // sub-command replaces the earlier one.
        subCommands.put(command.name.toLowerCase(), command);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (defaultCommand == null) {
                sender.sendMessage(PrimeTrans.get(TransKey.NOT_ENOUGH_ARGS));
                return true;
            }
            // The default command gets the whole empty array, so a default with minArgs above 0
            // always reports not enough arguments.
            return run(defaultCommand, sender, args);
        }
        // An unknown name returns false, so the server shows the command's usage.
        SubCommand sub = subCommands.get(args[0].toLowerCase());
        // Example: "give Bob 5" looks up "give" and runs it with ["Bob", "5"].
        return sub != null && run(sub, sender, Arrays.copyOfRange(args, 1, args.length));
    }

    private boolean run(SubCommand sub, CommandSender sender, String[] args) {
        // Example: give has minArgs 2, so "give a" gives a one-element array and the not-enough
        // message.
        if (args.length < sub.minArgs) {
            sender.sendMessage(PrimeTrans.get(TransKey.NOT_ENOUGH_ARGS));
        } else if (args.length > sub.maxArgs) {
            sender.sendMessage(PrimeTrans.get(TransKey.TOO_MANY_ARGS));
        } else {
            return sub.execute(sender, args);
        }
        return true;
    }
}
