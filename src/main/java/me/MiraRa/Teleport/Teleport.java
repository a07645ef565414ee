/*
 * Acts as the plugin's entry point. On enable it binds each command name to its executor and then
 * writes the default message templates into the config file. Every executor receives this plugin
 * instance and reads its messages through `getConfig` when a command is handled. The templates use
 * & colour codes plus <Player> or <Command> placeholders that the executors fill in.
 */
package me.MiraRa.Teleport;

import me.MiraRa.Commands.MultiRequestsHelp;
import me.MiraRa.Commands.MultiRequestsTPA;
import me.MiraRa.Commands.MultiRequestsTPACCEPT;
import me.MiraRa.Commands.MultiRequestsTPAHERE;
import me.MiraRa.Commands.MultiRequestsTPDENY;

import org.bukkit.plugin.java.JavaPlugin;

public class Teleport extends JavaPlugin {

    public void onEnable() {
        System.out.println("[MultiRequests] This plugin was coded by ExampleDev");

        //Register commands and load the config
        registerCommands();
        loadConfig();

    }

    /**
     * Does nothing; the static request maps held by the command classes are not cleared here.
     */
    public void onDisable() {

    }

    /*
     * Register all available commands.
     */
    public void registerCommands() {

        // `getCommand` returns null for a name not declared in plugin.yml, so every name bound
        // here must be declared there, or `setExecutor` throws and enabling fails.
        getCommand("multirequests").setExecutor(new MultiRequestsHelp(this));
        // Each executor gets this plugin so it can look up message templates by their
        // "MultiRequests.*" keys at command time.
        getCommand("tpa").setExecutor(new MultiRequestsTPA(this));
        getCommand("tpdeny").setExecutor(new MultiRequestsTPDENY(this));
        getCommand("tpaccept").setExecutor(new MultiRequestsTPACCEPT(this));
        getCommand("tpahere").setExecutor(new MultiRequestsTPAHERE(this));
    }

    /*
     * Writes the default messages to the config and saves it.
     */
    public void loadConfig() {
        // The header text is written at the top of config.yml when the config is saved below.
        getConfig().options().header("Thanks for using this plugin. In this config you can edit the messages of this plugin. Have fun by using this plugin :) \n" +
                "~ ExampleDev \n");
        // `addDefault` only registers fallback values. The executors substitute <Player> or
        // <Command> first and then turn & codes into colours with `translateAlternateColorCodes`.
        getConfig().addDefault("MultiRequests.Get_Teleport_request", "&8[&eMultiRequests&8]&3 You received a teleport request from &a<Player>&3. Use /tpaccept or /tpdeny.");
        getConfig().addDefault("MultiRequests.Get_Teleporthere_request", "&8[&eMultiRequests&8]&3 You received a teleport request to teleport yourself to &a<Player>&3. Use /tpaccept or /tpdeny.");
        getConfig().addDefault("MultiRequests.Sends_Teleport_request", "&8[&eMultiRequests&8]&3 You've successfully sent your teleport request to &a<Player>&3.");
        getConfig().addDefault("MultiRequests.You_Request_Accepted", "&8[&eMultiRequests&8]&3 You have successfully accepted the teleport request from &a<Player>&3 and teleport him to yourself.");
        getConfig().addDefault("MultiRequests.You_Requesthere_Accepted", "&8[&eMultiRequests&8]&3 You have successfully accepted the teleport request from &a<Player>&3.");
        getConfig().addDefault("MultiRequests.Someone_Request_Accepted", "&8[&eMultiRequests&8]&3 The player &a<Player>&3 has successfully accepted your teleport request.");
        getConfig().addDefault("MultiRequests.Someone_Requesthere_Accepted", "&8[&eMultiRequests&8]&3 The player &a<Player>&3 has successfully accepted your teleport request and teleport himself to you.");
        getConfig().addDefault("MultiRequests.You_Request_Denied", "&8[&eMultiRequests&8]&3 You have successfully denied the teleport request from &a<Player>&3.");
        getConfig().addDefault("MultiRequests.Someone_Request_Denied", "&8[&eMultiRequests&8]&3 The player &a<Player>&3 has denied your teleport request.");
        getConfig().addDefault("MultiRequests.Teleport_Yourself", "&8[&eMultiRequests&8]&3 You teleport yourself to &a<Player>&3.");
        getConfig().addDefault("MultiRequests.Teleport_Someone_to_Yourself", "&8[&eMultiRequests&8]&3 &a<Player>&3 teleport himself to you.");
        getConfig().addDefault("MultiRequests.Request_to_Yourself", "&8[&eMultiRequests&8]&3 You can't send a teleport request to yourself!");
        getConfig().addDefault("MultiRequests.Unknown_Command", "&8[&eMultiRequests&8]&3 Please use <Command>.");
        getConfig().addDefault("MultiRequests.Not_Online", "&8[&eMultiRequests&8]&3 The Player &a<Player> &3is not Online!");
        getConfig().addDefault("MultiRequests.No_Request", "&8[&eMultiRequests&8]&3 You haven't received a teleport request!");
        getConfig().addDefault("MultiRequests.No_Permission", "&8[&eMultiRequests&8]&3 You have no permission for this command!");
        // `copyDefaults(true)` copies into the live config only the keys it lacks, so messages a
        // server owner has edited keep their values and newly added keys are filled in.
        getConfig().options().copyDefaults(true);
        // Writes config.yml to the plugin's data folder on every enable, so the file always holds
        // every default key after startup.
        saveConfig();

    }
}
