/*
 * Starts and stops the plugin. On enable it stores itself in a static field, logs to the console,
 * builds a FreezeInventory, writes the default config to disk, binds the freeze command and
 * registers the event listeners. The command executor and the FrozenPlayer listener receive the
 * same FreezeInventory instance, and every part reads its settings from this plugin's config.
 */
package com.talrelor.freeze;

import com.talrelor.freeze.commands.FreezeCommand;
import com.talrelor.freeze.gui.FreezeInventory;
import com.talrelor.freeze.listeners.FrozenPlayer;
import com.talrelor.freeze.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Freeze extends JavaPlugin {

    public static Freeze freeze;

    public FreezeInventory freezeInventory;

    public void onEnable() {
        // Set first so getFreeze() returns this instance to anything run later in startup.
        freeze = this;
        Utils.getInstance().toConsole("&e[Freeze] Loaded.");
        // Created before the command and listeners because both take it in their constructors.
        freezeInventory = new FreezeInventory(this);
        new FreezeCommand(this, freezeInventory);
        loadConfiguration();
        registerCommands();
        registerListeners();
    }
    
    public void onDisable() {
        Utils.getInstance().toConsole("&c[Freeze] Disabled.");
    }

    public void loadConfiguration() {
        // Fills in keys missing from the loaded config with the bundled defaults, and saveConfig
        // writes the result to disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }
    private void registerCommands() {
        getCommand("freeze").setExecutor(new FreezeCommand(this, freezeInventory));
    }

    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new FrozenPlayer(this, freezeInventory), this);
        Bukkit.getPluginManager().registerEvents(new FreezeInventory(this), this);
    }

    public static Freeze getFreeze() {
        return freeze;
    }

}
