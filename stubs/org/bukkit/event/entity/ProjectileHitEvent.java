// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Projectile;

/** A projectile hits a block or an entity. */
public class ProjectileHitEvent extends EntityEvent {

    private final Block hitBlock;

    public ProjectileHitEvent(Projectile projectile, Block hitBlock) {
        super(projectile);
        this.hitBlock = hitBlock;
    }

    @Override
    public Projectile getEntity() {
        return (Projectile) super.getEntity();
    }

    /** The block hit, or null. */
    public Block getHitBlock() {
        return hitBlock;
    }
}
