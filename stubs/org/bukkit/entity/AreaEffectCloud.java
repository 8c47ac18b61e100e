// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

import java.util.List;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

/** A lingering cloud of potion effects. */
public interface AreaEffectCloud extends Entity {

    List<PotionEffect> getCustomEffects();

    /** The base potion, or null. */
    PotionType getBasePotionType();
}
