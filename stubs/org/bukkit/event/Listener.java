// Stand-in for the Minecraft server's API (Bukkit): only the members this plug-in calls.
package org.bukkit.event;

/** A class whose {@link EventHandler} methods the server calls. */
public interface Listener {
}
