// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** One block of a world. */
public interface Block {

    Location getLocation();

    Material getType();

    /** A snapshot of the block. */
    BlockState getState();
}
