package net.beltaza.spawn.lib;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of a module's main class: a plugin that can switch itself off.
 */
public abstract class SKModule extends JavaPlugin {

    /**
     * Disables this plugin through the server's plugin manager, which calls onDisable.
     */
    protected void disableSelf() {
        Bukkit.getPluginManager().disablePlugin(this);
    }
}
