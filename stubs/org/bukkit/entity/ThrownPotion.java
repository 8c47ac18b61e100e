// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;

/** A thrown splash or lingering potion. */
public interface ThrownPotion extends Projectile {

    Collection<PotionEffect> getEffects();
}
