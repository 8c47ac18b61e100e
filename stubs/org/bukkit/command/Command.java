// Stand-in for the Minecraft server's API (Bukkit).
package org.bukkit.command;

/** A command that plugin.yml declares. */
public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
