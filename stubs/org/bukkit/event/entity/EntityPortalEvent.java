// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/** An entity other than a player goes through a portal. */
public class EntityPortalEvent extends EntityEvent {

    private final Location to;

    public EntityPortalEvent(Entity entity, Location to) {
        super(entity);
        this.to = to;
    }

    public Location getTo() {
        return to;
    }
}
