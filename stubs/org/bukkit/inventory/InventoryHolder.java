// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.inventory;

/** Something with an inventory, such as a chest's block state. */
public interface InventoryHolder {
}
