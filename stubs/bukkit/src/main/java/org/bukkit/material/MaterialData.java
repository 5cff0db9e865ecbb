// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.material;

import org.bukkit.Material;

/**
 * A material with a data value, such as a wool colour.
 */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }
}
