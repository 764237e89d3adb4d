// Stand-in for the Bukkit API, not served here.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    /**
     * Exact name ignoring case; Bukkit also matches by name prefix.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name.toLowerCase());
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
