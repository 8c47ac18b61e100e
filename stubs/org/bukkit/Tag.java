// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit;

import static org.bukkit.Material.*;

import java.util.EnumSet;

/** A named group of materials. */
@FunctionalInterface
public interface Tag<T> {

    /**
     * Each tag here holds only the listed materials, whereas Bukkit's tags hold every material of
     * the kind.
     */
    Tag<Material> ALL_SIGNS = EnumSet.of(OAK_SIGN, OAK_WALL_SIGN, OAK_HANGING_SIGN)::contains;
    Tag<Material> BUTTONS = EnumSet.of(STONE_BUTTON, OAK_BUTTON)::contains;
    Tag<Material> DOORS = EnumSet.of(OAK_DOOR, IRON_DOOR)::contains;
    Tag<Material> TRAPDOORS = EnumSet.of(OAK_TRAPDOOR, IRON_TRAPDOOR)::contains;
    Tag<Material> FENCE_GATES = EnumSet.of(OAK_FENCE_GATE)::contains;
    Tag<Material> SHULKER_BOXES = EnumSet.of(SHULKER_BOX, RED_SHULKER_BOX)::contains;
    Tag<Material> FLOWER_POTS = EnumSet.of(FLOWER_POT, POTTED_POPPY)::contains;
    Tag<Material> CANDLES = EnumSet.of(CANDLE, RED_CANDLE)::contains;
    Tag<Material> CANDLE_CAKES = EnumSet.of(CANDLE_CAKE, RED_CANDLE_CAKE)::contains;

    boolean isTagged(T item);
}
