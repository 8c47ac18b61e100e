// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.entity;

import java.util.Collection;
import java.util.Map;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;

/** A splash potion lands on the entities near it. */
public class PotionSplashEvent extends EntityEvent {

    private final Map<LivingEntity, Double> intensities;

    /** Takes the affected entities with their intensities, 0 to 1; the map is changed in place. */
    public PotionSplashEvent(ThrownPotion potion, Map<LivingEntity, Double> intensities) {
        super(potion);
        this.intensities = intensities;
    }

    public ThrownPotion getPotion() {
        return (ThrownPotion) getEntity();
    }

    public Collection<LivingEntity> getAffectedEntities() {
        return intensities.keySet();
    }

    public void setIntensity(LivingEntity entity, double intensity) {
        intensities.put(entity, intensity);
    }
}
