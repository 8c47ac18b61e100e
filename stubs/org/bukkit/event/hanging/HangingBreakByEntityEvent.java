// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;

/** An entity takes down an item frame or painting. */
public class HangingBreakByEntityEvent extends org.bukkit.event.entity.EntityEvent {

    private final Entity remover;

    public HangingBreakByEntityEvent(Hanging hanging, Entity remover) {
        super(hanging);
        this.remover = remover;
    }

    /** Who takes it down, or null. */
    public Entity getRemover() {
        return remover;
    }
}
