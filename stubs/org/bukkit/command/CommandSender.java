// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.command;

/** Whoever sends a command: a player or the console. */
public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
