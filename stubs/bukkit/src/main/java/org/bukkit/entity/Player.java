// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An online player; what the player's client shows is printed as "[name] text".
 */
public class Player implements HumanEntity {
    private final String name;
    private final PrintStream out;
    private Inventory openInventory;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opened " + inventory.getName());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                sendMessage(slot + ": " + item.getItemMeta().getDisplayName());
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            sendMessage("closed " + openInventory.getName());
        }
        openInventory = null;
    }
}
