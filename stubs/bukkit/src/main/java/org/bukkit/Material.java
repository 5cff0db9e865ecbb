// Stand-in for the Bukkit API (no registry serves it): only the materials that the configurations name.
package org.bukkit;

/**
 * Item types.
 */
public enum Material {
    STONE_SWORD, WOOL;

    /**
     * Finds a material by its name in any case, or gives null.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
