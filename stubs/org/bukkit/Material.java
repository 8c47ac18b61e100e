// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit;

import java.util.Locale;

/** Block and item types; a part of the game's list. */
public enum Material {
    AIR, STONE, DIRT, OAK_PLANKS, FARMLAND, TURTLE_EGG,
    OAK_SIGN, OAK_WALL_SIGN, OAK_HANGING_SIGN,
    STONE_BUTTON, OAK_BUTTON, OAK_DOOR, IRON_DOOR, OAK_TRAPDOOR, IRON_TRAPDOOR, OAK_FENCE_GATE,
    LEVER, REPEATER, COMPARATOR, DAYLIGHT_DETECTOR, NOTE_BLOCK, LECTERN, BELL,
    CHEST, BARREL, SHULKER_BOX, RED_SHULKER_BOX,
    ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL,
    FLOWER_POT, POTTED_POPPY, CANDLE, RED_CANDLE, CANDLE_CAKE, RED_CANDLE_CAKE, CAKE, JUKEBOX,
    DRAGON_EGG, RESPAWN_ANCHOR, CHISELED_BOOKSHELF, COMPOSTER,
    CAULDRON, WATER_CAULDRON, LAVA_CAULDRON, POWDER_SNOW_CAULDRON,
    PIG_SPAWN_EGG, MINECART, ARMOR_STAND, END_CRYSTAL,
    WATER_BUCKET, AXOLOTL_BUCKET,
    RED_DYE, INK_SAC, GLOW_INK_SAC, HONEYCOMB;

    /** The material of that name in any letter case, or null. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
