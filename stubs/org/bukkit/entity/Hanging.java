// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

/** An item frame or painting. */
public interface Hanging extends Entity {
}
