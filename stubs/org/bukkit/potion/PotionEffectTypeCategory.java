// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.potion;

/** Whether an effect helps or harms. */
public enum PotionEffectTypeCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
