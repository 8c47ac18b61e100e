// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/** Anything that lives in a world apart from blocks. */
public interface Entity {

    Location getLocation();

    EntityType getType();

    UUID getUniqueId();

    void remove();
}
