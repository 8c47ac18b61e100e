package net.beltaza.spawn;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.beltaza.spawn.lib.config.ConfigFile;
import net.beltaza.spawn.lib.text.Text;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The plugin's main class: spawn and AFK points by command, and the guard of the spawn world.
 */
public final class SpawnPlugin extends SpawnBase implements Listener {

    private static final String ADMIN_PERMISSION = "skspawn.admin";

    private final Occupancy occupancy = new Occupancy();
    private final Map<AreaKind, SpawnBook> books = new EnumMap<>(AreaKind.class);
    private final Map<AreaKind, ConfigFile> menus = new EnumMap<>(AreaKind.class);
    private SpawnArea area;
    private List<BuildZone> zones = List.of();

    @Override
    protected void start() {
        ConfigurationSection settings = config().yaml();
        int x = settings.getInt("spawn-area.x");
        int z = settings.getInt("spawn-area.z");
        // Without centre-x / centre-z the arena shares the safe zone's centre.
        area = new SpawnArea(settings.getString("spawn-area.world", ""), x, z,
                settings.getInt("spawn-area.centre-x", x), settings.getInt("spawn-area.centre-z", z),
                settings.getInt("spawn-area.safe-radius"), settings.getInt("spawn-area.edge-radius"));
        zones = BuildZone.parse(settings.getConfigurationSection("build-zones"), getLogger());
        // Both kinds keep their points in one spawns.yml, so they share one file object.
        ConfigFile spawns = new ConfigFile(this, "spawns.yml").load(false);
        for (AreaKind kind : AreaKind.values()) {
            SpawnBook book = new SpawnBook(this, spawns, kind);
            book.load();
            books.put(kind, book);
            menus.put(kind, new ConfigFile(this, kind.menuFile()).load(true));
        }
        Bukkit.getPluginManager().registerEvents(new SpawnGuard(this), this);
        Bukkit.getPluginManager().registerEvents(this, this);
        if (area.configured()) {
            getLogger().info("Protecting " + area.worldName() + " around " + area.centreLabel()
                    + ", safe radius " + area.safeRadius() + ".");
        } else {
            getLogger().info("Spawn protection is off: no spawn-area.world set.");
        }
    }

    @Override
    protected void stop() {
        occupancy.clear();
    }

    SpawnArea area() {
        return area;
    }

    boolean protectionOn() {
        return config().yaml().getBoolean("protection.enabled", true);
    }

    /** A protection switch that is on unless settings turn it off. */
    boolean protects(String key) {
        return config().yaml().getBoolean("protection." + key, true);
    }

    /** A protection switch that is off unless settings turn it on. */
    boolean protectsOptIn(String key) {
        return config().yaml().getBoolean("protection." + key, false);
    }

    /** Materials listed under protection.ignored stay usable. */
    boolean ignored(Material material) {
        return config().yaml().getStringList("protection.ignored").stream()
                .anyMatch(name -> Material.matchMaterial(name) == material);
    }

    boolean buildZoneAllows(Location location, Material type) {
        return zones.stream().anyMatch(zone -> zone.contains(location) && zone.allows(type));
    }

    String bypassPermission() {
        return "skspawn.bypass";
    }

    String pvpBypassPermission() {
        return "skspawn.bypass.pvp";
    }

    /** Plays the sound named at sounds.<key>; an empty name plays none. */
    void sound(Player player, String key) {
        String name = config().yaml().getString("sounds." + key, "");
        if (!name.isEmpty()) {
            player.playSound(player.getLocation(), name, 1f, 1f);
        }
    }

    /** Sends the player to the default spawn point, with the teleport message {@code key}. */
    void sendHome(Player player, String key) {
        SpawnPoint home = defaultPoint(AreaKind.SPAWN);
        if (home != null) {
            bringTo(player, AreaKind.SPAWN, home, key);
        }
    }

    // The point at the kind's default key, else the first one, else null.
    private SpawnPoint defaultPoint(AreaKind kind) {
        SpawnPoint point = books.get(kind).get(config().yaml().getString(kind.defaultKey()));
        return point != null ? point : books.get(kind).first();
    }

    // Teleports, counts the player in an AFK area or takes him out, and tells him.
    private void bringTo(Player player, AreaKind kind, SpawnPoint point, String key) {
        player.teleport(point.location());
        occupancy.set(player.getUniqueId(), kind == AreaKind.AFK ? point.name() : null);
        teleportMessage(player, key, tokens(kind, point.name(), kind.goCommand()));
    }

    private Map<String, String> tokens(AreaKind kind, String name, String command) {
        Map<String, String> tokens = new HashMap<>();
        tokens.put("label", config().yaml().getString(kind.labelKey(), kind.id()));
        tokens.put("name", name == null ? "" : name);
        tokens.put("command", command);
        return tokens;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        AreaKind kind = AreaKind.ofCommand(command.getName());
        if (kind == null) {
            return false;
        }
        String name = args.length > 0 ? args[0] : null;
        Map<String, String> tokens = tokens(kind, name, command.getName());
        boolean go = command.getName().equals(kind.goCommand());
        boolean list = command.getName().equals(kind.listCommand());
        boolean set = command.getName().equals(kind.setCommand());
        // Going and setting need a position; listing and deleting work from the console too.
        if ((go || set) && !(sender instanceof Player)) {
            message(sender, "players-only", tokens);
        } else if (!sender.hasPermission(go || list ? kind.usePermission() : ADMIN_PERMISSION)) {
            message(sender, "no-permission", tokens);
        } else if (go) {
            go((Player) sender, kind, name, tokens);
        } else if (list) {
            list(sender, kind, tokens);
        } else if (name == null) {
            message(sender, "usage", tokens);
        } else if (set) {
            books.get(kind).put(new SpawnPoint(name, ((Player) sender).getLocation()));
            message(sender, "set", tokens);
        } else {
            message(sender, books.get(kind).remove(name) ? "deleted" : "unknown", tokens);
        }
        return true;
    }

    private void go(Player player, AreaKind kind, String name, Map<String, String> tokens) {
        SpawnPoint point = name == null ? defaultPoint(kind) : books.get(kind).get(name);
        if (point == null) {
            message(player, name == null ? "none" : "unknown", tokens);
            return;
        }
        bringTo(player, kind, point, "teleported");
    }

    // The kind's menu: a title line, then one entry line per point with its live count.
    private void list(CommandSender sender, AreaKind kind, Map<String, String> tokens) {
        SpawnBook book = books.get(kind);
        if (book.isEmpty()) {
            message(sender, "none", tokens);
            return;
        }
        ConfigurationSection menu = menus.get(kind).yaml();
        sender.sendMessage(Text.chat(Text.apply(menu.getString("title", ""), tokens)));
        for (SpawnPoint point : book.all()) {
            tokens.put("name", point.name());
            tokens.put("count", String.valueOf(occupancy.count(point.name())));
            sender.sendMessage(Text.chat(Text.apply(menu.getString("entry", ""), tokens)));
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        AreaKind kind = AreaKind.ofCommand(command.getName());
        if (kind == null || args.length != 1 || !(command.getName().equals(kind.goCommand())
                || command.getName().equals(kind.deleteCommand()))) {
            return List.of();
        }
        String typed = args[0].toLowerCase(Locale.ROOT);
        return books.get(kind).names().stream()
                .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(typed))
                .toList();
    }

    /** A player who leaves is no longer counted in an AFK area. */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        occupancy.forget(event.getPlayer().getUniqueId());
    }
}
