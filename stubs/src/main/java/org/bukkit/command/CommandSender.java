// Stand-in for the Bukkit API, not served here.
package org.bukkit.command;

import org.bukkit.Bukkit;

public interface CommandSender {

    String getName();

    default void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + message);
    }
}
