// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.block;

/** A snapshot of a block. */
public interface BlockState {

    /** Writes the snapshot back to the world and sends it to the players. */
    boolean update(boolean force, boolean applyPhysics);
}
