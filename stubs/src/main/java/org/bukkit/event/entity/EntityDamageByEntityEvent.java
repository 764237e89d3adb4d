// Stand-in for the Bukkit API, not served here.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** The player hit, and who hit them. */
public class EntityDamageByEntityEvent extends Event {

    private final Entity damager;

    public EntityDamageByEntityEvent(Player entity, Entity damager) {
        super(entity);
        this.damager = damager;
    }

    public Entity getEntity() {
        return getPlayer();
    }

    public Entity getDamager() {
        return damager;
    }
}
