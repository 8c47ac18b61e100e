// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.potion;

/** Kinds of effect; a part of the game's list. */
public enum PotionEffectType {
    SPEED(PotionEffectTypeCategory.BENEFICIAL),
    POISON(PotionEffectTypeCategory.HARMFUL);

    private final PotionEffectTypeCategory category;

    PotionEffectType(PotionEffectTypeCategory category) {
        this.category = category;
    }

    public PotionEffectTypeCategory getCategory() {
        return category;
    }
}
