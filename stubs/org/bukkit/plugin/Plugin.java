// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

/** A loaded plug-in. */
public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    Logger getLogger();

    /** A file bundled in the plug-in's jar, or null. */
    InputStream getResource(String filename);

    boolean isEnabled();
}
