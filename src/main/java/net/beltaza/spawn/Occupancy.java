package net.beltaza.spawn;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who is standing in which AFK area, so a live player count can be shown next to
 * each entry.
 *
 * <p>A reverse index ({@link #where}) is kept next to the per area sets ({@link #members}).
 * Moving a player is then a constant time step, and counts can be read without
 * walking every area.
 */
final class Occupancy {

    /** Which area each tracked player is currently in, by UUID. */
    private final Map<UUID, String> where = new ConcurrentHashMap<>();
    /** The same data grouped by area name, for counting. */
    private final Map<String, Set<UUID>> members = new ConcurrentHashMap<>();

    /**
     * Puts {@code uuid} in {@code area} (case sensitive), or out of every area
     * when {@code area} is null.
     */
    void set(UUID uuid, String area) {
        // One put or remove both updates the reverse index and returns the previous area. That
        // lets the old member set be found without searching.
        String old = area == null ? where.remove(uuid) : where.put(uuid, area);
        // Moving to the same area, or from no area to null, changes nothing in members.
        if (Objects.equals(old, area)) {
            return;
        }
        if (old != null) {
            Set<UUID> set = members.get(old);
            if (set != null) {
                // An area set that has just emptied is kept, and count() gives 0 for it either
                // way.
                set.remove(uuid);
            }
        }
        if (area != null) {
            // computeIfAbsent creates the concurrent key set at most once per area.
            members.computeIfAbsent(area, a -> ConcurrentHashMap.newKeySet()).add(uuid);
        }
    }

    /**
     * Drops {@code uuid} entirely, so a player is no longer counted against an area.
     */
    void forget(UUID uuid) {
        set(uuid, null);
    }

    /**
     * Players currently in {@code area}.
     */
    int count(String area) {
        Set<UUID> set = members.get(area);
        return set == null ? 0 : set.size();
    }

    /**
     * The area {@code uuid} is in right now, or null.
     */
    String areaOf(UUID uuid) {
        return where.get(uuid);
    }

    /**
     * Empties both maps.
     */
    void clear() {
        where.clear();
        members.clear();
    }
}
