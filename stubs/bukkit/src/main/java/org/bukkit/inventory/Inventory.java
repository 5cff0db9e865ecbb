// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * A chest inventory with a title and numbered slots.
 */
public class Inventory {
    private final String name;
    private final ItemStack[] items;

    public Inventory(String name, int size) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    /**
     * Puts each item into the first empty slot; items that find none are dropped.
     */
    public void addItem(ItemStack... add) {
        int slot = 0;
        for (ItemStack item : add) {
            while (slot < items.length && items[slot] != null) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = item;
            }
        }
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public int getSize() {
        return items.length;
    }

    public String getName() {
        return name;
    }

    public InventoryType getType() {
        return InventoryType.CHEST;
    }
}
