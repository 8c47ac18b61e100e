// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.potion;

import java.util.List;

/** Base potions; a part of the game's list. */
public enum PotionType {
    WATER(null), SWIFTNESS(PotionEffectType.SPEED), POISON(PotionEffectType.POISON);

    private final PotionEffectType effect;

    PotionType(PotionEffectType effect) {
        this.effect = effect;
    }

    public List<PotionEffect> getPotionEffects() {
        return effect == null ? List.of() : List.of(new PotionEffect(effect, 900, 0));
    }
}
