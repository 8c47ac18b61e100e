package net.beltaza.spawn;

import org.bukkit.Location;

/**
 * The spawn world and the square zones measured in it.
 *
 * <p>The safe zone is a square centred on the safe point. {@code safeRadius} is the
 * half size of that inner square, {@code edgeRadius} the half size of the outer one
 * around the centre.
 */
final class SpawnArea {

    /**
     * World name, compared ignoring case. Empty means spawn protection is off.
     */
    private final String worldName;
    /**
     * Centre of the safe zone.
     */
    private final int safeX;
    private final int safeZ;
    /**
     * Centre the arena and edge are measured from.
     */
    private final int centreX;
    private final int centreZ;
    /**
     * Half-extent of the safe zone, in blocks.
     */
    private final int safeRadius;
    /**
     * Half-extent of the whole arena.
     */
    private final int edgeRadius;

    SpawnArea(String worldName, int x, int z, int safeRadius, int edgeRadius) {
        // Single-centre form: the safe zone and the arena share one centre.
        this(worldName, x, z, x, z, safeRadius, edgeRadius);
    }

    SpawnArea(String worldName, int safeX, int safeZ, int centreX, int centreZ,
                     int safeRadius, int edgeRadius) {
        // A null world becomes empty, so configured() is false and every zone test returns false.
        this.worldName = worldName == null ? "" : worldName;
        this.safeX = safeX;
        this.safeZ = safeZ;
        this.centreX = centreX;
        this.centreZ = centreZ;
        this.safeRadius = safeRadius;
        this.edgeRadius = edgeRadius;
    }

    String worldName() {
        return worldName;
    }

    /**
     * Whether spawn protection has a world to guard.
     */
    boolean configured() {
        return !worldName.isEmpty();
    }

    /**
     * True when {@code loc} is in the spawn world.
     */
    boolean isSpawnWorld(Location loc) {
        return configured() && loc != null && loc.getWorld() != null
                && loc.getWorld().getName().equalsIgnoreCase(worldName);
    }

    private static double ringDistance(Location loc, int cx, int cz) {
        // The larger of the x and z offsets makes the zones squares, not circles. An offset of (3,
        // -7) gives 7.
        return Math.max(Math.abs(loc.getX() - cx), Math.abs(loc.getZ() - cz));
    }

    /**
     * True in the ring outside the safe zone and within the edge.
     */
    boolean inArena(Location loc) {
        if (!isSpawnWorld(loc)) {
            return false;
        }
        // The strict > keeps the safe square's border safe, while the edge counts blocks as in
        // beyondEdge. With safeRadius 10, a distance of 10.0 is safe and 10.5 is arena.
        return ringDistance(loc, safeX, safeZ) > safeRadius
                && !beyondEdge(loc);
    }

    /**
     * True in the spawn world outside the arena.
     */
    boolean inSafeZone(Location loc) {
        // This also covers everything in the spawn world beyond the edge, because it means
        // anything not in the arena.
        return isSpawnWorld(loc) && !inArena(loc);
    }

    /**
     * True once past the edge.
     */
    boolean beyondEdge(Location loc) {
        // Works on block coordinates with no world check. With centre 0 and edge 50, block 50 is
        // inside and block 51 is beyond.
        return Math.max(Math.abs(loc.getBlockX() - centreX), Math.abs(loc.getBlockZ() - centreZ)) > edgeRadius;
    }

    /**
     * Nearest point just inside the edge; {@code loc} itself when already inside.
     */
    Location pullInside(Location loc) {
        // Clamps 0.35 blocks inside the outer faces of the border blocks. With centre 0 and edge
        // 50, x is held to [-49.65, 50.65], and both ends floor to blocks -50 and 50, which
        // beyondEdge treats as inside.
        double inside = 0.35;
        double x = Math.min(centreX + edgeRadius + 1 - inside, Math.max(centreX - edgeRadius + inside, loc.getX()));
        double z = Math.min(centreZ + edgeRadius + 1 - inside, Math.max(centreZ - edgeRadius + inside, loc.getZ()));
        // The caller's Location is returned untouched when no clamp applied and is never modified.
        if (x == loc.getX() && z == loc.getZ()) {
            return loc;
        }
        // The clone keeps world, y, yaw and pitch, and only x and z change.
        Location fixed = loc.clone();
        fixed.setX(x);
        fixed.setZ(z);
        return fixed;
    }

    /**
     * The arena centre, for messages.
     */
    String centreLabel() {
        // Single-centre areas print just "x/z".
        if (safeX == centreX && safeZ == centreZ) {
            return centreX + "/" + centreZ;
        }
        return centreX + "/" + centreZ + " (safe ring around " + safeX + "/" + safeZ + ")";
    }

    int safeRadius() {
        return safeRadius;
    }
}
