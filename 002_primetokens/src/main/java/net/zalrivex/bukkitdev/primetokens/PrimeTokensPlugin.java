/*
 * Main plugin class. On enable it sets up translations, then the configuration, storage and shop,
 * attaches the command and registers the event listeners. It exposes the storage, shop and
 * configuration to the other classes through PrimeTokens. The order matters because the shop's
 * constructor reads the kits from the configuration and its header pattern from the translations.
 */
package net.zalrivex.bukkitdev.primetokens;

import java.util.logging.Level;

import net.zalrivex.bukkitdev.primetokens.api.PrimeConfig;
import net.zalrivex.bukkitdev.primetokens.api.PrimeShop;
import net.zalrivex.bukkitdev.primetokens.api.PrimeStorage;
import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeConfigurationException;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TranslationsConfiguration;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * PrimeTokens plugin main class.
 */
public class PrimeTokensPlugin extends JavaPlugin implements PrimeTokens {

    private PrimeStorage storage;
    private PrimeShop shop;
    private PrimeConfig config;

    @Override
    public void onEnable() {
        try {
            // Translations come first; if they fail, the plugin disables itself and skips every
            // later step.
            PrimeTrans.setInstance(new TranslationsConfiguration(this));
        } catch (PrimeConfigurationException ex) {
            getLogger().log(Level.SEVERE, "Error intializing translations.", ex);
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        config = new PrimeTokensConfig(this);
        storage = new PrimeTokensStorage(this);
        shop = new PrimeTokensShop(this);
        new PrimeCommands(this).initCommands().attach(getCommand("primetokens"));
        // The shop is also registered as a listener, since it handles clicks in its inventory.
        registerListeners(shop, new PrimeTokensBlockBreakListener(this));
        // The vote listener is registered only when a Votifier plugin is loaded.
        if (getServer().getPluginManager().getPlugin("Votifier") != null) {
            registerListeners(new VotifierListener(this));
            getLogger().info("Registered votifier listener.");
        }
    }

    @Override
    public void onDisable() {
        // The storage is null when enabling stopped at the translations.
        if (storage != null) {
            storage.close();
        }
    }

    @Override
    public PrimeStorage getStorage() {
        return storage;
    }

    @Override
    public PrimeShop getShop() {
        return shop;
    }

    @Override
    public PrimeConfig getConfiguration() {
        return config;
    }

    private void registerListeners(Listener... listeners) {
        PluginManager pm = getServer().getPluginManager();
        for (Listener l : listeners) {
            pm.registerEvents(l, this);
        }
    }
}
