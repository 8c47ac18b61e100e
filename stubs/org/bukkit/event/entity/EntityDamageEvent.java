// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** An entity takes damage. */
public class EntityDamageEvent extends EntityEvent {

    /** What hurts it. */
    public enum DamageCause {
        ENTITY_ATTACK, FALL, VOID
    }

    private final DamageCause cause;

    public EntityDamageEvent(Entity entity, DamageCause cause) {
        super(entity);
        this.cause = cause;
    }

    public DamageCause getCause() {
        return cause;
    }
}
