// Stand-in for the Minecraft server's API (Bukkit): only the members this plug-in calls.
package org.bukkit.entity;

/** An item frame or painting. */
public interface Hanging extends Entity {
}
