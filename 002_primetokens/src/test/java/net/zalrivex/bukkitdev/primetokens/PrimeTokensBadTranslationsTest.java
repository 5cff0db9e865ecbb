package net.zalrivex.bukkitdev.primetokens;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server with a translations.yml of the wrong version.
 */
public class PrimeTokensBadTranslationsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void badTranslationsDisableThePlugin() throws Exception {
        File data = folder.newFolder("PrimeTokens");
        Files.write(new File(data, "translations.yml").toPath(), "version: 0\n".getBytes("UTF-8"));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(output, true));
        assertThat(output.toString(), containsString("[SEVERE] [PrimeTokens] Error intializing translations."));
        assertThat(output.toString(), containsString("[INFO] [PrimeTokens] Disabling the plugin"));
    }
}
