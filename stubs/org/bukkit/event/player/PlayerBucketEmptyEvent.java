// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player empties a bucket. */
public class PlayerBucketEmptyEvent extends PlayerEvent {

    public PlayerBucketEmptyEvent(Player player) {
        super(player);
    }
}
