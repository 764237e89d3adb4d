/*
 * Toggles the frozen state of a named online player. After checking that the sender is a player,
 * holds sfreeze.freeze, gave exactly one argument and named an online player, the executor adds or
 * removes that player's UUID in the frozen list held by Utils, which the listeners read. Freezing
 * can open the GUI, sends the frozen messages, tells the staff member, offers a click-to-teleport
 * message and applies potion effects. Unfreezing drops the UUID, closes the GUI, sends messages
 * and strips the same effect types. All texts and switches come from the FreezeMessages,
 * FreezeSettings, Potion-Effects and GUI config sections.
 */
package com.talrelor.freeze.commands;

import com.talrelor.freeze.Freeze;
import com.talrelor.freeze.gui.FreezeInventory;
import com.talrelor.freeze.utils.Utils;

import java.util.Arrays;
import java.util.UUID;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FreezeCommand implements CommandExecutor {

    private Freeze freeze;
    private FreezeInventory freezeInventory;

    public FreezeCommand(Freeze freeze, FreezeInventory freezeInventory) {
        this.freeze = freeze;
        this.freezeInventory = freezeInventory;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders are refused because the rest of the method needs a Player for replies
        // and click messages; returning false makes Bukkit also show the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Must-Be-Player")));
            return false;
        }
        Player player = ((Player) sender).getPlayer();

        // Only the command registered as freeze is handled; any other command name falls through
        // to return true with nothing done.
        if (cmd.getName().equalsIgnoreCase("freeze")) {
            System.out.println("Users Frozen: " + Utils.getInstance().frozenList.size());
            if (!player.hasPermission("sfreeze.freeze")) {
                player.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("No-Permission")));
                return false;
            }
            if (args.length != 1) {
                player.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Wrong-Command")));
                return false;
            }
            // A null result means no online player matched the argument, so offline players cannot
            // be frozen.
            if (Bukkit.getPlayer(args[0]) == null) {
                player.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("No-Player")));
                return false;
            }
            Player target = Bukkit.getPlayer(args[0]);
            UUID targetUUID = target.getUniqueId();
            // Membership in the shared list picks the branch, so running the command twice on the
            // same player freezes and then unfreezes.
            if (!Utils.getInstance().frozenList.contains(targetUUID)) {
                if (freeze.getConfig().getConfigurationSection("GUI").getBoolean("Enabled")) {
                    freezeInventory.freezeInventory(target);
                }
                // Both freeze branches send the messages, add the UUID, notify the staff member
                // and apply effects; only this one swaps %link% lines for a clickable link and
                // returns early.
                if (freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Clickable-Message")) {
                    for (String string : freeze.getConfig().getConfigurationSection("FreezeMessages").getStringList("Frozen-Message")) {
                        // A line containing %link% is replaced whole by the link message, so any
                        // other text on that line is not sent.
                        if (string.contains("%link%")) {
                            freezeLink(target);
                            continue;
                        }
                        target.sendMessage(Utils.getInstance().addColor(string));
                    }
                    // From this point the FrozenPlayer listeners and the GUI close handler treat
                    // the target as frozen.
                    Utils.getInstance().frozenList.add(targetUUID);
                    player.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Player-Who-Froze")).replace("%player%", target.getName()));
                    if (freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Teleport-Message-Enabled")) {
                        clickToTeleport(player, target);
                    }
                    if (freeze.getConfig().getConfigurationSection("FreezeSettings").getConfigurationSection("Potion-Effects").getBoolean("Enabled")) {
                        for (String string : freeze.getConfig().getConfigurationSection("FreezeSettings").getConfigurationSection("Potion-Effects").getStringList("Effects")) {
                            // Entries use the form NAME:LEVEL; for example "SLOW:2" gives effect
                            // "SLOW" and amplifier 2. An entry without a colon throws
                            // ArrayIndexOutOfBoundsException at index 1, and a non-numeric level
                            // throws NumberFormatException.
                            String[] effectAndLevel = string.split(":");
                            String effect = effectAndLevel[0];
                            System.out.println(effect);
                            System.out.println(Arrays.toString(effectAndLevel));
                            int level = Integer.parseInt(effectAndLevel[1]);
                            // A duration of 1000000000 ticks is about 578 days at 20 ticks per
                            // second, so the effect lasts until the unfreeze branch removes it.
                            target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effect), 1000000000, level));
                        }
                    }
                    return true;
                }
                // Without clickable messages, lines containing %link% are sent as plain text.
                for (String string : freeze.getConfig().getConfigurationSection("FreezeMessages").getStringList("Frozen-Message")) {
                    target.sendMessage(Utils.getInstance().addColor(string));
                }
                Utils.getInstance().frozenList.add(targetUUID);
                player.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Player-Who-Froze")).replace("%player%", target.getName()));
                if (freeze.getConfig().getConfigurationSection("FreezeSettings").getBoolean("Teleport-Message-Enabled")) {
                    clickToTeleport(player, target);
                }
                if (freeze.getConfig().getConfigurationSection("FreezeSettings").getConfigurationSection("Potion-Effects").getBoolean("Enabled")) {
                    for (String string : freeze.getConfig().getConfigurationSection("FreezeSettings").getConfigurationSection("Potion-Effects").getStringList("Effects")) {
                        String[] effectAndLevel = string.split(":");
                        String effect = effectAndLevel[0];
                        int level = Integer.parseInt(effectAndLevel[1]);
                        target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effect), 1000000000, level));
                    }
                }
            }else {
                // The UUID is removed before the inventory is closed, so the close handler in
                // FreezeInventory sees the player as unfrozen and does not reopen the GUI.
                Utils.getInstance().frozenList.remove(targetUUID);
                if (freeze.getConfig().getConfigurationSection("GUI").getBoolean("Enabled")) {
                    target.closeInventory();
                }
                // Unlike the freeze notice, %player% is replaced here before the colour codes are
                // translated.
                player.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Player-Who-Unfroze").replace("%player%", target.getName())));
                target.sendMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeMessages").getString("Unfrozen-Message")));
                if (freeze.getConfig().getConfigurationSection("FreezeSettings").getConfigurationSection("Potion-Effects").getBoolean("Enabled")) {
                    // Only the effect name before the colon is used, and any effect of that type
                    // is removed, whether or not freezing applied it.
                    for (String string : freeze.getConfig().getConfigurationSection("FreezeSettings").getConfigurationSection("Potion-Effects").getStringList("Effects")) {
                        String[] effectAndLevel = string.split(":");
                        String effect = effectAndLevel[0];
                        target.removePotionEffect(PotionEffectType.getByName(effect));
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends the target a two-part chat message: the Discord-Link-Text segment, then the
     * Discord-Link value shown as text that opens that same URL when clicked.
     */
    private void freezeLink(Player player) {
        FancyMessage linkMessage = new FancyMessage(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeSettings").getString("Discord-Link-Text")))
                .then(Utils.getInstance().addColor(freeze.getConfig().getConfigurationSection("FreezeSettings").getString("Discord-Link")))
                .link(freeze.getConfig().getConfigurationSection("FreezeSettings").getString("Discord-Link"))
                .tooltip("Click to open discord");
        linkMessage.send(player);
    }

    /**
     * Sends the staff member the Click-To-Teleport text with %player% filled in; clicking runs /tp
     * with the target's name as the clicker, so it still depends on their own /tp permission.
     */
    private void clickToTeleport(Player player, Player target) {
        String oldMessage = freeze.getConfig().getConfigurationSection("FreezeSettings").getString("Click-To-Teleport");
        String newMessage = oldMessage.replace("%player%", target.getName());
        FancyMessage teleportMessage = new FancyMessage(Utils.getInstance().addColor(newMessage))
                .command("/tp " + target.getName())
                .tooltip("Click here to teleport");
        teleportMessage.send(player);
    }
}
