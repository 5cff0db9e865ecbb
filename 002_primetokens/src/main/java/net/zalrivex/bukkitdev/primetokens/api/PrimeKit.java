/*
 * A shop kit: the item and name shown in the shop, its token cost, and what applying it gives the
 * player.
 */
package net.zalrivex.bukkitdev.primetokens.api;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A kit sold in the shop.
 */
public interface PrimeKit {

    public ItemStack constructKitRepresentationItem();

    public String getRepresentationItemName();

    public long getCost();

    public void applyToPlayer(Player p);
}
