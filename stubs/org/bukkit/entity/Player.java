// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** A player online. */
public interface Player extends LivingEntity, CommandSender {

    int getFoodLevel();

    boolean teleport(Location location);

    void playSound(Location location, String sound, float volume, float pitch);

    void sendActionBar(String message);
}
