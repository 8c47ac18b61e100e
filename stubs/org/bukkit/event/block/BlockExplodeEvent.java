// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;

/** A block, such as a bed in the nether, explodes. */
public class BlockExplodeEvent extends BlockEvent {

    private final List<Block> blocks;

    public BlockExplodeEvent(Block block, List<Block> blocks) {
        super(block);
        this.blocks = blocks;
    }

    /** The blocks it destroys; the list may be changed. */
    public List<Block> blockList() {
        return blocks;
    }
}
