/*
 * Callback contract that takes a Bukkit PlayerJoinEvent together with a PData value.
 */
package net.zalrivex.bukkitdev.playerdata;

import org.bukkit.event.player.PlayerJoinEvent;

public interface PDPlayerJoinListener {
    public void playerJoinNotify(PlayerJoinEvent event, PData data);
}
