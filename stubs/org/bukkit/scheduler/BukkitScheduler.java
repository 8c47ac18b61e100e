// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the server's main thread. */
public interface BukkitScheduler {

    /** Runs the task on the next tick. */
    void runTask(Plugin plugin, Runnable task);
}
