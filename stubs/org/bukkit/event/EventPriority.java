// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event;

/** The order handlers run in, first to last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
