// Stand-in for the Minecraft server's Bukkit API: the console, or a player, who prints what it
// receives.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("to " + name + ": " + ChatColor.stripColor(message));
    }
}
