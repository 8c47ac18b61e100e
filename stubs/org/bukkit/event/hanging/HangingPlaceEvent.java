// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.entity.Player;

/** An item frame or painting is hung up. */
public class HangingPlaceEvent extends org.bukkit.event.entity.EntityEvent {

    private final Player player;

    public HangingPlaceEvent(Hanging hanging, Player player) {
        super(hanging);
        this.player = player;
    }

    /** Who hangs it, or null. */
    public Player getPlayer() {
        return player;
    }
}
