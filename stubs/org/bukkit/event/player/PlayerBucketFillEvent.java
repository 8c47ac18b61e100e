// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player fills a bucket. */
public class PlayerBucketFillEvent extends PlayerEvent {

    public PlayerBucketFillEvent(Player player) {
        super(player);
    }
}
