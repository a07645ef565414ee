/*
 * Answers /multirequests for players only. With the MultiRequests.help permission and no arguments
 * it sends four fixed lines listing /tpa, /tpahere, /tpaccept and /tpdeny. Extra arguments or a
 * missing permission instead send a message read from the plugin's config.
 */
package me.MiraRa.Commands;

import me.MiraRa.Teleport.Teleport;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /multirequests: lists the plugin's commands.
 */
public class MultiRequestsHelp implements CommandExecutor {

    /**
     * Held only to read configured messages through getConfig.
     */
    private Teleport plugin;

    public MultiRequestsHelp(Teleport plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, so the server never adds its own usage text after these replies.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("[MultiRequests] Only players can use this command!");
            return true;
        }

        Player player = (Player) sender;

        if (player.hasPermission("MultiRequests.help")) {

            if (args.length == 0) {
                // These four lines are fixed in code rather than read from config.yml, so editing
                // the config does not change them; & codes are turned into colours before sending.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&eMultiRequests&8]&3 &a/tpa [name]&3: asks the player to let you teleport to them."));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&eMultiRequests&8]&3 &a/tpahere [name]&3: asks the player to teleport themselves to you."));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&eMultiRequests&8]&3 &a/tpaccept&3: accepts the teleport request you received."));
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&eMultiRequests&8]&3 &a/tpdeny&3: denies the teleport request you received."));
            } else {
                // Any argument at all counts as misuse, and <Command> in the configured text
                // becomes /multirequests.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.Unknown_Command").replace("<Command>", "/multirequests")));
            }

        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("MultiRequests.No_Permission")));
        }
        return true;
    }
}
