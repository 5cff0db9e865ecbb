// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * An item's display name and lore.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
