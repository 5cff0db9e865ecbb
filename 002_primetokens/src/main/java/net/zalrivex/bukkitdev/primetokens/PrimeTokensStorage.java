/*
 * Keeps a per-user token balance in a MySQL table, with each public call lowercasing the name and
 * handing the work to one background task that drains a queue in order. Every database step holds
 * mysqlLock, so a settings reload cannot swap the connection while a query runs. Each operation
 * connects lazily if no connection exists, and on a failed query it reconnects once and retries.
 * Reads deliver their result through a task scheduled back on the server's main thread, and
 * close() lets the worker finish the queue before it closes the connection.
 */
package net.zalrivex.bukkitdev.primetokens;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Level;

import net.zalrivex.bukkitdev.primetokens.api.PrimeConfig;
import net.zalrivex.bukkitdev.primetokens.api.PrimeStorage;
import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.api.StorageResultAction;

import org.bukkit.scheduler.BukkitRunnable;

public class PrimeTokensStorage implements PrimeStorage {
    /**
     * Largest value an INT UNSIGNED column can hold (2^32 - 1), used as the ceiling when adding
     * tokens.
     */
    private static final long MAX = 4294967295L;
    /**
     * Guards threadRunnables and running, and is the monitor the worker waits on.
     */
    private final Object threadLock = new Object();
    /**
     * Guards mysqlConnection and the settings fields, which both queued operations and reloads
     * use.
     */
    private final Object mysqlLock = new Object();
    /**
     * A plain LinkedList with no locking of its own, so it is only touched while holding
     * threadLock.
     */
    private final Queue<Runnable> threadRunnables = new LinkedList<>();
    private final PrimeTokens plugin;
    private String mysqlUsername;
    private String mysqlPassword;
    private String mysqlURL;
    private String mysqlTable;
    /**
     * Balance assumed for a name that has no row yet, used both for reads and as the base when a
     * first give or take creates the row.
     */
    private long initialTokens;
    /**
     * Stays null if the first connect fails, and is replaced by every reconnect.
     */
    private Connection mysqlConnection;
    /**
     * Set to false by close(), guarded by threadLock.
     */
    private boolean running = true;

    public PrimeTokensStorage(PrimeTokens plugin) {
        this.plugin = plugin;
        // Settings must be loaded first because connectMySQL reads the URL, user and password
        // fields.
        loadMySQLSettings();

        try {
            connectMySQL();
        } catch (SQLException ex) {
            // The failure is only logged and the connection stays null, so the first queued
            // operation tries to connect again.
            plugin.getLogger().log(Level.SEVERE, "Error loading MySQL", ex);
        }

        // The worker is started even when connecting failed, so calls still queue up and retry the
        // connection themselves.
        new MySQLThreadRunnable().runTaskAsynchronously(plugin);
    }

    @Override
    public void reloadMySQLSettings() {
        synchronized (mysqlLock) {
            try {
                // Null when connecting has failed since the start.
                if (mysqlConnection != null) {
                    mysqlConnection.close();
                }
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, "Error closing MySQL", ex);
            }
            // The table name may have changed, so the reconnect below also creates the new table
            // if it is missing.
            loadMySQLSettings();
            try {
                connectMySQL();
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, "Error loading MySQL", ex);
            }
        }
    }

    private void loadMySQLSettings() {
        final PrimeConfig config = plugin.getConfiguration();
        mysqlUsername = config.getMySQLUser();
        mysqlPassword = config.getMySQLPass();
        mysqlURL = String.format("jdbc:mysql://%s:%s/%s", config.getMySQLHost(), config.getMySQLPort(), config.getMySQLDatabase());
        mysqlTable = config.getMySQLTable();
        initialTokens = config.getInitialTokens();
    }

    private void connectMySQL() throws SQLException {
        mysqlConnection = DriverManager.getConnection(mysqlURL, mysqlUsername, mysqlPassword);
        createTableIfNotExists();
    }

    @Override
    public void getTokens(final String user, final StorageResultAction<Long> result) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                long tokens = 0;
                synchronized (mysqlLock) {
                    try {
                        // Lowercasing makes names that differ only in case share one row.
                        tokens = getTokensAsync(user.toLowerCase());
                    } catch (SQLException ex) {
                        // A failed lookup still replies, with 0, so the callback always runs.
                        plugin.getLogger().log(Level.SEVERE, "Error getting user tokens for " + user + ". Assuming 0.", ex);
                    }
                }
                final long tokensFinal = tokens;
                // runTask moves the callback onto the main server thread; with a null result the
                // query still runs but nothing is replied.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            plugin.getLogger().finer(String.format("Replying user '%s' has '%s' tokens", user, tokensFinal));
                            result.run(tokensFinal);
                        }
                    }
                }.runTask(plugin);
            }
        });
    }

    @Override
    public void giveTokens(final String user, final long tokens) {
        plugin.getLogger().finer(String.format("Giving '%s' '%s' tokens.", user, tokens));
        runAsync(new Runnable() {
            @Override
            public void run() {
                synchronized (mysqlLock) {
                    try {
                        giveTokensAsync(user.toLowerCase(), tokens);
                    } catch (SQLException ex) {
                        plugin.getLogger().log(Level.SEVERE, "Failed to set user tokens.", ex);
                    }
                }
            }
        });
    }

    @Override
    public void setTokens(final String user, final long tokens) {
        plugin.getLogger().finer(String.format("Giving '%s' '%s' tokens.", user, tokens));
        runAsync(new Runnable() {
            @Override
            public void run() {
                synchronized (mysqlLock) {
                    try {
                        setTokensAsync(user.toLowerCase(), tokens);
                    } catch (SQLException ex) {
                        plugin.getLogger().log(Level.SEVERE, "Failed to set user tokens.", ex);
                    }
                }
            }
        });
    }

    private long getTokensAsync(String user) throws SQLException {
        // Covers a connection that never opened, either at start or after a failed reload.
        if (mysqlConnection == null) {
            plugin.getLogger().log(Level.INFO, "Get tokens called when connection is null. Attempting to connect.");
            connectMySQL();
        }
        try {
            return getTokensQuery(user);
        } catch (SQLException ex) {
            // Only one retry is made; a second failure throws to the caller in the queued
            // Runnable, which logs it.
            plugin.getLogger().log(Level.INFO, "Failed to get tokens ({0}). Perhaps database connection has expired? Closing, reconnecting and retrying.", ex.toString());
            mysqlConnection.close();
            connectMySQL();
            return getTokensQuery(user);
        }
    }

    private void giveTokensAsync(String user, long tokens) throws SQLException {
        if (mysqlConnection == null) {
            plugin.getLogger().log(Level.INFO, "Give tokens called when connection is null. Attempting to connect.");
            connectMySQL();
        }
        try {
            // A zero amount matches neither branch, so nothing is written and no row is created.
            if (tokens < 0) {
                // Negated so takeTokensQuery always receives a positive amount to subtract.
                takeTokensQuery(user, -tokens);
            } else if (tokens > 0) {
                giveTokensQuery(user, tokens);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.INFO, "Failed to give tokens ({0}). Perhaps database connection has expired? Closing, reconnecting and retrying.", ex.toString());
            mysqlConnection.close();
            connectMySQL();
            if (tokens < 0) {
                takeTokensQuery(user, -tokens);
            } else if (tokens > 0) {
                giveTokensQuery(user, tokens);
            }
        }
    }

    private void setTokensAsync(String user, long tokens) throws SQLException {
        if (mysqlConnection == null) {
            plugin.getLogger().log(Level.INFO, "Give tokens called when connection is null. Attempting to connect.");
            connectMySQL();
        }
        try {
            setTokensQuery(user, tokens);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.INFO, "Failed to set tokens ({0}). Perhaps database connection has expired? Closing, reconnecting and retrying.", ex.toString());
            mysqlConnection.close();
            connectMySQL();
            setTokensQuery(user, tokens);
        }
    }

    private void createTableIfNotExists() throws SQLException {
        // The name is the primary key, so each lowercased user has at most one row.
        final String query = String.format("CREATE TABLE IF NOT EXISTS `%s` (name VARCHAR(16), tokens INT UNSIGNED, PRIMARY KEY (name));", mysqlTable);
        try (final PreparedStatement statement = mysqlConnection.prepareStatement(query)) {
            statement.execute();
        }
    }

    private long getTokensQuery(String user) throws SQLException {
        final String query = String.format("SELECT `tokens` FROM `%s` WHERE `name` = ?;", mysqlTable);
        try (final PreparedStatement statement = mysqlConnection.prepareStatement(query)) {
            statement.setString(1, user);
            final ResultSet result = statement.executeQuery();
            // A missing row is not inserted here; the initial balance is only reported.
            if (result.first()) {
                return result.getLong("tokens");
            } else {
                return initialTokens;
            }
        }
    }

    private void giveTokensQuery(String user, long tokens) throws SQLException {
        // caps the stored value at MAX instead of overflowing the unsigned column
        final String query = String.format("UPDATE `%s` SET `tokens` = IF(`tokens` > ?, ?, `tokens` + ?) WHERE `name` = ?;", mysqlTable);
        try (PreparedStatement statement = mysqlConnection.prepareStatement(query)) {
            // The stored value is compared with MAX - tokens rather than adding first, so the sum
            // never exceeds the column. With tokens 10, a stored 4294967290 is above 4294967285
            // and becomes MAX, while a stored 100 becomes 110.
            statement.setLong(1, MAX - tokens);
            statement.setLong(2, MAX);
            statement.setLong(3, tokens);
            statement.setString(4, user);
            statement.execute();
            final int updateCount = statement.getUpdateCount();
            statement.close();
            // No updated row means the user has none yet, so one is created from the initial
            // balance, e.g. initial 50 plus 10 gives 60.
            if (updateCount == 0) {
                setTokensQuery(user, initialTokens + tokens);
            }
        }
    }

    private void takeTokensQuery(String user, long tokens) throws SQLException {
        // Balances floor at 0: with tokens 8, a stored 5 becomes 0 and a stored 20 becomes 12.
        final String query = String.format("UPDATE `%s` SET `tokens` = IF(`tokens` < ?, 0, `tokens` - ?) WHERE `name` = ?;", mysqlTable);
        try (PreparedStatement statement = mysqlConnection.prepareStatement(query)) {
            statement.setLong(1, tokens);
            statement.setLong(2, tokens);
            statement.setString(3, user);
            statement.execute();
            final int updateCount = statement.getUpdateCount();
            statement.close();
            if (updateCount == 0) {
                // For a new user, initial 5 minus 8 gives -3, which setTokensQuery clamps to 0.
                setTokensQuery(user, initialTokens - tokens);
            }
        }
    }

    private void setTokensQuery(String user, long tokens) throws SQLException {
        if (tokens < 0) { // the column is unsigned
            tokens = 0;
        }
        // REPLACE overwrites the existing row for this name or inserts one, so setting works
        // whether or not the user exists.
        final String query = String.format("REPLACE INTO `%s` (`name`, `tokens`) VALUES(?, ?);", mysqlTable);
        try (final PreparedStatement statement = mysqlConnection.prepareStatement(query)) {
            statement.setString(1, user);
            statement.setLong(2, tokens);
            statement.execute();
        }
    }

    @Override
    public void close() {
        synchronized (threadLock) {
            // The worker still runs everything already queued and exits only once the queue is
            // empty.
            running = false;
            threadLock.notifyAll();
        }
    }

    private void runAsync(Runnable r) {
        synchronized (threadLock) {
            // Wakes the worker if it is waiting for work.
            threadRunnables.add(r);
            threadLock.notifyAll();
        }
    }

    /**
     * The only consumer of the queue, so database operations run one at a time in the order they
     * were queued.
     */
    private class MySQLThreadRunnable extends BukkitRunnable {
        @Override
        public void run() {
            // The loop ends once close() was called and the queue is empty. After a wait it polls
            // again, so a wakeup with an empty queue just waits again.
            while (true) {
                Runnable next;
                synchronized (threadLock) {
                    next = threadRunnables.poll();
                    if (next == null) {
                        if (!running) {
                            break;
                        }
                        try {
                            // wait releases threadLock, letting runAsync and close add work or
                            // stop the loop meanwhile.
                            threadLock.wait();
                        } catch (InterruptedException ex) {
                            // An interrupt is only logged, and the loop polls again.
                            plugin.getLogger().log(Level.SEVERE, "InterruptedException in the MySQL thread.", ex);
                        }
                    }
                }
                if (next != null) {
                    // Runs outside threadLock so callers can keep queueing while a query is in
                    // progress.
                    next.run();
                }
            }
            // Reached only after close() and an empty queue, so no queued work remains to use the
            // connection.
            synchronized (mysqlLock) {
                try {
                    if (mysqlConnection != null) {
                        mysqlConnection.close();
                    }
                } catch (SQLException ex) {
                    plugin.getLogger().log(Level.SEVERE, "Error closing MySQL", ex);
                }
            }
        }
    }
}
