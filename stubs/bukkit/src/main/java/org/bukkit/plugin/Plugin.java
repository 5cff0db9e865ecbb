// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A plugin loaded by the server.
 */
public interface Plugin {
    public Server getServer();

    public Logger getLogger();

    public void onDisable();

    public File getDataFolder();

    public FileConfiguration getConfig();

    public void saveDefaultConfig();

    public void reloadConfig();

    public void saveResource(String resourcePath, boolean replace);
}
