/*
 * Handles the command where a player asks an online target for permission to teleport to that
 * target. It validates the sender and the one name argument, messages both players with text from
 * the plugin config, and records the pending request in the static map `tpa`.
 * `MultiRequestsTPACCEPT` later reads that map, keyed by the player who received the request, to
 * carry out the teleport.
 */
package me.MiraRa.Commands;

import java.util.HashMap;

import me.MiraRa.Teleport.Teleport;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MultiRequestsTPA implements CommandExecutor {

    /**
     * Owning plugin, used only to read message templates from its config when a command runs.
     */
    private Teleport plugin;

    public MultiRequestsTPA(Teleport plugin) {
        this.plugin = plugin;
    }

    /*
     * The HashMap which contains all the incoming requests.
     */
    public static HashMap<Player, Player> tpa = new HashMap<Player, Player>();

    /**
     * Checks run in a fixed order: console sender, permission, argument count, target online, then
     * not the sender. The first failing check sends its message and ends the call.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("[MultiRequests] Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;
        // Stays null when no argument was given, so the later checks never index an empty array.
        Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;

        if (player.hasPermission("MultiRequests.tpa_request")) {

            // Exactly one argument is accepted; zero or two or more arguments get the usage
            // message instead.
            if (args.length == 1) {

                if (target != null) {

                    // This is a reference comparison, so it relies on the lookup returning the
                    // same `Player` object as the sender.
                    if (target != player) {

                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Get_Teleport_request").replace("<Player>", player.getName())));
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Sends_Teleport_request").replace("<Player>", args[0])));

                        // The values are requesters, so this drops the sender's earlier outgoing
                        // request and keeps the one they received.
                        if (tpa.containsValue(player)) {
                            tpa.values().remove(player);
                        }

                        // Keyed by target, so a target holds one pending incoming request: if A
                        // and then B send /tpa C, the map ends as {C: B} and A's request is gone.
                        tpa.put(target, player);

                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Request_to_Yourself")));
                    }

                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Not_Online").replace("<Player>", args[0])));
                }

            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Unknown_Command").replace("<Command>", "/tpa [name]")));
            }

        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Permission")));
        }

        // Returning true on every path keeps Bukkit from printing the command's usage text from
        // plugin.yml.
        return true;
    }
}
