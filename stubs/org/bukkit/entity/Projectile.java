// Stand-in for the Minecraft server's API (Bukkit): only the members this plug-in calls.
package org.bukkit.entity;

/** Something thrown or shot. */
public interface Projectile extends Entity {

    /** Who shot it: a player, a mob, a dispenser or null. */
    Object getShooter();
}
