package net.beltaza.spawn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.beltaza.spawn.lib.config.ConfigFile;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

/**
 * The points of one {@link AreaKind}, backed by one section of spawns.yml.
 *
 * <p>Lookups read a map without a lock; every change builds a new map, swaps it in
 * and writes through to the file, and a reload rebuilds the map from the file.
 */
final class SpawnBook {

    private final Plugin plugin;
    private final ConfigFile file;
    private final AreaKind kind;

    /**
     * Replaced on change, never modified in place; keyed by {@code SpawnPoint#key()}.
     * Volatile for safe publication; reads never lock.
     */
    private volatile Map<String, SpawnPoint> points = Map.of();

    SpawnBook(Plugin plugin, ConfigFile file, AreaKind kind) {
        this.plugin = plugin;
        this.file = file;
        this.kind = kind;
    }

    /**
     * Reads the kind's section from spawns.yml.
     */
    void load() {
        // LinkedHashMap keeps the file order, which first() and names() rely on.
        Map<String, SpawnPoint> fresh = new LinkedHashMap<>();
        ConfigurationSection section = file.yaml().getConfigurationSection(kind.section());
        int unresolved = 0;
        if (section != null) {
            for (String id : section.getKeys(false)) {
                // Unusable entries are counted and reported in one warning after the loop.
                SpawnPoint point = SpawnPoint.read(id, section.getConfigurationSection(id));
                if (point == null) {
                    unresolved++;
                    continue;
                }
                // Points are keyed by key(), not the YAML id, so if two ids give the same key the
                // later one wins.
                fresh.put(point.key(), point);
            }
        }
        // Published in one step, so a reader sees the old map or the new one,
        // never half of either.
        this.points = fresh;
        if (unresolved > 0) {
            plugin.getLogger().warning(unresolved + " entry/entries under " + kind.section()
                    + " in spawns.yml have no world and were skipped.");
        }
    }

    /**
     * Every usable point.
     */
    Collection<SpawnPoint> all() {
        // Published maps are never modified, so this view cannot change while it is being
        // iterated. A later change swaps in a new map instead.
        return points.values();
    }

    boolean isEmpty() {
        return points.isEmpty();
    }

    int size() {
        return points.size();
    }

    /**
     * The point with id {@code name}, or null. Ids are case insensitive.
     */
    SpawnPoint get(String name) {
        // Locale.ROOT keeps lookups independent of the server's default locale.
        return name == null ? null : points.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * The first point, or null when there are none.
     */
    SpawnPoint first() {
        // Insertion order: file order after load, with new points appended. Replacing an existing
        // key keeps its position.
        for (SpawnPoint point : points.values()) {
            return point;
        }
        return null;
    }

    /**
     * Visible names, for completions and listings.
     */
    List<String> names() {
        List<String> names = new ArrayList<>(points.size());
        for (SpawnPoint point : points.values()) {
            names.add(point.name());
        }
        return names;
    }

    /**
     * Adds a point and saves. Creates the section if the file does not have it yet.
     */
    void put(SpawnPoint point) {
        // Copy, change, publish: readers holding the old map keep seeing it whole.
        Map<String, SpawnPoint> grown = new LinkedHashMap<>(points);
        grown.put(point.key(), point);
        this.points = grown;
        schreibe();
    }

    /**
     * Deletes a point and saves. Returns whether there was one to delete.
     */
    boolean remove(String name) {
        String key = name == null ? "" : name.toLowerCase(Locale.ROOT);
        // Uses the same lower-casing as get().
        if (!points.containsKey(key)) {
            return false;
        }
        Map<String, SpawnPoint> shrunk = new LinkedHashMap<>(points);
        shrunk.remove(key);
        this.points = shrunk;
        schreibe();
        return true;
    }

    /**
     * Rewrites the whole section from the in-memory map. Entries removed there
     * disappear here.
     */
    private void schreibe() {
        // Locks the file object so writers sharing it cannot interleave edits and saves.
        synchronized (file) {
            ConfigurationSection section = file.yaml().getConfigurationSection(kind.section());
            if (section == null) {
                section = file.yaml().createSection(kind.section());
            }
            // Iterates over a copy because setting an id to null removes it from the section.
            for (String id : new ArrayList<>(section.getKeys(false))) {
                // YAML ids are compared with map keys. An id that differs from its point's key,
                // for example only in case, is dropped here and rewritten under the key below.
                if (!points.containsKey(id)) {
                    section.set(id, null);
                }
            }
            for (SpawnPoint point : points.values()) {
                ConfigurationSection entry = section.getConfigurationSection(point.key());
                // An existing entry section is written over in place, and a new point gets a fresh
                // one.
                point.write(entry == null ? section.createSection(point.key()) : entry);
            }
            // Saved inside the lock, so the saved file matches the section edits just made.
            file.save();
        }
    }
}
