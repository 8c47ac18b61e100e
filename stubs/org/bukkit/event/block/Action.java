// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.event.block;

/** How a player used a block or the air. */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL
}
