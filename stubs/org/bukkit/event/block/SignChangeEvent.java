// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** A player edits a sign's text. */
public class SignChangeEvent extends BlockEvent {

    private final Player player;

    public SignChangeEvent(Block block, Player player) {
        super(block);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
