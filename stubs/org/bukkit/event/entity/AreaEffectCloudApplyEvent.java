// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.LivingEntity;

/** A cloud is about to apply its effects. */
public class AreaEffectCloudApplyEvent extends EntityEvent {

    private final List<LivingEntity> affected;

    public AreaEffectCloudApplyEvent(AreaEffectCloud cloud, List<LivingEntity> affected) {
        super(cloud);
        this.affected = affected;
    }

    @Override
    public AreaEffectCloud getEntity() {
        return (AreaEffectCloud) super.getEntity();
    }

    /** The entities it reaches; the list may be changed. */
    public List<LivingEntity> getAffectedEntities() {
        return affected;
    }
}
