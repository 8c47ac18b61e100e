package net.beltaza.spawn;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * One build zone: an axis aligned box plus the block types that may be
 * placed inside it.
 */
final class BuildZone {

    private final String name;
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;
    private final Set<Material> blocks;

    private BuildZone(String name, int x1, int y1, int z1, int x2, int y2, int z2,
                             Set<Material> blocks) {
        this.name = name;
        // Corners may be given in either order. For example, x1 = 10 and x2 = -5 give minX -5 and
        // maxX 10, so contains only has to test min <= v <= max.
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
        this.blocks = blocks;
    }

    String name() {
        return name;
    }

    /**
     * True when {@code block} is inside the zone's box.
     */
    boolean contains(Location block) {
        int x = block.getBlockX();
        int y = block.getBlockY();
        int z = block.getBlockZ();
        // Both bounds are inclusive block coordinates. A zone with min x 0 and max x 2 covers
        // three blocks, and min equal to max still covers one.
        return x >= minX && x <= maxX
                && y >= minY && y <= maxY
                && z >= minZ && z <= maxZ;
    }

    /**
     * True when {@code type} may be placed at all. An empty block list allows everything.
     */
    boolean allows(Material type) {
        // A null type is refused unless the list is empty.
        return blocks.isEmpty() || (type != null && blocks.contains(type));
    }

    /**
     * Reads build-zones from settings.yml. An entry without a usable min/max box is
     * skipped with a warning rather than throwing away the rest of the list.
     */
    static List<BuildZone> parse(ConfigurationSection section, Logger log) {
        List<BuildZone> zones = new ArrayList<>();
        if (section == null) {
            return zones;
        }
        for (String name : section.getKeys(false)) {
            ConfigurationSection entry = section.getConfigurationSection(name);
            // A key holding a plain value instead of a section gives a null entry and is skipped
            // with the same warning.
            ConfigurationSection min = entry == null ? null : entry.getConfigurationSection("min");
            ConfigurationSection max = entry == null ? null : entry.getConfigurationSection("max");
            if (min == null || max == null) {
                log.warning("build-zones." + name + " needs min: and max: with x, y, z - skipped.");
                continue;
            }
            // If every listed name is unknown, this set stays empty and allows() then accepts
            // every type.
            Set<Material> allowed = EnumSet.noneOf(Material.class);
            for (String materialName : entry.getStringList("blocks")) {
                // matchMaterial accepts names in any letter case.
                Material type = Material.matchMaterial(materialName);
                if (type == null) {
                    log.warning("build-zones." + name + ": unknown material '" + materialName + "' - ignored.");
                    continue;
                }
                allowed.add(type);
            }
            // A missing x, y or z inside min or max is read as 0 by getInt.
            zones.add(new BuildZone(name,
                    min.getInt("x"), min.getInt("y"), min.getInt("z"),
                    max.getInt("x"), max.getInt("y"), max.getInt("z"),
                    allowed));
        }
        // Zones are in config key order. The list is empty when the section is absent.
        return zones;
    }
}
