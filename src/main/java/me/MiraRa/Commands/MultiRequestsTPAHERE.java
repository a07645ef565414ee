/*
 * Handles the command where a player asks an online target to teleport to them. It mirrors the
 * /tpa handler: the same validation order, config messages and one-name argument rule. Requests go
 * into the separate static map `tpahere`, keyed by the player who received the request.
 * `MultiRequestsTPACCEPT` consults this map only when the player has no pending /tpa request. The
 * two maps are independent, so a /tpahere sent here leaves the sender's /tpa entry untouched.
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

public class MultiRequestsTPAHERE implements CommandExecutor {

    private Teleport plugin;

    public MultiRequestsTPAHERE(Teleport plugin) {
        this.plugin = plugin;
    }

    /**
     * Maps each player who received a request to the requester who wants that player brought to
     * them. `MultiRequestsTPACCEPT` reads and clears it.
     */
    public static HashMap<Player, Player> tpahere = new HashMap<Player, Player>();

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("[MultiRequests] Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;
        // Same name lookup as /tpa; it stays null without an argument so later checks never read
        // args[0] from an empty array.
        Player target = args.length > 0 ? Bukkit.getServer().getPlayer(args[0]) : null;

        if (player.hasPermission("MultiRequests.tpahere_request")) {

            // Any argument count other than one leads to the /tpahere usage message.
            if (args.length == 1) {

                if (target != null) {

                    if (target != player) {

                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Get_Teleporthere_request").replace("<Player>", player.getName())));
                        // Reuses the /tpa confirmation template, and fills <Player> with the
                        // matched player's name rather than the raw argument.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Sends_Teleport_request").replace("<Player>", target.getName())));


                        // The values are requesters, so this drops the sender's earlier outgoing
                        // request and keeps the one they received.
                        if (tpahere.containsValue(player)) {
                            tpahere.values().remove(player);
                        }

                        // A newer /tpahere to the same target overwrites the earlier one, so a
                        // target keeps just the latest requester.
                        tpahere.put(target, player);

                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Request_to_Yourself")));
                    }

                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Not_Online").replace("<Player>", args[0])));
                }

            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Unknown_Command").replace("<Command>", "/tpahere [name]")));
            }

        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Permission")));
        }

        return true;
    }
}
