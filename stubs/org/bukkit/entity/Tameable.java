// Stand-in for the Minecraft server's API (Bukkit): only the members this plug-in calls.
package org.bukkit.entity;

/** An animal that can be tamed. */
public interface Tameable extends LivingEntity {

    /** The owner, or null. */
    Object getOwner();
}
