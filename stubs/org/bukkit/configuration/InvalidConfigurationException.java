// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.configuration;

/** A configuration file that cannot be read as one. */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
