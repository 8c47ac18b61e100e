// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event;

/** A class whose {@link EventHandler} methods the server calls. */
public interface Listener {
}
