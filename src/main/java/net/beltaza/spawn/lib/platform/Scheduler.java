package net.beltaza.spawn.lib.platform;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the thread that owns a place in the world.
 */
public final class Scheduler {

    private Scheduler() {
    }

    /**
     * Runs {@code task} on the next tick. The location names the place it touches; the Bukkit
     * scheduler has one main thread for every place.
     */
    public static void atLocation(Plugin plugin, Location location, Runnable task) {
        Bukkit.getScheduler().runTask(plugin, task);
    }
}
