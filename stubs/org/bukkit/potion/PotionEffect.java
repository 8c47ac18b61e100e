// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.potion;

/** One effect of a potion. */
public class PotionEffect {

    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
