package net.beltaza.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class StartTest {

    /**
     * JUnit injects a fresh empty folder for each test, so files written by one test never reach
     * another.
     */
    @TempDir
    Path dir;

    @Test
    void startWritesTheDefaultsAndStopClearsTheAfkCounts() throws Exception {
        StandInServer server = new StandInServer(dir.toFile());
        JavaPlugin plugin = server.load();
        // Each path is under the SKSpawn folder inside the server folder, and the file name
        // doubles as the assertion's failure message.
        for (String file : List.of("lang/en/settings.yml", "lang/en/menu-spawns.yml", "lang/en/menu-afk.yml", "spawns.yml")) {
            assertTrue(Files.exists(dir.resolve("SKSpawn/" + file)), file);
        }
        server.run("alice perm skspawn.admin");
        server.run("alice perm skspawn.afk");
        server.run("alice /setafk Pond");
        server.run("alice /afk");
        // At this point alice is counted at Pond. Disabling and then enabling must keep the Pond
        // entry but list it with nobody there.
        server.disablePlugin(plugin);
        plugin.setEnabled(true);
        server.run("alice /afks");
        assertTrue(server.player("alice").received().contains("chat: \u00a77- \u00a7fPond \u00a77(0 here)"));
    }

    @Test
    void entriesOfAnUnloadedWorldAreSkipped() throws Exception {
        Files.createDirectories(dir.resolve("SKSpawn"));
        // Old names the nether, which this test treats as an unloaded world, so Hub must be the
        // only completion offered for /spawn.
        Files.writeString(dir.resolve("SKSpawn/spawns.yml"), "spawns:\n"
                + "  hub: {name: Hub, world: world, x: 1, y: 64, z: 1}\n"
                + "  old: {name: Old, world: nether, x: 1, y: 64, z: 1}\n");
        StandInServer server = new StandInServer(dir.toFile());
        server.load();
        assertEquals("completions: [Hub]", server.run("alice tab /spawn"));
    }

    @Test
    void aBrokenSpawnsFileFailsTheStartAndDisablesThePlugin() throws Exception {
        Files.createDirectories(dir.resolve("SKSpawn"));
        // An unclosed flow list is invalid YAML, so reading spawns.yml fails while the plugin
        // starts.
        Files.writeString(dir.resolve("SKSpawn/spawns.yml"), "spawns: [unclosed\n");
        List<String> logged = new ArrayList<>();
        // Collects each logged message so the test can look for the startup hint afterwards.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is attached before load because the failure is logged during start.
        Logger.getLogger("SKSpawn").addHandler(handler);
        try {
            JavaPlugin plugin = new StandInServer(dir.toFile()).load();
            assertFalse(plugin.isEnabled());
        } finally {
            // Loggers are shared across the whole JVM, so the handler is removed in finally to
            // keep it out of later tests even when the assertion fails.
            Logger.getLogger("SKSpawn").removeHandler(handler);
        }
        // Passing the collected messages as the failure text shows what was logged instead.
        assertTrue(logged.contains("Startup failed - check plugins/SKSpawn/lang/en/settings.yml"), logged.toString());
    }
}
