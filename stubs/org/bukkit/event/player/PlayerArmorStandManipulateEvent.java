// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** A player takes or puts an item on an armor stand. */
public class PlayerArmorStandManipulateEvent extends PlayerEvent {

    private final Entity clicked;

    public PlayerArmorStandManipulateEvent(Player player, Entity clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Entity getRightClicked() {
        return clicked;
    }
}
