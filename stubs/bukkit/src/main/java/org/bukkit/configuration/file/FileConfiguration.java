// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/**
 * Settings that are saved to a file.
 */
public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml().dump(map, writer);
        }
    }
}
