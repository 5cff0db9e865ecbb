package net.zalrivex.bukkitdev.primetokens.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * The kit shop, which also listens for clicks in its inventory.
 */
public interface PrimeShop extends Listener {

    public void reloadKits();

    public void showPlayer(Player p);
}
