/*
 * Tests every command, the shop, votes and block rewards against a database reached through the
 * bundled config.yml. One server serves all the tests: it is built once for the class, and its
 * loop runs on a daemon thread that no test stops. Each test sends console lines through run,
 * which clears the shared output, queues the lines and polls until each expected text appears.
 * Balances stay in the database between tests and between runs, so each test first sets a balance
 * or uses a fresh name.
 */
package net.zalrivex.bukkitdev.primetokens;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.zalrivex.bukkitdev.primetokens.api.PrimeBlockReward;
import net.zalrivex.bukkitdev.primetokens.api.PrimeTokens;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs of PrimeTokens as console lines on the stand-in server, against MariaDB.
 */
public class PrimeTokensPluginTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    /**
     * One buffer for the whole class, written by the server's stream and cleared at each call to
     * run.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static Server server;
    /**
     * Taken before the main thread starts, so it holds only what loading and enabling logged.
     */
    private static String startOutput;

    @BeforeClass
    public static void start() throws Exception {
        server = new Server(PrimeTokensPluginTest.class.getClassLoader(), folder.getRoot(), new PrintStream(output, true));
        startOutput = output.toString();
        // A daemon, so the JVM can exit after the tests even though no stop line is ever sent.
        Thread main = new Thread(server::run);
        main.setDaemon(true);
        main.start();
    }

    /**
     * Runs the console lines, split at newlines and queued in one tick, and waits until the output
     * holds each expected text.
     */
    private static String run(final String line, String... expected) throws InterruptedException {
        // Cleared before queuing, so each expected text is searched only in output written after
        // this point.
        output.reset();
        // The lines are queued from the main thread inside one task, so they keep their order
        // relative to each other.
        server.schedule(() -> {
            for (String each : line.split("\n")) {
                server.console(each);
            }
        });
        for (String text : expected) {
            // Up to 200 polls of 25 ms, about 5 seconds per text; then the assertion fails and
            // shows the whole output. With no expected texts the call returns at once, and later
            // lines still run after these on the main thread.
            for (int i = 0; i < 200 && !output.toString().contains(text); i++) {
                Thread.sleep(25);
            }
            assertThat(output.toString(), containsString(text));
        }
        // Callers use the full output to assert that some text is absent.
        return output.toString();
    }

    @Test
    public void startRegistersTheVoteListener() {
        assertThat(startOutput, containsString("Registered votifier listener."));
        assertThat(startOutput, not(containsString("SEVERE")));
    }

    @Test
    public void checkShowsOwnNamedAndConsoleBalances() throws Exception {
        // The balance is set before the join. "as cara" looks cara up among the joined players, so
        // without the join that player would be null.
        run("primetokens set cara 12", "Set the tokens of cara to 12.");
        run("join cara");
        run("as cara primetokens check", "[cara] You have 12 tokens.");
        // The uppercase name finds the balance set for "cara", and the reply echoes it as typed.
        run("primetokens check CARA", "CARA has 12 tokens.");
        run("primetokens check", "The console has no tokens; name a player.");
    }

    @Test
    public void giveAddsAndTakesDownToZero() throws Exception {
        // Based on the clock, so the name is unlikely to hold a balance from an earlier run (e.g.
        // "new123456789").
        String fresh = "new" + System.currentTimeMillis() % 1000000000L;
        run("primetokens give " + fresh + " 4", "Gave " + fresh + " 4 tokens.");
        run("primetokens check " + fresh, fresh + " has 4 tokens.");
        // Taking 10 from 4 leaves 0, not -6, as the next check shows.
        run("primetokens give " + fresh + " -10");
        run("primetokens check " + fresh, fresh + " has 0 tokens.");
        run("primetokens give " + fresh + " many", "many is not a whole number.");
    }

    @Test
    public void giveStopsAtTheColumnMaximum() throws Exception {
        // 4294967290 + 10 would be 4294967300; the check expects 4294967295 (2^32 − 1) instead.
        run("primetokens set max 4294967290");
        run("primetokens give max 10");
        run("primetokens check max", "max has 4294967295 tokens.");
    }

    @Test
    public void setReplacesTheBalance() throws Exception {
        run("primetokens set sam 9", "Set the tokens of sam to 9.");
        run("primetokens check sam", "sam has 9 tokens.");
        // set has its own not-a-number key; here it reads the same as give's.
        run("primetokens set sam nine", "nine is not a whole number.");
    }

    @Test
    public void shopShowsBalanceAndKits() throws Exception {
        run("primetokens set sue 40");
        run("join sue");
        // The balance set first shows up in the shop's header line, and the two kits fill slots 0
        // and 1 that the buying test clicks.
        run("as sue primetokens shop", "[sue] opened Tokens: 40", "[sue] 0: Starter kit", "[sue] 1: Red wool");
    }

    @Test
    public void buyingRunsTheKitCommandsAndTakesTheCost() throws Exception {
        run("primetokens set bob 12");
        run("join bob");
        run("as bob primetokens shop", "[bob] 0: Starter kit");
        // The kit's command is dispatched as a server command. No plugin here registers "give", so
        // the server answers "Unknown command", which shows the command was run. 12 − 10 leaves 2.
        String out = run("click bob 0", "Unknown command: give bob stone_sword 1", "[bob] You bought Starter kit for 10 tokens.", "[bob] closed");
        // No "took" line means the shop cancelled the click, so the item was not picked up.
        assertThat(out, not(containsString("took")));
        run("primetokens check bob", "bob has 2 tokens.");
        run("as bob primetokens shop", "[bob] 1: Red wool");
        // The kit costs 25 and bob has 2, so it is refused: no kit command runs and the balance
        // stays 2.
        out = run("click bob 1", "[bob] Red wool costs 25 tokens; you have too few.", "[bob] closed");
        assertThat(out, not(containsString("Unknown command")));
        run("primetokens check bob", "bob has 2 tokens.");
        run("primetokens set bob 12");
        run("as bob primetokens shop", "[bob] 0: Starter kit");
        // Two clicks in one task; the check that follows shows only one purchase was made (12 − 10
        // = 2).
        run("click bob 0\nclick bob 0", "[bob] You bought Starter kit for 10 tokens.");
        run("primetokens check bob", "bob has 2 tokens.");
    }

    @Test
    public void reloadUsesTheChangedConfig() throws Exception {
        // Edits the live config.yml in the data folder. The finally block restores it and reloads,
        // so later tests such as voteGivesVoteTokens see vote-tokens 5 again.
        File file = new File(folder.getRoot(), "PrimeTokens/config.yml");
        String config = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        Files.write(file.toPath(), config.replace("vote-tokens: 5", "vote-tokens: 7").getBytes("UTF-8"));
        try {
            run("primetokens reload", "PrimeTokens reloaded.");
            run("primetokens set val 0");
            // 0 + 7 = 7, which the next check confirms.
            run("vote val", "Giving them 7 tokens.");
            run("primetokens check val", "val has 7 tokens.");
        } finally {
            Files.write(file.toPath(), config.getBytes("UTF-8"));
            run("primetokens reload", "PrimeTokens reloaded.");
        }
    }

    @Test
    public void breakingAConfiguredBlockPays() throws Exception {
        run("primetokens set bea 1");
        run("join bea");
        // 1 + 3 = 4, which the next check confirms.
        run("break bea 56", "[bea] You got 3 tokens.");
        run("primetokens check bea", "bea has 4 tokens.");
        // This event is built and called on the test thread, not through the main-thread queue;
        // the unchanged balance after it shows a cancelled break pays nothing.
        BlockBreakEvent cancelled = new BlockBreakEvent(new Block(56, (byte) 0), new Player("bea", new PrintStream(output, true)));
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        run("primetokens check bea", "bea has 4 tokens.");
    }

    @Test
    public void voteGivesVoteTokens() throws Exception {
        run("primetokens set vic 1");
        // 1 + 5 = 6, which the next check confirms.
        run("vote vic", "Caught vote from vic. Giving them 5 tokens.");
        run("primetokens check vic", "vic has 6 tokens.");
    }

    @Test
    public void wrongArgumentsAreAnswered() throws Exception {
        // No sub-command is named, which is answered with the not-enough-arguments message.
        run("primetokens", "Not enough arguments.");
        // An unknown sub-command returns false, so the server's usage text, which contains
        // "/primetokens", is expected.
        run("primetokens foo", "/primetokens");
        // give takes exactly two arguments and check at most one.
        run("primetokens give a", "Not enough arguments.");
        run("primetokens check a b", "Too many arguments.");
    }

    @Test
    public void blockRewardKeysAndRanges() {
        // The configuration is read directly on the test thread, not through the main-thread
        // queue.
        PrimeTokens plugin = (PrimeTokens) server.getPluginManager().getPlugin("PrimeTokens");
        PrimeBlockReward wool = plugin.getConfiguration().getPossibleRewardFor(new Block(35, (byte) 14)).get(0);
        assertTrue(wool.matches(new Block(35, (byte) 14)));
        // The reward for id 35 with data 14 does not match the same id with data 1.
        assertFalse(wool.matches(new Block(35, (byte) 1)));
        assertTrue(plugin.getConfiguration().getPossibleRewardFor(new Block(56, (byte) 3)).get(0).matches(new Block(56, (byte) 3)));
        // "5-2" at 50 percent pays 0 or 2 to 5.
        Set<Integer> drops = new HashSet<>();
        // With 1000 draws every value the range allows shows up, so the sets must match exactly; a
        // 1 or a value above 5 would make them differ.
        for (int i = 0; i < 1000; i++) {
            drops.add(wool.getNumDropsThisTime());
        }
        assertEquals(new HashSet<>(Arrays.asList(0, 2, 3, 4, 5)), drops);
    }
}
