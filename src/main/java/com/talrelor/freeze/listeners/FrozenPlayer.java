/*
 * Enforces restrictions on players whose UUID is in the shared frozen list in Utils. Each handler
 * first checks that list. It then cancels the event when the matching FreezeSettings switch
 * forbids the action: being hit, with a message to the attacker, dropping or picking up items,
 * breaking or placing blocks, and chatting. Inventory clicks are cancelled for frozen players with
 * no setting. When a frozen player quits, staff are notified and the configured punishment
 * commands run from the console.
 */
package com.talrelor.freeze.listeners;

import com.talrelor.freeze.Freeze;
import com.talrelor.freeze.gui.FreezeInventory;
import com.talrelor.freeze.utils.Utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class FrozenPlayer implements Listener {

    private Freeze freeze;
    private FreezeInventory freezeInventory;

    public FrozenPlayer(Freeze freeze, FreezeInventory freezeInventory) {
        this.freeze = freeze;
        this.freezeInventory = freezeInventory;
    }

    @EventHandler
    private void onAttack(EntityDamageByEntityEvent event) {
        final Entity entity = event.getEntity();
        final Entity attacker = event.getDamager();
        // Only the damaged entity's frozen state is checked here.
        if (entity instanceof Player) {
            if (Utils.getInstance().frozenList.contains(entity.getUniqueId())) {
                if (freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("No-Hit")) {
                    event.setCancelled(true);
                    // For projectiles, the damager is the projectile entity itself rather than
                    // whoever fired it.
                    attacker.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Attack-Frozen-Player")));
                }
            }
        }
    }

    @EventHandler
    private void onDrop(PlayerDropItemEvent event) {
        final Player player = event.getPlayer();
        final UUID uuid = player.getUniqueId();
        if (Utils.getInstance().frozenList.contains(uuid)) {
            // getBoolean returns false for a missing key, so drops stay blocked unless
            // Allow-Item-Drop is explicitly true; the same holds for the other Allow- switches
            // below.
            if (!freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Allow-Item-Drop")) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    private void onPickup(PlayerPickupItemEvent event) {
        final Player player = event.getPlayer();
        final UUID uuid = player.getUniqueId();
        if (Utils.getInstance().frozenList.contains(uuid)) {
            if (!freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Allow-Item-Pickup")) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    private void onBreak(BlockBreakEvent event) {
        final Player player = event.getPlayer();
        final UUID uuid = player.getUniqueId();
        if (Utils.getInstance().frozenList.contains(uuid)) {
            if (!freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Allow-Block-Break")) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    private void onPlace(BlockPlaceEvent event) {
        final Player player = event.getPlayer();
        final UUID uuid = player.getUniqueId();
        if (Utils.getInstance().frozenList.contains(uuid)) {
            if (!freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Allow-Block-Place")) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * This event can fire off the main server thread, so the frozen list and config are read from
     * the chat thread here.
     */
    @EventHandler
    private void onChat(AsyncPlayerChatEvent event) {
        final Player player = event.getPlayer();
        final UUID uuid = player.getUniqueId();
        if (Utils.getInstance().frozenList.contains(uuid)) {
            if (!freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Allow-Chat")) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    private void onClick(InventoryClickEvent event) {
        final Player player = (Player) event.getWhoClicked();
        final UUID uuid = player.getUniqueId();
        if (Utils.getInstance().frozenList.contains(uuid)) {
            // Cancelled whatever was clicked, which also stops a frozen player from taking items
            // out of the freeze GUI.
            event.setCancelled(true);
        }
    }

    @EventHandler
    private void onLeave(PlayerQuitEvent event) {
        final Player player = event.getPlayer();
        final UUID uuid = player.getUniqueId();
        // Nothing here removes the UUID from the frozen list.
        if (Utils.getInstance().frozenList.contains(uuid)) {
            // Each recognised value sends the staff notice first. A value other than NONE, BAN or
            // CUSTOM matches no case and does nothing, and a missing value makes the String switch
            // throw NullPointerException.
            switch (freeze.getConfig().getConfigurationSection("PunishmentSettings").getString("Frozen-Leave-Punishment")) {
                case "NONE": {
                    quitMessage(player);
                    break;
                }
                case "BAN": {
                    quitMessage(player);
                    // Ban-Format is read by full path and %player% is replaced with the name; for
                    // example "ban %player%" becomes "ban Steve" for a player named Steve.
                    Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), freeze.getConfig().getString("PunishmentSettings.Ban-Format").replace("%player%", player.getName()));
                    break;
                }
                case "CUSTOM" : {
                    quitMessage(player);
                    // Each custom command runs as the console, in list order, with %player%
                    // replaced.
                    for (String string : freeze.getConfig().getConfigurationSection("PunishmentSettings").getStringList("Custom-Commands")) {
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), string.replace("%player%", player.getName()));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Notifies every online player who holds sfreeze.freeze, the same permission the freeze
     * command checks, that the frozen player left; %player% is replaced before colour codes are
     * translated.
     */
    private void quitMessage(Player player) {
        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (staff.hasPermission("sfreeze.freeze")) {
                staff.sendMessage(ChatColor.translateAlternateColorCodes('&', freeze.getConfig().getString("FreezeMessages.Frozen-Player-Quit").replace("%player%", player.getName())));
            }
        }
    }
}
