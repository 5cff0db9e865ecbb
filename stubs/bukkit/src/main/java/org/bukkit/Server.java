// Stand-in for a Minecraft server (no registry serves one): it loads the plugin jars named on the
// command line, runs console lines and tasks on one main thread, and plays the players' clients.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: its plugins, its players and its main thread. Console lines: join NAME, quit NAME,
 * as NAME COMMAND, break NAME ID[:DATA], click NAME SLOT, stop (all quit, then plugins are
 * disabled), or any server command.
 */
public class Server {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private boolean running = true;

    /**
     * Loads and enables every plugin whose plugin.yml the loader finds, with data folders in
     * pluginFolder, and writes all output to out.
     */
    public Server(ClassLoader loader, File pluginFolder, final PrintStream out) throws Exception {
        this.out = out;
        this.console = new ConsoleCommandSender(out);
        Bukkit.setServer(this);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + new SimpleFormatter().formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        pluginManager.loadPlugins(this, loader, pluginFolder);
        out.println("Done.");
    }

    /**
     * Starts the server with the plugin jars given, reading console lines from standard input.
     */
    public static void main(String[] args) throws Exception {
        URL[] jars = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            jars[i] = new File(args[i]).toURI().toURL();
        }
        final Server server = new Server(new URLClassLoader(jars), new File("plugins"), System.out);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    server.console(line);
                }
            } catch (Exception ex) {
                Logger.getLogger("Server").log(Level.SEVERE, "Console closed", ex);
            }
            server.console("stop");
        });
        reader.setDaemon(true);
        reader.start();
        server.run();
    }

    /**
     * Runs queued console lines and tasks in order until the stop line.
     */
    public void run() {
        while (running) {
            try {
                tasks.take().run();
            } catch (Exception ex) {
                Logger.getLogger("Server").log(Level.SEVERE, "Error on the main thread", ex);
            }
        }
    }

    /**
     * Queues a task for the main thread.
     */
    public void schedule(Runnable task) {
        tasks.add(task);
    }

    /**
     * Queues a console line for the main thread.
     */
    public void console(final String line) {
        schedule(() -> handle(line));
    }

    private void handle(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                player = new Player(words[1], out);
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
                break;
            case "as":
                dispatchCommand(player, words[2]);
                break;
            case "break":
                String[] idData = words[2].split(":");
                Block block = new Block(Integer.parseInt(idData[0]), idData.length > 1 ? Byte.parseByte(idData[1]) : 0);
                pluginManager.callEvent(new BlockBreakEvent(block, player));
                break;
            case "click":
                Inventory inventory = player.getOpenInventory();
                InventoryClickEvent click = new InventoryClickEvent(player, inventory, inventory.getItem(Integer.parseInt(words[2])));
                pluginManager.callEvent(click);
                // A click that is not cancelled picks the item up.
                if (!click.isCancelled() && click.getCurrentItem() != null) {
                    player.sendMessage("took " + click.getCurrentItem().getItemMeta().getDisplayName());
                }
                break;
            case "stop":
                for (String name : new ArrayList<>(players.keySet())) {
                    handle("quit " + name);
                }
                for (Plugin plugin : pluginManager.getPlugins()) {
                    pluginManager.disablePlugin(plugin);
                }
                running = false;
                break;
            default:
                dispatchCommand(console, line);
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(title, size);
    }
}
