package net.zalrivex.bukkitdev.primetokens.trans;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The messages of translations.yml in the plugin's data folder, with "&" colour codes translated.
 */
public class TranslationsConfiguration implements PrimeTranslations {
    private final Map<TransKey, String> values = new EnumMap<>(TransKey.class);

    /**
     * Writes the bundled translations.yml first when the data folder has none.
     *
     * @throws PrimeConfigurationException when the file's version is not TransKey.VERSION or a key
     * has no value
     */
    public TranslationsConfiguration(Plugin plugin) throws PrimeConfigurationException {
        File file = new File(plugin.getDataFolder(), "translations.yml");
        if (!file.exists()) {
            plugin.saveResource("translations.yml", false);
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        if (config.getInt("version") != TransKey.VERSION) {
            throw new PrimeConfigurationException(file + " has version " + config.getInt("version") + ", not " + TransKey.VERSION + ".");
        }
        for (TransKey key : TransKey.values()) {
            String value = config.getString(key.key);
            if (value == null) {
                throw new PrimeConfigurationException(file + " has no value for " + key.key + ".");
            }
            values.put(key, ChatColor.translateAlternateColorCodes('&', value));
        }
    }

    @Override
    public String get(TransKey key) {
        return values.get(key);
    }
}
