// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

/** An animal that can be tamed. */
public interface Tameable extends LivingEntity {

    /** The owner, or null. */
    Object getOwner();
}
