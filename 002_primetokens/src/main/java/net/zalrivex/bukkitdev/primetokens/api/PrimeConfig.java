/*
 * Settings read from config.yml: the MySQL connection and table, the starting and vote token
 * amounts, the shop kits and the block rewards; ReloadCommand calls reload() right after the
 * plugin's reloadConfig().
 */
package net.zalrivex.bukkitdev.primetokens.api;

import java.util.List;

import org.bukkit.block.Block;

/**
 * The settings of config.yml: MySQL, tokens, kits and block rewards.
 */
public interface PrimeConfig {

    public void reload();

    public List<PrimeKit> getKits();

    public String getMySQLUser();

    public String getMySQLPass();

    public String getMySQLHost();

    public int getMySQLPort();

    public String getMySQLDatabase();

    public String getMySQLTable();

    public int getInitialTokens();

    public int getVoteTokens();

    public List<PrimeBlockReward> getRewards();

    public List<PrimeBlockReward> getPossibleRewardFor(Block b);
}
