/*
 * Describes one shop kit: the item shown for it in the shop and the console commands run when a
 * player buys it. deserialize builds a kit from one entry of the kits config list. The constructor
 * gives the display name a random color prefix and splits the lore into lines. The shop later
 * matches a clicked item back to its kit by that full display name.
 */
package net.zalrivex.bukkitdev.primetokens;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import net.zalrivex.bukkitdev.primetokens.api.PrimeKit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class PrimeTokensKit implements PrimeKit {

    private static final Random random = new Random();
    private static final ChatColor[] colors = ChatColor.values();
    private final String name;
    private final Material type;
    private final int data;
    private final List<String> lore;
    private final long cost;
    private final String[] commandsToRun;

    /**
     * The lore is split on newlines, one line per entry, and data -1 means no data value is set on
     * the shown item.
     */
    public PrimeTokensKit(String name, String lore, String type, int data, long cost, String[] commandsToRun) {
        this.name = randomColorPrependNamed(name);
        this.lore = Arrays.asList(lore.split("\n"));
        this.data = data;
        this.cost = cost;
        this.commandsToRun = commandsToRun;
        this.type = Material.matchMaterial(type);
        if (this.type == null) {
            throw new IllegalArgumentException("Type " + type + " is invalid.");
        }
    }

    @Override
    public ItemStack constructKitRepresentationItem() {
        ItemStack stack = new ItemStack(type);
        if (data != -1) {
            stack.setData(new MaterialData(type, (byte) data));
        }
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        stack.setItemMeta(meta);
        return stack;
    }

    @Override
    public String getRepresentationItemName() {
        return name;
    }

    @Override
    public long getCost() {
        return cost;
    }

    @Override
    public void applyToPlayer(Player p) {
        ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
        for (String command : commandsToRun) {
            // Each {USER} in a command is replaced by the buyer's name, and the command runs as
            // the console.
            Bukkit.dispatchCommand(consoleSender, command.replaceAll("\\{USER\\}", p.getName()));
        }
    }

    /**
     * Prepends five codes drawn at random from all ChatColor values, formats included, then RESET
     * so that they do not style the name. The prefix becomes part of the name the shop uses as a
     * key.
     */
    private String randomColorPrependNamed(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 5; ++i) {
            builder.append(colors[random.nextInt(colors.length)]);
        }
        builder.append(ChatColor.RESET);
        builder.append(name);
        return builder.toString();
    }

    public static PrimeKit deserialize(Map<?, ?> map) {
        try {
            String name = ChatColor.translateAlternateColorCodes('&', String.valueOf(map.get("name")));
            String lore = ChatColor.translateAlternateColorCodes('&', String.valueOf(map.get("lore")));
            String initType = String.valueOf(map.get("item-type"));
            // item-type is a material name with an optional :data, so WOOL:14 gives type WOOL and
            // data 14.
            String[] typeSplit = initType.split(":");
            int data = -1;
            if (typeSplit.length > 2) {
                throw new IllegalArgumentException("'" + initType + "' has too many ':'s.");
            } else if (typeSplit.length == 2) {
                data = Integer.valueOf(typeSplit[1]);
            }
            String type = typeSplit[0];
            long cost = ((Number) map.get("cost")).longValue();
            List<?> commands = (List<?>) map.get("commands");
            String[] commandsToRun = commands.toArray(new String[commands.size()]);
            return new PrimeTokensKit(name, lore, type, data, cost, commandsToRun);
        } catch (ClassCastException ex) {
            Bukkit.getLogger().log(Level.INFO, "[PrimeTokens] You did something horribly wrong in your kit.", ex);
            throw ex;
        }
    }
}
