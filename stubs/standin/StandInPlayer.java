// Stand-in for the Minecraft server: a player as the stand-in server holds him. What he receives
// is printed and kept.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/** A player: name, UUID, location, granted permissions, food level, and what he received. */
public final class StandInPlayer implements Player {

    private final String name;
    private final UUID uuid;
    private final List<String> received = new ArrayList<>();
    final Set<String> permissions = new HashSet<>();
    Location location;
    int foodLevel = 20;

    StandInPlayer(String name, Location location) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    /** Chat lines, action bar texts, sounds and teleports, in the order they came. */
    public List<String> received() {
        return received;
    }

    private void receive(String what) {
        received.add(what);
        System.out.println(name + " <- " + what);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public void remove() {
        // Players leave by quitting, not by being removed.
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void sendMessage(String message) {
        receive("chat: " + message);
    }

    @Override
    public void sendActionBar(String message) {
        receive("action bar: " + message);
    }

    @Override
    public void playSound(Location at, String sound, float volume, float pitch) {
        receive("sound: " + sound);
    }

    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        receive("teleported to " + to);
        return true;
    }
}
