// Stand-in for the Minecraft server's Bukkit API: loads the plug-in named by plugin.yml and runs
// the commands typed on standard input, as "NAME /command args" (a player) or "/command args"
// (the console).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE");
    public final Map<String, Command> commands = new HashMap<>();
    /** Permissions plugin.yml grants every player (default: true); players are not operators. */
    public final Set<String> permissions = new HashSet<>();

    public Server() {
        Bukkit.server = this;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** Reads plugin.yml, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                permissions.add(name);
            }
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setName((String) description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    /** Runs one input line; a player joins on first mention. */
    public void dispatch(String line) {
        if (line.isBlank()) {
            return;
        }
        String[] words = line.trim().split("\\s+");
        int first = words[0].startsWith("/") ? 0 : 1;
        CommandSender sender = first == 0 ? console : players.computeIfAbsent(words[0].toLowerCase(), key -> {
            System.out.println(words[0] + " joined the game");
            return new Player(words[0], 16 * players.size());
        });
        if (words.length == first) {
            return;
        }
        String label = words[first].substring(1);
        Command command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.execute(sender, label, Arrays.copyOfRange(words, first + 1, words.length))) {
            // The command's usage text, which is "/name" when plugin.yml gives none.
            sender.sendMessage("/" + command.getName());
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.dispatch(line);
        }
        plugin.onDisable();
    }
}
