/*
 * Reads the plugin's config file into fields that the rest of the plugin queries through
 * PrimeConfig: database settings, starting and vote token counts, the kit list and the block-break
 * rewards. The constructor writes the default file if none exists and then loads it; reload
 * empties the collections and loads again. Rewards are kept twice, as one flat list and grouped by
 * block type id, so a break looks up only the rewards for its type. The nested reward class parses
 * each reward entry and rolls the number of tokens it drops.
 */
package net.zalrivex.bukkitdev.primetokens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.zalrivex.bukkitdev.primetokens.api.PrimeBlockReward;
import net.zalrivex.bukkitdev.primetokens.api.PrimeConfig;
import net.zalrivex.bukkitdev.primetokens.api.PrimeKit;
import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class PrimeTokensConfig implements PrimeConfig {

    private static final Random random = new Random();
    private final PrimeTokens plugin;
    private final List<PrimeKit> kits = new ArrayList<>();
    private String mysqlUser;
    private String mysqlPass;
    private String mysqlHost;
    private int mysqlPort;
    private String mysqlDatabase;
    private String mysqlTable;
    private int initialTokens;
    private int voteTokens;
    private List<PrimeBlockReward> rewards = new ArrayList<>();
    /**
     * Maps a type id to the rewards configured for it; each list is made unmodifiable at the end
     * of load.
     */
    private final Map<Integer, List<PrimeBlockReward>> rewardsForBlock = new HashMap<>();

    public PrimeTokensConfig(PrimeTokens plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
        load();
    }

    private void load() {
        FileConfiguration config = plugin.getConfig();
        mysqlUser = config.getString("mysql.user");
        mysqlPass = config.getString("mysql.pass");
        mysqlHost = config.getString("mysql.host");
        mysqlPort = config.getInt("mysql.port");
        mysqlDatabase = config.getString("mysql.database");
        mysqlTable = config.getString("mysql.table");
        initialTokens = config.getInt("intial-tokens");
        // vote-tokens falls back to 1 when missing, while the other numbers fall back to the
        // library default of 0.
        voteTokens = config.getInt("vote-tokens", 1);
        for (Map<?, ?> map : config.getMapList("kits")) {
            kits.add(PrimeTokensKit.deserialize(map));
        }
        ConfigurationSection blockBreak = config.getConfigurationSection("token-drop.block-break");
        // Each key under block-break names a block as id or id-data, and its section holds
        // drop-chance and drop-num.
        for (String key : blockBreak.getKeys(false)) {
            PrimeTokensBlockReward reward = new PrimeTokensBlockReward(blockBreak.getConfigurationSection(key), key);
            rewards.add(reward);
            // Groups rewards by type id, creating the list when the first reward for that id
            // arrives.
            List<PrimeBlockReward> forBlock = rewardsForBlock.get(reward.id);
            if (forBlock == null) {
                forBlock = new ArrayList<>(1);
                rewardsForBlock.put(reward.id, forBlock);
            }
            forBlock.add(reward);
        }
        for (Map.Entry<Integer, List<PrimeBlockReward>> entry : rewardsForBlock.entrySet()) {
            entry.setValue(Collections.unmodifiableList(entry.getValue()));
        }
        // Callers receive these lists directly from getRewards and getPossibleRewardFor, so
        // wrapping them keeps callers from changing them.
        rewards = Collections.unmodifiableList(rewards);
    }

    @Override
    public void reload() {
        kits.clear();
        // A fresh mutable list is needed because load adds to rewards and the previous value is
        // unmodifiable; reusing it would throw UnsupportedOperationException.
        rewards = new ArrayList<>();
        rewardsForBlock.clear();
        load();
    }

    @Override
    public List<PrimeKit> getKits() {
        return Collections.unmodifiableList(kits);
    }

    @Override
    public String getMySQLUser() {
        return mysqlUser;
    }

    @Override
    public String getMySQLPass() {
        return mysqlPass;
    }

    @Override
    public String getMySQLHost() {
        return mysqlHost;
    }

    @Override
    public int getMySQLPort() {
        return mysqlPort;
    }

    @Override
    public String getMySQLDatabase() {
        return mysqlDatabase;
    }

    @Override
    public String getMySQLTable() {
        return mysqlTable;
    }

    @Override
    public int getInitialTokens() {
        return initialTokens;
    }

    @Override
    public int getVoteTokens() {
        return voteTokens;
    }

    @Override
    public List<PrimeBlockReward> getRewards() {
        return rewards;
    }

    @Override
    public List<PrimeBlockReward> getPossibleRewardFor(Block b) {
        // Looks up by type id only, so the caller still checks the data value with matches. Types
        // without rewards get an empty list.
        List<PrimeBlockReward> value = rewardsForBlock.get(b.getTypeId());
        return value == null ? Collections.EMPTY_LIST : value;
    }

    public class PrimeTokensBlockReward implements PrimeBlockReward {

        private final int id;
        private final int data;
        private final int dropChance;
        private final int dropMin;
        private final int dropMax;

        public PrimeTokensBlockReward(ConfigurationSection section, String name) {
            // For example, 35-14 gives id 35 and data 14, while 1 gives id 1 and data -1, which
            // matches any data value.
            String[] idData = name.split("-");
            if (idData.length > 2) {
                throw new IllegalArgumentException("id-data string " + name + " has more than one -!");
            } else if (idData.length > 1) {
                this.id = Integer.parseInt(idData[0]);
                this.data = Integer.parseInt(idData[1]);
            } else {
                this.id = Integer.parseInt(idData[0]);
                this.data = -1;
            }
            this.dropChance = section.getInt("drop-chance");
            // drop-num is either one amount or a range with its ends in either order: 5-2 becomes
            // min 2 and max 5.
            String[] dropNum = section.getString("drop-num").split("-");
            if (dropNum.length > 2) {
                throw new IllegalArgumentException("drop-num string " + section.getString("drop-num") + " has more than one -!");
            } else if (dropNum.length > 1) {
                int min = Integer.parseInt(dropNum[0]);
                int max = Integer.parseInt(dropNum[1]);
                if (min < max) {
                    this.dropMin = min;
                    this.dropMax = max;
                } else {
                    this.dropMin = max;
                    this.dropMax = min;
                }
            } else {
                this.dropMin = Integer.parseInt(dropNum[0]);
                this.dropMax = this.dropMin;
            }
        }

        public PrimeTokensBlockReward(int id, int data, int dropChance, int dropMin, int dropMax) {
            this.id = id;
            this.data = data;
            this.dropChance = dropChance;
            this.dropMin = dropMin;
            this.dropMax = dropMax;
        }

        @Override
        public boolean matches(Block b) {
            return b.getTypeId() == id && (data == -1 || b.getData() == data);
        }

        /**
         * With drop-chance 25 and drop-num 2-5, 25 of the 100 values from nextInt(100) pay out,
         * and nextInt(4) adds 0 to 3 to the minimum, giving 2 to 5 tokens.
         */
        @Override
        public int getNumDropsThisTime() {
            // dropChance is a percentage; the amount is picked from the inclusive range dropMin..dropMax
            if (random.nextInt(100) < dropChance) {
                return dropMin == dropMax ? dropMin : dropMin + random.nextInt(dropMax - dropMin + 1);
            } else {
                return 0;
            }
        }
    }
}
