// Stand-in for the Bukkit API, not served here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player typed on the console; an op has every permission, any other none. */
public class Player implements Entity {

    private final String name;
    private final boolean op;
    private final UUID uuid = UUID.randomUUID();
    private Inventory inventory;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Player getPlayer() {
        return this;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void openInventory(Inventory inventory) {
        // Opening over an open inventory fires no close event here, unlike Bukkit.
        this.inventory = inventory;
        Bukkit.getServer().print(name + " opened " + inventory);
    }

    public void closeInventory() {
        if (inventory != null) {
            Bukkit.getServer().print(name + " closed the inventory");
            inventory = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getServer().print(name + " got effect " + effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        Bukkit.getServer().print(name + " lost effect " + type);
    }
}
