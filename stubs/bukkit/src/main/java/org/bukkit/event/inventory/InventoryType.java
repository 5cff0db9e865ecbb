// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.event.inventory;

/**
 * Kinds of inventory.
 */
public enum InventoryType {
    CHEST
}
