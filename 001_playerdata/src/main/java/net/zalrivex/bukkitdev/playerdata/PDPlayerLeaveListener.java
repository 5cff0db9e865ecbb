/*
 * Callback contract that takes a Bukkit PlayerQuitEvent together with a PData value.
 */
package net.zalrivex.bukkitdev.playerdata;

import org.bukkit.event.player.PlayerQuitEvent;

public interface PDPlayerLeaveListener {
    public void playerLeaveNotify(PlayerQuitEvent event, PData data);
}
