// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Settings read from YAML, with every map key as text.
 */
public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /**
     * Reads the file; a file that cannot be read gives empty settings.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException ex) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(keysAsText(new Yaml().load(reader)));
    }

    private static Map<String, Object> keysAsText(Object yaml) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (yaml instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) {
                Object value = entry.getValue();
                map.put(String.valueOf(entry.getKey()), value instanceof Map ? keysAsText(value) : value);
            }
        }
        return map;
    }
}
