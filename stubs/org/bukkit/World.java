// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

/** A loaded world. */
public interface World {

    String getName();

    List<Player> getPlayers();
}
