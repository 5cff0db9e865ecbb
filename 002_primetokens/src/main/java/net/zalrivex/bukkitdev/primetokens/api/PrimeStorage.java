package net.zalrivex.bukkitdev.primetokens.api;

/**
 * Token balances by player name; changes are queued and results come back later.
 */
public interface PrimeStorage {

    public void reloadMySQLSettings();

    public void getTokens(String user, StorageResultAction<Long> result);

    public void giveTokens(String user, long tokens);

    public void setTokens(String user, long tokens);

    /**
     * Runs what is queued, then ends the worker and closes the connection.
     */
    public void close();
}
