package net.beltaza.spawn.lib.platform;

import org.bukkit.plugin.Plugin;

/**
 * The start-up line every module logs.
 */
public final class Startup {

    private Startup() {
    }

    /**
     * Logs that the plugin, with its name and version from plugin.yml, is enabled.
     */
    public static void melde(Plugin plugin) {
        plugin.getLogger().info(plugin.getDescription().getName() + " "
                + plugin.getDescription().getVersion() + " enabled.");
    }
}
