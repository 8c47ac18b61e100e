// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** An entity is hurt by another; handlers of damage get it too. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause) {
        super(damagee, cause);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
