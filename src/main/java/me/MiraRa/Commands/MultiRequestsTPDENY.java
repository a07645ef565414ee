package me.MiraRa.Commands;

import me.MiraRa.Teleport.Teleport;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /tpdeny: refuses the pending request held for the sender, whether it is in the /tpa map
 * or the /tpahere map. Nobody moves.
 */
public class MultiRequestsTPDENY implements CommandExecutor {

    private Teleport plugin;

    public MultiRequestsTPDENY(Teleport plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("[MultiRequests] Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;

        if (player.hasPermission("MultiRequests.tpdeny")) {

            if (args.length == 0) {

                // As with /tpaccept, a pending /tpa is answered before a pending /tpahere. remove
                // yields the requester, or null when neither map holds a request.
                Player requester = MultiRequestsTPA.tpa.containsKey(player) ? MultiRequestsTPA.tpa.remove(player) : MultiRequestsTPAHERE.tpahere.remove(player);

                if (requester != null) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.You_Request_Denied").replace("<Player>", requester.getName())));
                    requester.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Someone_Request_Denied").replace("<Player>", player.getName())));
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Request")));
                }

            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Unknown_Command").replace("<Command>", "/tpdeny")));
            }

        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Permission")));
        }
        return true;
    }
}
