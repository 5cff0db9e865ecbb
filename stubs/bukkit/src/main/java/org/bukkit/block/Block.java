// Stand-in for the Bukkit API (no registry serves it): only the members that the plugins call.
package org.bukkit.block;

/**
 * A block in the world, by type id and data value.
 */
public class Block {
    private final int typeId;
    private final byte data;

    public Block(int typeId, byte data) {
        this.typeId = typeId;
        this.data = data;
    }

    public int getTypeId() {
        return typeId;
    }

    public byte getData() {
        return data;
    }
}
