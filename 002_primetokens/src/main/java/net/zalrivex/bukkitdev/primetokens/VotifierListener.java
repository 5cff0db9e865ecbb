/*
 * Listens for Votifier vote events and credits the voter with the configured vote reward through
 * the storage.
 */
package net.zalrivex.bukkitdev.primetokens;

import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.logging.Level;

import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class VotifierListener implements Listener {
    private final PrimeTokens plugin;

    public VotifierListener(PrimeTokens plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onVote(VotifierEvent evt) {
        final String user = evt.getVote().getUsername();
        final int reward = plugin.getConfiguration().getVoteTokens();
        plugin.getLogger().log(Level.INFO, "Caught vote from {0}. Giving them {1} tokens.", new Object[]{user, reward});
        // Returns at once; the storage lowercases the name and applies the change on its worker,
        // where a zero reward writes nothing.
        plugin.getStorage().giveTokens(user, reward);
    }
}
