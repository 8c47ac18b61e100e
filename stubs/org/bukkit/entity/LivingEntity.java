// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

/** A living entity. */
public interface LivingEntity extends Entity {
}
