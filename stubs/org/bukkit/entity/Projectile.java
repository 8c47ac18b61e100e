// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

/** Something thrown or shot. */
public interface Projectile extends Entity {

    /** Who shot it: a player, a mob, a dispenser or null. */
    Object getShooter();
}
