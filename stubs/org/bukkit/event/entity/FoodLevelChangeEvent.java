// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** A player's food level is about to change. */
public class FoodLevelChangeEvent extends EntityEvent {

    private final int level;

    public FoodLevelChangeEvent(Entity entity, int level) {
        super(entity);
        this.level = level;
    }

    /** The new level. */
    public int getFoodLevel() {
        return level;
    }
}
