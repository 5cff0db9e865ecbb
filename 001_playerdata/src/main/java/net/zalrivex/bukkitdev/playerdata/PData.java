package net.zalrivex.bukkitdev.playerdata;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One player's saved data: a YAML file that listeners read and write through getConfig().
 */
public class PData {
    private final File file;
    private final FileConfiguration config;

    public PData(File file) {
        this.file = file;
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void save() throws IOException {
        config.save(file);
    }
}
