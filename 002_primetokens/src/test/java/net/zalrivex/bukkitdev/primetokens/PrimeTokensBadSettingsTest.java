/*
 * Each test writes bad settings into the PrimeTokens data folder before the Server constructor
 * loads and enables plugins, then reads the captured log output. The first test writes a
 * translations.yml of the wrong version and expects a severe log line and the plugin disabled. The
 * second starts with an unreachable MySQL port, then restores the good config.yml, reloads and
 * stops. It checks that the reload succeeds and that no worker thread started during the test is
 * left running.
 */
package net.zalrivex.bukkitdev.primetokens;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server with a translations.yml of the wrong version, or with MySQL settings
 * that reach no database.
 */
public class PrimeTokensBadSettingsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void badTranslationsDisableThePlugin() throws Exception {
        File data = folder.newFolder("PrimeTokens");
        // The file exists, so TranslationsConfiguration does not write the bundled one over it,
        // and its version does not match.
        Files.write(new File(data, "translations.yml").toPath(), "version: 0\n".getBytes("UTF-8"));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(output, true));
        // The constructor has already enabled the plugin, so the expected lines are in the output
        // when it returns.
        assertThat(output.toString(), containsString("[SEVERE] [PrimeTokens] Error intializing translations."));
        assertThat(output.toString(), containsString("[INFO] [PrimeTokens] Disabling the plugin"));
    }

    @Test
    public void reloadConnectsAfterAFailedStartAndStopEndsTheWorker() throws Exception {
        File config = new File(folder.newFolder("PrimeTokens"), "config.yml");
        // Takes the bundled config.yml from the test classpath. The replace only works if that
        // file holds "port: 3306" exactly; otherwise the start would not fail.
        byte[] good = Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI()));
        Files.write(config.toPath(), new String(good, "UTF-8").replace("port: 3306", "port: 1").getBytes("UTF-8"));
        // A snapshot taken before the server exists, so later only threads created during the test
        // are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Server server = new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(output, true));
        assertThat(output.toString(), containsString("[SEVERE] [PrimeTokens] Error loading MySQL"));
        // The good bytes are written back before the reload line is queued, so the reload reads
        // them.
        Files.write(config.toPath(), good);
        server.console("primetokens reload");
        server.console("stop");
        // The queued lines run in order here, and run returns once stop has disabled the plugins.
        server.run();
        assertThat(output.toString(), containsString("PrimeTokens reloaded."));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with this name are checked. join waits up to 5 seconds, so a worker
            // still running queued work can end before isAlive is asserted.
            if (!before.contains(thread) && thread.getName().equals("Async task")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
