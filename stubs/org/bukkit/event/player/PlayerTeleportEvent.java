// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A player is teleported; handlers of moves do not get it. */
public class PlayerTeleportEvent extends PlayerEvent {

    /** What teleports the player. */
    public enum TeleportCause {
        ENDER_PEARL, CHORUS_FRUIT
    }

    private final TeleportCause cause;
    private Location to;

    public PlayerTeleportEvent(Player player, Location to, TeleportCause cause) {
        super(player);
        this.to = to;
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return cause;
    }

    public Location getTo() {
        return to;
    }

    public void setTo(Location to) {
        this.to = to;
    }
}
