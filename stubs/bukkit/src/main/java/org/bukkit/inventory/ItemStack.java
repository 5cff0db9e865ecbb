// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * An item of one material, with its data value and its meta.
 */
public class ItemStack {
    private final Material type;
    private MaterialData data;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
