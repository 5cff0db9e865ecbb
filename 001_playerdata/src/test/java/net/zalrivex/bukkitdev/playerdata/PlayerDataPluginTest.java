/*
 * Checks that a change made by a leave listener is saved at quit and read back at the next join. A
 * Server is built on a temporary folder, with its output captured through an autoflushing stream.
 * The test adds a join listener that reports the "visits" count and a leave listener that raises
 * it by one. It then queues console lines and runs the main loop until stop.
 */
package net.zalrivex.bukkitdev.playerdata;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs PlayerData on the stand-in server with a join and a leave listener of the test's own.
 */
public class PlayerDataPluginTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void leaveListenerChangesAreSavedForTheNextJoin() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Server server = new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(output, true));
        PlayerDataPlugin plugin = (PlayerDataPlugin) server.getPluginManager().getPlugin("PlayerData");
        plugin.addJoinListener(new PDPlayerJoinListener() {
            @Override
            public void playerJoinNotify(PlayerJoinEvent event, PData data) {
                // A missing "visits" key reads as 0, so a first join reports 0.
                event.getPlayer().sendMessage("visits " + data.getConfig().getInt("visits"));
            }
        });
        plugin.addLeaveListener(new PDPlayerLeaveListener() {
            @Override
            public void playerLeaveNotify(PlayerQuitEvent event, PData data) {
                data.getConfig().set("visits", data.getConfig().getInt("visits") + 1);
            }
        });
        // console only queues each line; nothing runs until server.run below.
        for (String line : new String[] {"join amy", "join bo", "quit amy", "join amy", "stop"}) {
            server.console(line);
        }
        // Blocks until the "stop" line, which makes every player still online quit and so saves
        // bo's data too.
        server.run();
        // bo never quit before his join, so he reports 0, while amy's second join reads the 1 her
        // quit saved.
        assertThat(output.toString(), containsString("[amy] visits 0\n[bo] visits 0\n[amy] visits 1\n"));
    }
}
