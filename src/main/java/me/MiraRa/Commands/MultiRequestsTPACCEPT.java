/*
 * Accepts a pending request for the calling player by reading the static maps filled by
 * `MultiRequestsTPA` and `MultiRequestsTPAHERE`. A /tpa request moves the requester to the
 * acceptor, and a /tpahere request moves the acceptor to the requester. One request is resolved
 * per call, and the /tpa map is checked first. After a successful teleport both players are
 * messaged and the related entries are removed.
 */
package me.MiraRa.Commands;

import me.MiraRa.Teleport.Teleport;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MultiRequestsTPACCEPT implements CommandExecutor {

    private Teleport plugin;

    public MultiRequestsTPACCEPT(Teleport plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("[MultiRequests] Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;
        // Both lookups are made up front, and each is null when its map has no entry for this
        // player; only the one matching the branch taken below is used.
        Player tpaSender = MultiRequestsTPA.tpa.get(player);
        Player tpahereSender = MultiRequestsTPAHERE.tpahere.get(player);

        if (player.hasPermission("MultiRequests.tpaccept")) {

            // Only a bare /tpaccept is valid; there is no argument to pick between requesters.
            if (args.length == 0) {

                // If the player has both kinds pending, this call accepts only the /tpa one, and
                // the /tpahere entry stays for a later /tpaccept.
                if (MultiRequestsTPA.tpa.containsKey(player)) {

                    try {
                        // The requester is moved to the acceptor. Any exception in this block is
                        // reported as No_Request, and the map entries stay in place because the
                        // removals come after the teleport.
                        tpaSender.teleport(player);

                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.You_Request_Accepted").replace("<Player>", tpaSender.getName())));
                        tpaSender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Someone_Request_Accepted").replace("<Player>", player.getName())));

                        // Removes the accepted request, then any request the requester had
                        // received. Example: A sends /tpa B and C sends /tpa A; when B accepts, A
                        // moves to B, and both {B: A} and {A: C} are cleared.
                        MultiRequestsTPA.tpa.remove(player);
                        MultiRequestsTPA.tpa.remove(tpaSender);

                    } catch (Exception e) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Request")));
                    }

                } else if (MultiRequestsTPAHERE.tpahere.containsKey(player)) {

                    try {
                        // The direction is reversed here: the acceptor moves to the player who
                        // sent /tpahere.
                        player.teleport(tpahereSender);

                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.You_Requesthere_Accepted").replace("<Player>", tpahereSender.getName())));
                        tpahereSender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Someone_Requesthere_Accepted").replace("<Player>", player.getName())));

                        // Clears any request the requester had received as well as the accepted
                        // one, in the same way as the /tpa branch.
                        MultiRequestsTPAHERE.tpahere.remove(tpahereSender);
                        MultiRequestsTPAHERE.tpahere.remove(player);

                    } catch (Exception e) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Request")));
                    }

                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Request")));
                }

            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Unknown_Command").replace("<Command>", "/tpaccept")));
            }

        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Permission")));
        }
        // Always true, so Bukkit never adds its usage message on top of these replies.
        return true;
    }
}
