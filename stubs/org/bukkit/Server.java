// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The running server. */
public interface Server {

    /** The loaded world of that name, or null. */
    World getWorld(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
