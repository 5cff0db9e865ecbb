/*
 * Pays tokens when a player breaks a block. The configuration supplies the rewards listed for the
 * block's type id, and each one is checked against the block and rolled. Any nonzero amount is
 * added to the player's stored balance and announced to the player.
 */
package net.zalrivex.bukkitdev.primetokens;

import net.zalrivex.bukkitdev.primetokens.api.PrimeBlockReward;
import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PrimeTokensBlockBreakListener implements Listener {

    private final PrimeTokens plugin;

    public PrimeTokensBlockBreakListener(PrimeTokens plugin) {
        this.plugin = plugin;
    }

    // A break that another plugin cancelled leaves the block, so it pays nothing.
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent evt) {
        Block b = evt.getBlock();
        Player p = evt.getPlayer();
        String name = p.getName();
        // Several rewards can share one type id, so one break may pay more than once; the storage
        // is keyed by player name.
        for (PrimeBlockReward reward : plugin.getConfiguration().getPossibleRewardFor(b)) {
            if (reward.matches(b)) {
                int num = reward.getNumDropsThisTime();
                if (num > 0) {
                    plugin.getStorage().giveTokens(name, num);
                    p.sendMessage(PrimeTrans.get(TransKey.BLOCK_BREAK_REWARD_GIVEN, num));
                }
            }
        }
    }
}
