/*
 * Shows the kit shop as a chest inventory and sells a kit when a player clicks it. showPlayer
 * fetches the balance through storage and opens a chest titled with that balance and filled with
 * each kit's item. onClick recognizes that chest by matching its title against a pattern built
 * from the header text, finds the kit by the item's display name, and charges the balance through
 * a second storage lookup. The kit map and header pattern are built from the configuration and
 * translations at construction and rebuilt by reloadKits.
 */
package net.zalrivex.bukkitdev.primetokens;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.zalrivex.bukkitdev.primetokens.api.PrimeKit;
import net.zalrivex.bukkitdev.primetokens.api.PrimeShop;
import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;
import net.zalrivex.bukkitdev.primetokens.api.StorageResultAction;
import net.zalrivex.bukkitdev.primetokens.trans.PrimeTrans;
import net.zalrivex.bukkitdev.primetokens.trans.TransKey;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class PrimeTokensShop implements PrimeShop {

    /**
     * Maps a kit's display name, color prefix included, to that kit.
     */
    private final Map<String, PrimeKit> kitIdentifiers;
    /**
     * Names of the players whose purchase waits for its balance. Their clicks are ignored until it
     * is settled, so that two clicks cannot both be paid from one balance.
     */
    private final Set<String> buying = new HashSet<>();
    private final PrimeTokens plugin;
    private Pattern headerRegex;

    public PrimeTokensShop(PrimeTokens plugin) {
        this.plugin = plugin;
        List<PrimeKit> kits = plugin.getConfiguration().getKits();
        this.kitIdentifiers = new HashMap<>(kits.size());
        loadKits(kits);
    }

    @Override
    public void reloadKits() {
        kitIdentifiers.clear();
        loadKits(plugin.getConfiguration().getKits());
    }

    private void loadKits(List<PrimeKit> kits) {
        // The header is quoted literally and its %s placeholder becomes .*, so a header like
        // Tokens: %s matches any title that has Tokens: followed by the balance.
        headerRegex = Pattern.compile(Pattern.quote(PrimeTrans.getRaw(TransKey.SHOP_HEADER)).replace("%s", "\\E.*\\Q"));
        for (PrimeKit kit : kits) {
            kitIdentifiers.put(kit.getRepresentationItemName(), kit);
        }
    }

    @Override
    public void showPlayer(final Player p) {
        plugin.getStorage().getTokens(p.getName(), new StorageResultAction<Long>() {
            @Override
            public void run(Long amount) {
                List<PrimeKit> kits = plugin.getConfiguration().getKits();
                int size = kits.size();
                // The chest size is the kit count rounded up to a multiple of 9, so 10 kits give
                // (10 / 9 + 1) * 9 = 18 slots.
                Inventory i = plugin.getServer().createInventory(null, size % 9 == 0 ? size : ((size / 9 + 1) * 9), PrimeTrans.get(TransKey.SHOP_HEADER, amount));
                for (PrimeKit kit : kits) {
                    i.addItem(kit.constructKitRepresentationItem());
                }
                p.openInventory(i);
            }
        });
    }

    @EventHandler
    public void onClick(InventoryClickEvent evt) {
        HumanEntity he = evt.getWhoClicked();
        if (!(he instanceof Player)) {
            return;
        }
        final Player p = (Player) he;
        Inventory i = evt.getInventory();
        // Only chest inventories whose title contains a match for the header pattern are handled,
        // and find looks for it anywhere in the title.
        if (i.getType() != InventoryType.CHEST || !headerRegex.matcher(i.getName()).find()) {
            return;
        }
        ItemStack item = evt.getCurrentItem();
        final PrimeKit kit = findKit(item);
        // add returns false while this player already has a purchase pending, so a second click
        // starts no lookup.
        if (kit != null && buying.add(p.getName())) {
            plugin.getStorage().getTokens(p.getName(), new StorageResultAction<Long>() {
                @Override
                public void run(Long result) {
                    // The balance is checked when the lookup answers; then the kit's commands run
                    // and its cost is taken away as a negative token grant.
                    buying.remove(p.getName());
                    if (result >= kit.getCost()) {
                        kit.applyToPlayer(p);
                        plugin.getStorage().giveTokens(p.getName(), -kit.getCost());
                        p.sendMessage(PrimeTrans.get(TransKey.SHOP_APPLIED_KIT, kit.getRepresentationItemName(), kit.getCost()));
                    } else {
                        p.closeInventory();
                        p.sendMessage(PrimeTrans.get(TransKey.SHOP_NOT_ENOUGH_MONEY, kit.getRepresentationItemName(), kit.getCost()));
                    }
                }
            });
        }
        // Every player click in the shop chest is cancelled, whether or not it hit a kit, so no
        // item can be taken out.
        evt.setCancelled(true);
        // Closing the inventory directly inside the click event is not allowed, so do it on the next tick
        new BukkitRunnable() {

            @Override
            public void run() {
                p.closeInventory();
            }
        }.runTask(plugin);
    }

    private PrimeKit findKit(ItemStack item) {
        if (item == null) {
            return null;
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null) {
            return null;
        }
        String name = meta.getDisplayName();
        if (name == null) {
            return null;
        }
        return kitIdentifiers.get(name);
    }
}
