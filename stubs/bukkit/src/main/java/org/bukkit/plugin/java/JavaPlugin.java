// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Base of a plugin's main class: its data folder, config.yml, bundled files and commands.
 */
public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private URL description;
    private FileConfiguration config;

    /**
     * Called by the plugin manager before onEnable; description is the plugin.yml, beside which
     * the bundled files lie.
     */
    public void init(Server server, File dataFolder, URL description, ConfigurationSection commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = description;
        if (commands != null) {
            for (String name : commands.getKeys(false)) {
                this.commands.put(name, new PluginCommand());
            }
        }
    }

    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger(dataFolder.getName());
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Gives the command declared in plugin.yml, or null.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    @Override
    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        if (replace || !file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = new URL(description, resourcePath).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                throw new IllegalArgumentException("The plugin has no file " + resourcePath, ex);
            }
        }
    }
}
