// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plugins and passes events to their listeners.
 */
public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    /**
     * Each handler is {plugin, listener, method}.
     */
    private final List<Object[]> handlers = new ArrayList<>();

    /**
     * Loads every plugin.yml that the loader finds, all before any plugin is enabled, then enables
     * them; a plugin whose onEnable throws is disabled.
     */
    public void loadPlugins(Server server, ClassLoader loader, File folder) throws Exception {
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            FileConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
            String name = description.getString("name");
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
            plugin.init(server, new File(folder, name), url, description.getConfigurationSection("commands"));
            plugins.put(name, plugin);
        }
        for (JavaPlugin plugin : plugins.values()) {
            try {
                plugin.onEnable();
            } catch (RuntimeException ex) {
                plugin.getLogger().log(Level.SEVERE, "Error enabling the plugin", ex);
                disablePlugin(plugin);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * Calls the plugin's onDisable and stops passing events to its listeners.
     */
    public void disablePlugin(Plugin plugin) {
        plugin.getLogger().info("Disabling the plugin");
        plugin.onDisable();
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i)[0] == plugin) {
                handlers.remove(i);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Object[] {plugin, listener, method});
            }
        }
    }

    /**
     * Runs every handler whose parameter type takes the event, but not one that ignores cancelled
     * events once the event is cancelled.
     */
    public void callEvent(Object event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[2];
            boolean skip = method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (method.getParameterTypes()[0].isInstance(event) && !skip) {
                try {
                    method.invoke(handler[1], event);
                } catch (ReflectiveOperationException ex) {
                    ((Plugin) handler[0]).getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), ex);
                }
            }
        }
    }
}
