/*
 * Drives the plugin end to end through the stubbed Server. Before each test, the config file is
 * deleted, System.out is captured and a fresh Server is built; most tests then load the plugin
 * from plugin.yml. Each test dispatches lines as typed at the console and checks three things: the
 * printed "to NAME: text" messages, the "moves" lines from teleports, and the static request maps
 * of MultiRequestsTPA and MultiRequestsTPAHERE. Players exist only after their name is first
 * mentioned in a dispatched line.
 */
package me.MiraRa.Teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import me.MiraRa.Commands.MultiRequestsTPA;
import me.MiraRa.Commands.MultiRequestsTPAHERE;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Enables the plugin on the stand-in server (working directory target/) and runs commands as the
 * server does, reading what each player was sent.
 */
class TeleportTest {

    /**
     * Relative, so it resolves against the working directory, as does the
     * plugins/<name>/config.yml path that JavaPlugin.getConfig builds.
     */
    private static final Path CONFIG = Path.of("plugins/MultiRequests/config.yml");
    /**
     * Kept so stop can restore the real console after each test.
     */
    private final PrintStream stdout = System.out;
    /**
     * Collects everything the server and senders print; run resets it so each call returns only
     * its own lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Each test starts without a config file, so the plugin writes its defaults, unless the
        // test writes its own file first.
        Files.deleteIfExists(CONFIG);
        // Redirected before the Server is built, so the join lines and messages it prints land in
        // output.
        System.setOut(new PrintStream(output, true));
        // The constructor stores itself in Bukkit.server, which is how Player.hasPermission and
        // JavaPlugin.getCommand reach this instance.
        server = new Server();
    }

    @AfterEach
    void stop() {
        System.setOut(stdout);
    }

    /** Runs the lines as typed at the server and returns what it printed. */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        return output.toString();
    }

    @Test
    void enablingWritesTheHeaderAndAllMessages() throws Exception {
        server.load();
        String config = Files.readString(CONFIG);
        // The header is written as "# " lines ahead of the YAML, so the file starts with its first
        // line.
        assertTrue(config.startsWith("# Thanks for using this plugin."));
        Map<String, Map<String, String>> values = new Yaml().load(config);
        // The loaded YAML nests every message under MultiRequests, and 16 keys are expected there.
        assertEquals(16, values.get("MultiRequests").size());
    }

    @Test
    void anEditedMessageIsKeptAndSent() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // Only No_Request is preset; the test checks that enabling keeps this value in the saved
        // file and that it is sent instead of the default.
        Files.writeString(CONFIG, "MultiRequests:\n  No_Request: '&cNothing pending'\n");
        server.load();
        assertTrue(Files.readString(CONFIG).contains("No_Request: '&cNothing pending'"));
        // Bob joins on this very line, so he has nothing pending; the sender strips the &c colour
        // code before printing.
        assertTrue(run("Bob /tpaccept").contains("to Bob: Nothing pending"));
    }

    @Test
    void tpaAsksTheTargetAndIsPending() throws Exception {
        server.load();
        // The target is typed in lower case; the player is still found because Server.getPlayer
        // lowercases names, and Alice's reply echoes bob as typed.
        String out = run("Bob", "Alice /tpa bob");
        assertTrue(out.contains("to Bob: [MultiRequests] You received a teleport request from Alice."));
        assertTrue(out.contains("to Alice: [MultiRequests] You've successfully sent your teleport request to bob."));
        // A reply beginning with / would be the server's usage text, printed only when onCommand
        // returns false.
        assertFalse(out.contains("to Alice: /"));
        // The map is keyed by the target and holds the requester: Bob's entry is Alice.
        assertSame(server.getPlayer("Alice"), MultiRequestsTPA.tpa.get(server.getPlayer("Bob")));
        // Alice's next request replaces her one to Bob and keeps the one Carol sent her.
        run("Carol /tpa Alice", "Alice /tpa Carol");
        assertFalse(MultiRequestsTPA.tpa.containsKey(server.getPlayer("Bob")));
        assertSame(server.getPlayer("Carol"), MultiRequestsTPA.tpa.get(server.getPlayer("Alice")));
    }

    @Test
    void tpahereAsksTheTargetAndIsPending() throws Exception {
        server.load();
        String out = run("Bob", "Alice /tpahere bob");
        assertTrue(out.contains("to Bob: [MultiRequests] You received a teleport request to teleport yourself to Alice."));
        // Unlike /tpa, the reply names the target by the Player's own name, Bob, not as typed.
        assertTrue(out.contains("to Alice: [MultiRequests] You've successfully sent your teleport request to Bob."));
        assertFalse(out.contains("to Alice: /"));
        assertSame(server.getPlayer("Alice"), MultiRequestsTPAHERE.tpahere.get(server.getPlayer("Bob")));
        // Alice's next request replaces her one to Bob and keeps the one Carol sent her.
        run("Carol /tpahere Alice", "Alice /tpahere Carol");
        assertFalse(MultiRequestsTPAHERE.tpahere.containsKey(server.getPlayer("Bob")));
        assertSame(server.getPlayer("Carol"), MultiRequestsTPAHERE.tpahere.get(server.getPlayer("Alice")));
    }

    @Test
    void commandsRefuseTheConsoleMissingPermissionsAndWrongArguments() throws Exception {
        server.load();
        run("Bob", "Alice");
        // Each row holds the command label, the permission suffix after "MultiRequests.", and the
        // usage text expected in the Unknown_Command message.
        String[][] commands = {{"tpa", "tpa_request", "/tpa [name]"}, {"tpahere", "tpahere_request", "/tpahere [name]"},
            {"tpaccept", "tpaccept", "/tpaccept"}, {"tpdeny", "tpdeny", "/tpdeny"}, {"multirequests", "help", "/multirequests"}};
        for (String[] command : commands) {
            // A line without a leading name is sent by the console.
            assertTrue(run("/" + command[0] + " Bob").contains("to CONSOLE: [MultiRequests] Only players can use this command!"));
            // One argument too many must give the usage message.
            assertTrue(run("Alice /" + command[0] + " Bob x").contains("to Alice: [MultiRequests] Please use " + command[2] + "."));
            // Permissions live in one set on the Server, so removing it affects every player; it
            // is added back so the next rows still run with it.
            server.permissions.remove("MultiRequests." + command[1]);
            assertTrue(run("Alice /" + command[0] + " Bob").contains("to Alice: [MultiRequests] You have no permission for this command!"));
            server.permissions.add("MultiRequests." + command[1]);
        }
        for (String command : new String[] {"/tpa", "/tpahere"}) {
            assertTrue(run("Alice " + command).contains("to Alice: [MultiRequests] Please use " + command + " [name]."));
            // ALICE checks that self-targeting is caught regardless of case.
            assertTrue(run("Alice " + command + " ALICE").contains("to Alice: [MultiRequests] You can't send a teleport request to yourself!"));
            // Nobody was never mentioned, so no such Player exists.
            assertTrue(run("Alice " + command + " Nobody").contains("to Alice: [MultiRequests] The Player Nobody is not Online!"));
        }
    }

    @Test
    void tpacceptAnswersTpaBeforeTpahereAndMovesTheRightPlayer() throws Exception {
        server.load();
        // Players join at x=0, 16 and 32 in mention order; Bob now holds a /tpa from Alice and a
        // /tpahere from Carol.
        run("Alice", "Bob", "Carol", "Alice /tpa Bob", "Carol /tpahere Bob");
        String out = run("Bob /tpaccept");
        // For /tpa the requester moves: Alice goes from 0 to Bob at 16.
        assertTrue(out.contains("Alice moves from x=0 to x=16"));
        assertTrue(out.contains("to Bob: [MultiRequests] You have successfully accepted the teleport request from Alice and teleport him to yourself."));
        assertTrue(out.contains("to Alice: [MultiRequests] The player Bob has successfully accepted your teleport request."));
        out = run("Bob /tpaccept");
        // For /tpahere the target moves: Bob goes from 16 to Carol at 32.
        assertTrue(out.contains("Bob moves from x=16 to x=32"));
        assertTrue(out.contains("to Bob: [MultiRequests] You have successfully accepted the teleport request from Carol."));
        assertTrue(out.contains("to Carol: [MultiRequests] The player Bob has successfully accepted your teleport request and teleport himself to you."));
        assertTrue(run("Bob /tpaccept").contains("to Bob: [MultiRequests] You haven't received a teleport request!"));
    }

    @Test
    void tpdenyRefusesTpaThenTpahereAndNobodyMoves() throws Exception {
        server.load();
        run("Alice", "Bob", "Carol", "Alice /tpa Bob", "Carol /tpahere Bob");
        String out = run("Bob /tpdeny");
        assertTrue(out.contains("to Bob: [MultiRequests] You have successfully denied the teleport request from Alice."));
        assertTrue(out.contains("to Alice: [MultiRequests] The player Bob has denied your teleport request."));
        // Appended rather than replaced, so the check for "moves" covers both denials.
        out += run("Bob /tpdeny");
        assertTrue(out.contains("to Bob: [MultiRequests] You have successfully denied the teleport request from Carol."));
        assertTrue(out.contains("to Carol: [MultiRequests] The player Bob has denied your teleport request."));
        assertFalse(out.contains("moves"));
        assertTrue(run("Bob /tpdeny").contains("to Bob: [MultiRequests] You haven't received a teleport request!"));
        // Both maps must now be empty for Bob, so /tpaccept finds nothing either.
        assertTrue(run("Bob /tpaccept").contains("to Bob: [MultiRequests] You haven't received a teleport request!"));
    }

    @Test
    void multirequestsListsTheCommands() throws Exception {
        server.load();
        String out = run("Alice /multirequests");
        // Only the start of each help line is checked, after the sender has stripped the colour
        // codes.
        for (String command : new String[] {"/tpa [name]:", "/tpahere [name]:", "/tpaccept:", "/tpdeny:"}) {
            assertTrue(out.contains("to Alice: [MultiRequests] " + command));
        }
    }
}
