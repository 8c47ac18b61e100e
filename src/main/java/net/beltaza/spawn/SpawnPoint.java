package net.beltaza.spawn;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

/**
 * One named point a player can be sent to, stored as one entry of spawns.yml.
 */
final class SpawnPoint {

    /** Name as the admin typed it; shown to players. */
    private final String name;
    private final Location location;

    SpawnPoint(String name, Location location) {
        this.name = name;
        this.location = location.clone();
    }

    /**
     * The entry {@code id} of spawns.yml, or null when it has no section or its world is not
     * loaded.
     */
    static SpawnPoint read(String id, ConfigurationSection entry) {
        World world = entry == null ? null : Bukkit.getWorld(entry.getString("world", ""));
        if (world == null) {
            return null;
        }
        // An entry without a name keeps its YAML id as the name.
        return new SpawnPoint(entry.getString("name", id), new Location(world,
                entry.getDouble("x"), entry.getDouble("y"), entry.getDouble("z"),
                (float) entry.getDouble("yaw"), (float) entry.getDouble("pitch")));
    }

    /**
     * Lookup key: the name lower-cased, so names are case insensitive.
     */
    String key() {
        return name.toLowerCase(Locale.ROOT);
    }

    String name() {
        return name;
    }

    Location location() {
        return location;
    }

    /**
     * Writes name, world, position and view into {@code entry}.
     */
    void write(ConfigurationSection entry) {
        entry.set("name", name);
        entry.set("world", location.getWorld().getName());
        entry.set("x", location.getX());
        entry.set("y", location.getY());
        entry.set("z", location.getZ());
        entry.set("yaw", (double) location.getYaw());
        entry.set("pitch", (double) location.getPitch());
    }
}
