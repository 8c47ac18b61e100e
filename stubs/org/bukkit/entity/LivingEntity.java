// Stand-in for the Minecraft server's API (Bukkit): only the members this plug-in calls.
package org.bukkit.entity;

/** A living entity. */
public interface LivingEntity extends Entity {
}
