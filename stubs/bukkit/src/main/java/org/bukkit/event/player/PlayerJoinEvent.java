// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player joined the server.
 */
public class PlayerJoinEvent {
    private final Player player;

    public PlayerJoinEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
