// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

/** Kinds of entity; a part of the game's list. */
public enum EntityType {
    PLAYER, ARMOR_STAND, WIND_CHARGE, BREEZE_WIND_CHARGE
}
