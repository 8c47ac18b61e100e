// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/** A creature is about to appear. */
public class CreatureSpawnEvent extends EntityEvent {

    /** Why it appears. */
    public enum SpawnReason {
        NATURAL, SPAWNER_EGG, DISPENSE_EGG, BUCKET, SHOULDER_ENTITY
    }

    private final SpawnReason reason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        super(entity);
        this.reason = reason;
    }

    public Location getLocation() {
        return getEntity().getLocation();
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }
}
