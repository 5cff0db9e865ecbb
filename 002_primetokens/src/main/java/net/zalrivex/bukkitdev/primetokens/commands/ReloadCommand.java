/*
 * Re-reads every setting in a fixed order. reloadConfig re-reads config.yml before the
 * configuration's reload, and the storage and the shop are reloaded only after that. The tests
 * show a changed vote-tokens value taking effect, and a MySQL connection being made after a start
 * whose settings reached no database.
 */
package net.zalrivex.bukkitdev.primetokens.commands;

import java.util.logging.Level;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.commandbase.SubCommand;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeConfigurationException;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;
import net.zalrivex.bukkitdev.primetokens.trans.TranslationsConfiguration;

import org.bukkit.command.CommandSender;

/**
 * "reload": reads config.yml and translations.yml again, reconnects MySQL and rebuilds the shop.
 */
public class ReloadCommand extends SubCommand {
    private final PrimeTokens plugin;

    public ReloadCommand(PrimeTokens plugin) {
        super("reload", 0, 0);
        this.plugin = plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        plugin.reloadConfig();
        // Bad translations are logged, and the ones loaded before stay in use.
        try {
            // The constructor throws before setInstance, so a failed load never replaces the
            // current messages.
            PrimeTrans.setInstance(new TranslationsConfiguration(plugin));
        } catch (PrimeConfigurationException ex) {
            plugin.getLogger().log(Level.SEVERE, "Error reloading translations.", ex);
        }
        plugin.getConfiguration().reload();
        plugin.getStorage().reloadMySQLSettings();
        plugin.getShop().reloadKits();
        // Looked up after the translations step, so a successful reload confirms in the new
        // messages; it is sent even when that step failed.
        sender.sendMessage(PrimeTrans.get(TransKey.RELOAD_COMMAND_CONFIRMATION));
        return true;
    }
}
