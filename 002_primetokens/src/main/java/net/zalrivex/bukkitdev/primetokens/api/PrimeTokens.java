package net.zalrivex.bukkitdev.primetokens.api;

import org.bukkit.plugin.Plugin;

/**
 * The plugin as its parts see it: the storage, the shop and the configuration.
 */
public interface PrimeTokens extends Plugin {

    public PrimeStorage getStorage();

    public PrimeShop getShop();

    public PrimeConfig getConfiguration();
}
