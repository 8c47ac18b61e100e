// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

/** A hostile mob. */
public interface Monster extends LivingEntity {
}
