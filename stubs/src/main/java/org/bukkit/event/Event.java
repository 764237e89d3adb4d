// Stand-in for the Bukkit API, not served here.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** An event about one player, which a handler may cancel. */
public class Event {

    private final Player player;
    private boolean cancelled;

    public Event(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
