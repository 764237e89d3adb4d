/*
 * Builds the freeze GUI and keeps it open while a player stays frozen. freezeInventory creates an
 * inventory from GUI.Inventory-Size and GUI.Title, places one item for each key under GUI.Items,
 * built from its Item, Name, Lore and Slot values, and opens it 10 ticks later. onClose runs that
 * build again for a player who is still in the frozen list when GUI.Closable is false, so closing
 * the window reopens it.
 */
package com.talrelor.freeze.gui;

import com.talrelor.freeze.Freeze;
import com.talrelor.freeze.utils.Utils;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FreezeInventory implements Listener {

    private final Freeze freeze;

    public FreezeInventory(Freeze freeze) {
        this.freeze = freeze;
    }

    public void freezeInventory(Player player) {

        // Bukkit requires the size of a chest-style inventory to be a multiple of 9.
        Inventory inventory = Bukkit.createInventory(null, freeze.getConfig().getConfigurationSection("GUI").getInt("Inventory-Size"), ChatColor.translateAlternateColorCodes('&', freeze.getConfig().getConfigurationSection("GUI").getString("Title")));
        freeze.getConfig().getConfigurationSection("GUI.Items").getKeys(false).forEach(section -> {
            String path = "GUI.Items." + section + ".";
            ItemStack item = new ItemStack(Material.matchMaterial(freeze.getConfig().getString(path + "Item")));
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', freeze.getConfig().getString(path + "Name")));
            ArrayList<String> Lore = new ArrayList<>();
            for (String string : freeze.getConfig().getStringList(path + "Lore")) {
                Lore.add(ChatColor.translateAlternateColorCodes('&', string));
            }
            meta.setLore(Lore);
            item.setItemMeta(meta);
            // Slot is a zero-based index that must fall inside the configured inventory size.
            inventory.setItem(freeze.getConfig().getInt(path + "Slot"), item);
        });
        // The 10-tick delay, half a second at 20 ticks per second, lets a close event finish
        // before the reopen from onClose takes effect.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this.freeze, new Runnable() {
            @Override
            public void run() {
                player.openInventory(inventory);
            }
        }, 10L);
    }
    @EventHandler
    private void onClose(InventoryCloseEvent event) {
        final Player player = (Player) event.getPlayer();
        final UUID uuid = player.getUniqueId();
        // Players not in the frozen list, including those just unfrozen, can close the GUI freely.
        if (Utils.getInstance().frozenList.contains(uuid)) {
            if (!freeze.getConfig().getConfigurationSection("GUI").getBoolean("Closable")) {
                freezeInventory(player);
            }
        }
    }
}
