// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** A player clicks or steps on a block, or clicks into the air. */
public class PlayerInteractEvent extends PlayerEvent {

    private final Action action;
    private final Material item;
    private final Block clicked;

    public PlayerInteractEvent(Player player, Action action, Material item, Block clicked) {
        super(player);
        this.action = action;
        this.item = item;
        this.clicked = clicked;
    }

    public Action getAction() {
        return action;
    }

    /** The held item's type; AIR for an empty hand. */
    public Material getMaterial() {
        return item;
    }

    /** The block, or null for the air. */
    public Block getClickedBlock() {
        return clicked;
    }
}
