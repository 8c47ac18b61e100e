// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** An entity, such as creeper, TNT or a wind charge, explodes. */
public class EntityExplodeEvent extends EntityEvent {

    private final List<Block> blocks;

    public EntityExplodeEvent(Entity entity, List<Block> blocks) {
        super(entity);
        this.blocks = blocks;
    }

    /** The blocks it destroys or moves; the list may be changed. */
    public List<Block> blockList() {
        return blocks;
    }
}
