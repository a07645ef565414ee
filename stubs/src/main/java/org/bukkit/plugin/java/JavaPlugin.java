// Stand-in for the Minecraft server's Bukkit API: the base of a plug-in, with its commands and
// its plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private String name;
    private FileConfiguration config;

    public void setName(String name) {
        this.name = name;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Null for a command plugin.yml does not declare. */
    public Command getCommand(String name) {
        return Bukkit.getServer().commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File("plugins/" + name, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }
}
