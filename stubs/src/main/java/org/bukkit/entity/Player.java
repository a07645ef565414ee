// Stand-in for the Minecraft server's Bukkit API: an online player with a position.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private int x;

    public Player(String name, int x) {
        super(name);
        this.x = x;
    }

    public boolean hasPermission(String permission) {
        return Bukkit.getServer().permissions.contains(permission);
    }

    public boolean teleport(Player other) {
        System.out.println(getName() + " moves from " + position() + " to " + other.position());
        x = other.x;
        return true;
    }

    private String position() {
        return "x=" + x;
    }
}
