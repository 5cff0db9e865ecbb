// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.command;

/**
 * A command that a plugin declares in its plugin.yml.
 */
public class PluginCommand extends Command {
    private String usage = "/<command>";
    private CommandExecutor executor;

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor, and shows the usage when there is none or it returns false.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
        return true;
    }
}
