/*
 * Drives the spawn and AFK commands by running typed lines on a StandInServer, each naming a
 * player, then a command, permission, position or tab request, and checks what players, and once
 * System.out, received. Every test starts from the same two spawn points and one AFK point, so the
 * expected messages and completions follow from that setup.
 */
package net.beltaza.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class CommandsTest {

    @TempDir
    Path dir;

    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Plaza is made the default spawn, so a bare /spawn goes to Plaza at 40, 70, -8 although
        // Hub comes first.
        server = TestServer.start(dir, "areas.default-spawn", "Plaza");
        // Hub is set where alice starts, 0.5, 64, 0.5; she moves before each later point, so all
        // three land at distinct positions.
        run("alice perm skspawn.admin", "alice /setspawn Hub", "alice at 40 70 -8",
                "alice /setspawn Plaza", "alice at 9 64 9", "alice /setafk Pond");
        for (String player : List.of("alice", "bob")) {
            run(player + " perm skspawn.use", player + " perm skspawn.afk");
        }
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    private List<String> received(String player) {
        return server.player(player).received();
    }

    private void assertAfkCount(int count) {
        run("alice /afks");
        // The Pond entry is the last menu line, so its count shows how many players are held
        // there.
        assertEquals("chat: \u00a77- \u00a7fPond \u00a77(" + count + " here)",
                received("alice").get(received("alice").size() - 1));
    }

    @Test
    void setPointsAreGoneToAndStayAfterARestart() throws Exception {
        // hub in lower case still finds Hub, as point lookups ignore case.
        run("bob /spawn", "bob /spawn hub", "bob /afk");
        assertEquals(List.of("teleported to world 40.0 70.0 -8.0", "chat: \u00a7aYou are at spawn Plaza.",
                "action bar: \u00a7aYou are at spawn Plaza.", "teleported to world 0.5 64.0 0.5",
                "chat: \u00a7aYou are at spawn Hub.", "action bar: \u00a7aYou are at spawn Hub.",
                "teleported to world 9.0 64.0 9.0", "chat: \u00a7aYou are at AFK area Pond.",
                "action bar: \u00a7aYou are at AFK area Pond."), received("bob"));
        // A second server on the same folder reads the saved points back from spawns.yml.
        server = TestServer.start(dir);
        assertEquals("completions: [Hub, Plaza]", server.run("bob tab /spawn"));
    }

    @Test
    void listShowsTheMenuWithTheLiveAfkCount() {
        run("bob /afk pond", "alice /spawns");
        assertEquals(List.of("chat: \u00a76Spawn points:", "chat: \u00a77- \u00a7fHub", "chat: \u00a77- \u00a7fPlaza"),
                received("alice").subList(received("alice").size() - 3, received("alice").size()));
        assertAfkCount(1);
    }

    @Test
    void deleteRemovesThePoint() {
        // The deleted message repeats the name as typed, HUB, not as stored.
        run("alice /delspawn HUB", "bob /spawn hub");
        assertTrue(received("alice").contains("chat: \u00a76[Spawn] \u00a7rspawn HUB deleted."));
        assertEquals("chat: \u00a76[Spawn] \u00a7r\u00a7cThere is no spawn called hub.", received("bob").get(0));
    }

    @Test
    void tabCompletesPointNamesForGoAndDelete() {
        assertEquals("completions: [Plaza]", server.run("bob tab /spawn pL"));
        // With no typed prefix /delafk offers every AFK point, while /setspawn gets no completions
        // at all.
        assertEquals("completions: [Pond]", server.run("bob tab /delafk"));
        assertEquals("completions: []", server.run("bob tab /setspawn p"));
    }

    @Test
    void theAfkCountFollowsThePlayerOut() {
        run("bob /afk", "bob /spawn");
        assertAfkCount(0);
        run("bob /afk");
        // The void catch sends bob to spawn, which takes him out of Pond.
        server.callEvent(new EntityDamageEvent(server.player("bob"), EntityDamageEvent.DamageCause.VOID));
        assertAfkCount(0);
        run("bob /afk", "bob quit");
        assertAfkCount(0);
    }

    @Test
    void refusalsTellWhy() {
        // For bob's /setafk the permission check comes before the usage check, so he hears the
        // refusal, not the usage line.
        run("bob /afk nowhere", "bob /setafk", "bob /delafk Pond", "alice /setafk", "alice /delspawn nowhere");
        assertEquals(List.of("chat: \u00a76[Spawn] \u00a7r\u00a7cThere is no AFK area called nowhere.",
                "chat: \u00a76[Spawn] \u00a7r\u00a7cYou may not do that.",
                "chat: \u00a76[Spawn] \u00a7r\u00a7cYou may not do that."), received("bob"));
        assertTrue(received("alice").containsAll(List.of("chat: \u00a76[Spawn] \u00a7rUsage: /setafk <name>",
                "chat: \u00a76[Spawn] \u00a7r\u00a7cThere is no spawn called nowhere.")));
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Console replies land on System.out here, so it is captured, then restored in finally for
        // the tests that follow.
        System.setOut(new PrintStream(console, true));
        try {
            // Deleting Pond leaves no AFK point, so a bare /afk answers with the none message.
            run("alice /delafk Pond", "alice /afk", "console /spawn");
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("console <- \u00a76[Spawn] \u00a7rOnly players can do that."));
        assertTrue(received("alice").contains("chat: \u00a76[Spawn] \u00a7rThere is no AFK area yet."));
    }
}
