// Stand-in for the Minecraft server: a plain host, not the game. It loads this plug-in, hands it
// commands and events, and does the server's part for typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Worlds, players, one plug-in, its event handlers and its scheduled tasks. */
public final class StandInServer implements Server, PluginManager, BukkitScheduler {

    /** Blocks whose state holds an inventory. */
    private static final Set<Material> CONTAINERS = EnumSet.of(Material.CHEST, Material.BARREL,
            Material.SHULKER_BOX, Material.RED_SHULKER_BOX);

    private final File pluginsFolder;
    private final Map<String, StandInWorld> worlds = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final CommandSender console = new Console();
    private JavaPlugin plugin;

    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler marks) {
    }

    /** A server with the world "world"; plug-ins get their data folders in {@code pluginsFolder}. */
    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        world("world");
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the class path, creates its main class and enables it. */
    public JavaPlugin load() throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.setEnabled(true);
        return plugin;
    }

    /** The world of that name, created when new. */
    public StandInWorld world(String name) {
        return worlds.computeIfAbsent(name, StandInWorld::new);
    }

    /** The player of that name; he joins at 0.5 64 0.5 in "world" the first time. */
    public StandInPlayer player(String name) {
        return players.computeIfAbsent(name, n -> new StandInPlayer(n, new Location(world("world"), 0.5, 64, 0.5)));
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler marks = method.getAnnotation(EventHandler.class);
            if (marks != null) {
                method.setAccessible(true);
                handlers.add(new Handler(owner, listener, method, marks));
            }
        }
    }

    /** Hands the event to its handlers in priority order, then runs the tasks they scheduled. */
    @Override
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : List.copyOf(handlers)) {
                if (handler.marks().priority() == priority
                        && handler.method().getParameterTypes()[0].isInstance(event)
                        && !(handler.marks().ignoreCancelled() && event.isCancelled())) {
                    invoke(handler, event);
                }
            }
        }
        runTasks();
    }

    private static void invoke(Handler handler, Event event) {
        try {
            handler.method().invoke(handler.listener(), event);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(handler.method().getName() + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void disablePlugin(Plugin owner) {
        ((JavaPlugin) owner).setEnabled(false);
        handlers.removeIf(handler -> handler.plugin() == owner);
    }

    @Override
    public void runTask(Plugin owner, Runnable task) {
        tasks.add(task);
    }

    // The next tick: every task scheduled so far, in order.
    private void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
    }

    /**
     * Does the host's part for one typed line and says how it came out; what players and the
     * console receive is printed as it comes.
     */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = words[0].equals("console") ? console : player(words[0]);
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        if (words.length > 1 && words[1].startsWith("/")) {
            return command(sender, words[1].substring(1), rest);
        }
        if (words.length > 2 && words[1].equals("tab")) {
            // Completing right after the command name completes an empty first argument.
            String[] args = rest.length > 1 ? Arrays.copyOfRange(rest, 1, rest.length) : new String[] {""};
            String name = rest[0].substring(1);
            return "completions: " + plugin.onTabComplete(sender, new Command(name), name, args);
        }
        if (!(sender instanceof StandInPlayer player) || words.length < 2) {
            return "unknown line: " + line;
        }
        return switch (words[1]) {
            case "perm" -> {
                player.permissions.add(rest[0]);
                yield player.getName() + " has " + rest[0];
            }
            case "quit" -> {
                callEvent(new PlayerQuitEvent(player));
                players.remove(player.getName());
                yield player.getName() + " left";
            }
            case "at" -> move(player, rest);
            case "break", "place" -> build(player, words[1], rest);
            default -> "unknown line: " + line;
        };
    }

    private String command(CommandSender sender, String name, String[] args) {
        if (!plugin.getDescription().getCommands().containsKey(name)) {
            return "unknown command /" + name;
        }
        plugin.onCommand(sender, new Command(name), name, args);
        runTasks();
        return null;
    }

    // x y z [world]: the player walks there unless the move is cancelled.
    private String move(StandInPlayer player, String[] rest) {
        Location from = player.location;
        World world = rest.length > 3 ? world(rest[3]) : from.getWorld();
        Location to = new Location(world, Double.parseDouble(rest[0]), Double.parseDouble(rest[1]),
                Double.parseDouble(rest[2]), from.getYaw(), from.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        callEvent(event);
        // A handler that teleported the player has moved him already.
        if (!event.isCancelled() && player.location == from) {
            player.location = to;
        }
        return outcome("move", event);
    }

    // break x y z, or place MATERIAL x y z, in the player's world.
    private String build(StandInPlayer player, String what, String[] rest) {
        boolean place = what.equals("place");
        int at = place ? 1 : 0;
        StandInWorld world = (StandInWorld) player.location.getWorld();
        Block block = world.getBlockAt(Integer.parseInt(rest[at]), Integer.parseInt(rest[at + 1]),
                Integer.parseInt(rest[at + 2]));
        Material type = place ? Material.matchMaterial(rest[0]) : Material.AIR;
        if (type == null) {
            return "unknown material " + rest[0];
        }
        Event event = place
                ? new BlockPlaceEvent(new StandInBlock(world, block.getLocation(), type), player)
                : new BlockBreakEvent(block, player);
        callEvent(event);
        if (!event.isCancelled()) {
            world.setType(block.getLocation(), type);
        }
        return outcome(what, event);
    }

    private static String outcome(String what, Event event) {
        return what + (event.isCancelled() ? " cancelled" : " done");
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "plugins"));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                String outcome = server.run(line);
                if (outcome != null) {
                    System.out.println(outcome);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.disablePlugin(server.plugin);
    }

    /** A world: its players, and blocks, which are STONE where it has not been told otherwise. */
    public final class StandInWorld implements World {

        private final String name;
        private final Map<List<Integer>, Material> blocks = new HashMap<>();

        private StandInWorld(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<Player> getPlayers() {
            return players.values().stream()
                    .filter(player -> player.location.getWorld() == this).map(Player.class::cast).toList();
        }

        public Block getBlockAt(int x, int y, int z) {
            Location at = new Location(this, x, y, z);
            return new StandInBlock(this, at, blocks.getOrDefault(List.of(x, y, z), Material.STONE));
        }

        public void setType(Location at, Material type) {
            blocks.put(List.of(at.getBlockX(), at.getBlockY(), at.getBlockZ()), type);
        }
    }

    /** A block as it was when it was looked at. */
    private record StandInBlock(StandInWorld world, Location location, Material type) implements Block {

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public BlockState getState() {
            return CONTAINERS.contains(type) ? new ContainerState(this) : new State(this);
        }
    }

    /** A block's snapshot; writing it back sends it to the players again. */
    private static class State implements BlockState {

        private final StandInBlock block;

        State(StandInBlock block) {
            this.block = block;
        }

        @Override
        public boolean update(boolean force, boolean applyPhysics) {
            block.world().setType(block.location(), block.type());
            System.out.println("block " + block.location() + " sent again");
            return true;
        }
    }

    /** The snapshot of a chest, barrel or other block with an inventory. */
    private static final class ContainerState extends State implements InventoryHolder {

        ContainerState(StandInBlock block) {
            super(block);
        }
    }

    /** The server console: it may do everything, and what it receives is printed. */
    private static final class Console implements CommandSender {

        @Override
        public String getName() {
            return "console";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("console <- " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    }
}
