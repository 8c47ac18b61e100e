// Stand-in for the Minecraft server's API (Bukkit): only the members this plug-in calls.
package org.bukkit.entity;

/** A hostile mob. */
public interface Monster extends LivingEntity {
}
