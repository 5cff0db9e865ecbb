package net.zalrivex.bukkitdev.playerdata;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * PlayerData plugin main class: loads each joining player's PData, hands it to the registered join
 * listeners, hands the same PData to the leave listeners on quit, and then saves it.
 */
public class PlayerDataPlugin extends JavaPlugin implements Listener {
    private final List<PDPlayerJoinListener> joinListeners = new ArrayList<>();
    private final List<PDPlayerLeaveListener> leaveListeners = new ArrayList<>();
    /**
     * The data of the players online, by lowercased name.
     */
    private final Map<String, PData> online = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    public void addJoinListener(PDPlayerJoinListener listener) {
        joinListeners.add(listener);
    }

    public void addLeaveListener(PDPlayerLeaveListener listener) {
        leaveListeners.add(listener);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent evt) {
        String name = evt.getPlayer().getName().toLowerCase();
        PData data = new PData(new File(getDataFolder(), name + ".yml"));
        online.put(name, data);
        for (PDPlayerJoinListener listener : joinListeners) {
            listener.playerJoinNotify(evt, data);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent evt) {
        PData data = online.remove(evt.getPlayer().getName().toLowerCase());
        for (PDPlayerLeaveListener listener : leaveListeners) {
            listener.playerLeaveNotify(evt, data);
        }
        try {
            data.save();
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Error saving the data of " + evt.getPlayer().getName(), ex);
        }
    }
}
