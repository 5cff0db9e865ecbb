package net.zalrivex.bukkitdev.primetokens.api;

import org.bukkit.block.Block;

/**
 * Tokens paid for breaking a block.
 */
public interface PrimeBlockReward {

    public boolean matches(Block b);

    public int getNumDropsThisTime();
}
