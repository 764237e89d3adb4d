/*
 * Drives the Freeze plugin end to end: each test builds a Server on a fresh folder, loads the
 * plugin's classes and config.yml from target/classes, and feeds it console lines such as "join
 * Alex op" or "Steve drop". The assertions read only Server.log, the list of every printed line,
 * so each expected text must match the plugin's output exactly, colour codes included. start()
 * rewrites the packaged config.yml with string replacements before loading, so a test can flip
 * single settings. Each Server sets itself as the static Bukkit server in its constructor, so only
 * the most recently built one answers Bukkit calls.
 */
package com.talrelor.freeze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs the plugin from target/classes in the stand-in server, as its console would. */
class FreezeTest {

    /**
     * Alex joins as an op and freezes Steve, who joins without op; most tests begin from this
     * state.
     */
    static final String[] FREEZE_STEVE = {"join Alex op", "join Steve", "Alex /freeze Steve"};

    /**
     * Fresh per test; start() makes a new subfolder under it on each call, so a second start() in
     * the same test gets its own plugins folder.
     */
    @TempDir
    Path dir;
    /**
     * The server of the latest start(); run, count and printed all read it.
     */
    Server server;

    /** Starts a server whose plugins/Freeze/config.yml is config.yml with each "from", "to" pair replaced. */
    JavaPlugin start(String... edits) throws Exception {
        File root = Files.createTempDirectory(dir, "server").toFile();
        String config = Files.readString(Path.of("target/classes/config.yml"));
        // Edits come in (from, to) pairs, so an odd count fails on edits[i + 1]; replace changes
        // every occurrence, and a "from" text that is absent leaves the default silently in place.
        for (int i = 0; i < edits.length; i += 2) {
            config = config.replace(edits[i], edits[i + 1]);
        }
        // The config is written before load(), so the plugin finds an existing file whose edits it
        // must keep.
        new File(root, "plugins/Freeze").mkdirs();
        Files.writeString(root.toPath().resolve("plugins/Freeze/config.yml"), config);
        server = new Server(root);
        // Loading enables the plugin at once, so it is running when this returns.
        return server.load(new File("target/classes"));
    }

    /**
     * Server.line lets 20 ticks pass after each line, so tasks delayed up to 20 ticks have run
     * before the next line.
     */
    void run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
    }

    /**
     * Counts matching log lines, not occurrences: a line holding the text twice counts once.
     */
    long count(String text) {
        return server.log.stream().filter(line -> line.contains(text)).count();
    }

    /**
     * Passes when each text is in at least one log line, in any order; the text doubles as the
     * failure message.
     */
    void printed(String... texts) {
        for (String text : texts) {
            assertTrue(count(text) > 0, text);
        }
    }

    @Test
    void startWritesDefaultsKeepsEditsAndStops() throws Exception {
        // Uses dir itself as the root with no config written first, so the plugin must create
        // config.yml from its defaults.
        server = new Server(dir.toFile());
        JavaPlugin plugin = server.load(new File("target/classes"));
        printed("[Freeze] Loaded.");
        assertSame(plugin, Freeze.getFreeze());
        assertTrue(plugin.getCommand("freeze") != null);
        Path config = dir.resolve("plugins/Freeze/config.yml");
        Object defaults = new Yaml().load(Files.readString(Path.of("target/classes/config.yml")));
        // Comparing parsed YAML rather than raw text lets key order and formatting differ.
        assertEquals(defaults, new Yaml().load(Files.readString(config)));
        server.stop();
        printed("[Freeze] Disabled.");

        // Second phase: an edited value must survive a reload, so the plugin must not overwrite an
        // existing file.
        Files.writeString(config, Files.readString(config).replace("Inventory-Size: 27", "Inventory-Size: 9"));
        // This Server replaces the static Bukkit server; the first plugin was already disabled by
        // stop().
        new Server(dir.toFile()).load(new File("target/classes"));
        assertTrue(Files.readString(config).contains("Inventory-Size: 9"));
    }

    @Test
    void secondFreezeUndoesTheFirst() throws Exception {
        start();
        run(FREEZE_STEVE);
        run("Steve drop");
        printed("[Steve] §cYou have been frozen. Do not log out.", "[Alex] §aYou froze Steve.",
                "console ran: tellraw Alex [{\"text\":\"§eClick to teleport to Steve\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/tp Steve\"}",
                "Steve got effect SLOW amplifier 2", "Steve got effect BLINDNESS amplifier 1", "Steve drop: cancelled");

        // The same command again toggles Steve back, lifting both effects and the drop
        // restriction.
        run("Alex /freeze Steve", "Steve drop");
        printed("[Alex] §aYou unfroze Steve.", "[Steve] §aYou have been unfrozen.", "Steve lost effect SLOW",
                "Steve lost effect BLINDNESS", "Steve drop: allowed");
    }

    @Test
    void linkLineIsTheDiscordMessageOnlyWhenClickable() throws Exception {
        start();
        run(FREEZE_STEVE);
        printed("console ran: tellraw Steve [{\"text\":\"§7Join our Discord: \"},{\"text\":\"https://example.com/discord\","
                + "\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://example.com/discord\"}");
        // No placeholder may reach the log when the link is sent as clickable JSON.
        assertEquals(0, count("%link%"));

        // With Clickable-Message flipped to false, the plain chat line keeps %link% as written and
        // no tellraw goes to Steve.
        start("Clickable-Message: true", "Clickable-Message: false");
        run(FREEZE_STEVE);
        printed("[Steve] §7Join our Discord: %link%", "[Alex] §aYou froze Steve.");
        assertEquals(0, count("tellraw Steve"));
    }

    @Test
    void refusals() throws Exception {
        start();
        // After the joins: a console sender, a non-op sender, a drop by unfrozen Alex, no
        // argument, two arguments and a name that is not online.
        run("join Alex op", "join Steve", "console /freeze Steve", "Steve /freeze Alex", "Alex drop",
                "Alex /freeze", "Alex /freeze Steve Alex", "Alex /freeze Nobody");
        printed("[console] §cOnly players can use this command.", "[Steve] §cYou do not have permission.",
                "Alex drop: allowed", "[Alex] §cThat player is not online.");
        // Both the missing and the extra argument must print usage, hence exactly 2.
        assertEquals(2, count("[Alex] §cUsage: /freeze <player>"));
        // "froze" is a substring of both "froze" and "frozen", so no success message on either
        // side may appear.
        assertEquals(0, count("froze"));
    }

    @Test
    void guiOpensTenTicksAfterFreeze() throws Exception {
        start();
        run("join Alex op", "join Steve");
        // Dispatched directly rather than through run(), which would advance 20 ticks and hide the
        // delay.
        Bukkit.getServer().dispatchCommand(Bukkit.getPlayer("Alex"), "freeze Steve");
        // After nine ticks the GUI must still be closed; the tenth tick below opens it.
        for (int tick = 0; tick < 9; tick++) {
            Bukkit.getScheduler().tick();
        }
        assertEquals(0, count("Steve opened"));
        Bukkit.getScheduler().tick();
        // The exact line pins the default GUI: 27 slots, with items in slots 11 and 15.
        assertTrue(server.log.contains("Steve opened \"§cYou are frozen\" (27 slots), slot 11: PACKED_ICE \"§bFrozen\" [§7A staff member froze you.], "
                + "slot 15: PAPER \"§eWhat now?\" [§7Do not log out., §7Join our Discord and wait.]"));
    }

    @Test
    void guiReopensOnCloseUnlessClosable() throws Exception {
        start();
        run(FREEZE_STEVE);
        // Closing while frozen reopens the GUI, so "opened" appears twice.
        run("Steve close");
        assertEquals(2, count("Steve opened"));

        // start() builds a new Server with an empty log, so the count below sees only this second
        // run.
        start("Closable: false", "Closable: true");
        run(FREEZE_STEVE);
        run("Steve close");
        assertEquals(1, count("Steve opened"));
    }

    @Test
    void guiStaysClosedAfterUnfreeze() throws Exception {
        start();
        run(FREEZE_STEVE);
        // Once Steve is unfrozen, closing goes through and the GUI is not reopened.
        run("Alex /freeze Steve", "Steve close");
        printed("Steve closed the inventory");
        assertEquals(1, count("Steve opened"));
    }

    @Test
    void restrictionsApplyToFrozenPlayersUnlessAllowed() throws Exception {
        // Each action is tried by frozen Steve and by Bob, who was never frozen, to show the
        // restriction follows the frozen state.
        String[] actions = {"drop", "pickup", "break", "place", "chat", "click"};
        start();
        run(FREEZE_STEVE);
        run("join Bob");
        for (String action : actions) {
            run("Steve " + action, "Bob " + action);
            printed("Steve " + action + ": cancelled", "Bob " + action + ": allowed");
        }

        // Each flag allows its own event only: pickup stays forbidden while chat is allowed.
        start("Drop: false", "Drop: true", "Break: false", "Break: true", "Place: false", "Place: true", "Chat: false", "Chat: true");
        run(FREEZE_STEVE);
        for (String action : actions) {
            run("Steve " + action);
        }
        // The new server's log holds only Steve's six results, so exactly the four flipped flags
        // may read allowed.
        assertEquals(4, count(": allowed"));
        printed("Steve chat: allowed", "Steve pickup: cancelled", "Steve click: cancelled");
    }

    @Test
    void hitOnFrozenPlayerIsCancelledWithNoHit() throws Exception {
        start();
        run(FREEZE_STEVE);
        // Only hits on a frozen player are blocked; frozen Steve hitting Alex still goes through.
        run("Alex hit Steve", "Steve hit Alex");
        printed("Alex hit: cancelled", "[Alex] §cYou cannot hit a frozen player.", "Steve hit: allowed");

        start("No-Hit: true", "No-Hit: false");
        run(FREEZE_STEVE);
        run("Alex hit Steve");
        printed("Alex hit: allowed");
        assertEquals(0, count("[Alex] §cYou cannot hit"));
    }

    @Test
    void quitWhileFrozenTellsStaffAndPunishes() throws Exception {
        // Three configs in one test; each start() gives a new Server, so logs do not mix.
        for (String punishment : new String[] {"NONE", "BAN", "CUSTOM"}) {
            start("Punishment: NONE", "Punishment: " + punishment);
            run(FREEZE_STEVE);
            // Bob, who is not an op, joins so the test can check that the quit notice reaches
            // staff only.
            run("join Bob", "Steve quit");
            printed("[Alex] §cSteve left while frozen.");
            assertEquals(0, count("[Bob]"));
            // indexOf gives -1 when the line is absent, so these positions double as presence
            // checks.
            int kick = server.log.indexOf("console ran: kick Steve Left while frozen");
            int ban = server.log.indexOf("console ran: ban Steve Left while frozen");
            // For CUSTOM the kick must come first and the ban after it; for BAN and NONE that
            // ordered pair must not occur.
            assertEquals(punishment.equals("CUSTOM"), kick >= 0 && ban > kick, punishment);
            // Every punishment except NONE bans, CUSTOM included; NONE must run no ban.
            assertEquals(!punishment.equals("NONE"), ban >= 0, punishment);
        }
    }
}
