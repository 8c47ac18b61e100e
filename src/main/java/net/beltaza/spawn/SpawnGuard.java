/*
 * Cancels or trims Bukkit events so that, while protection is on, players without the bypass
 * permission cannot build, use blocks, place decorations or be harmed in the spawn world. Every
 * handler reads its switches and area tests from the shared plugin: protectionOn, the protects and
 * protectsOptIn feature switches, and area() for spawn-world, safe-zone and edge checks. Block
 * edits go through guarded, which combines switch, world and permission, and then buildZoneAllows,
 * which can still exempt a location and material. A refusal either cancels the event, usually with
 * a "refused" sound, or removes entries from an event's block or entity list. The listener holds
 * no state beyond the plugin reference.
 */
package net.beltaza.spawn;

import net.beltaza.spawn.lib.platform.Scheduler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.block.Block;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.AreaEffectCloudApplyEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityPortalEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.LingeringPotionSplashEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectTypeCategory;
import org.bukkit.potion.PotionType;

/** Spawn-Schutz: sperrt Bauen, Nutzen und Schaden in der Spawn-Welt. */
final class SpawnGuard implements Listener {

    /**
     * Source of every switch, permission name, area test and sound; all handlers read it at event
     * time, so config changes take effect without re-registering the listener.
     */
    private final SpawnPlugin plugin;

    // Griff-Weite eines Spielers zum Quadrat. Bukkit nennt beim Spawnen keinen setzenden Spieler, darum prüft der Wächter, ob ein Bauberechtigter in dieser Weite steht.
    private static final double REACH_SQUARED = 64.0;

    /**
     * Stores the plugin only; registering this listener with Bukkit is up to the caller.
     */
    SpawnGuard(SpawnPlugin plugin) {
        this.plugin = plugin;
    }

    // Darf bauen = hat das Bypass-Recht.
    private boolean mayBuild(Player player) {
        // The permission name is fetched on each call, so a changed config applies to the next
        // event.
        return player.hasPermission(plugin.bypassPermission());
    }

    // Geschützt: Schutz an, Spawn-Welt, kein Bau-Recht.
    private boolean guarded(Location location, Player player) {
        // Short-circuits left to right: when protection is off or the location lies outside the
        // spawn world, the permission is never checked.
        return plugin.protectionOn()
                && plugin.area().isSpawnWorld(location)
                && !mayBuild(player);
    }

    /**
     * ignoreCancelled skips events that an earlier listener already cancelled, so a refusal here
     * never reverses another plugin's decision.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (!guarded(block.getLocation(), event.getPlayer())) return;
        // The build zone can still allow a break inside the guarded spawn world, keyed on both the
        // location and the block's material.
        if (plugin.buildZoneAllows(block.getLocation(), block.getType())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
    }

    /**
     * Uses getBlockPlaced, the new block, so the build-zone test sees the material being placed
     * rather than the block it was placed against.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        Block block = event.getBlockPlaced();
        if (!guarded(block.getLocation(), event.getPlayer())) return;
        // Same exemption as breaking, so one build-zone rule covers placing and removing.
        if (plugin.buildZoneAllows(block.getLocation(), block.getType())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
    }

    // Eimer leeren zählt wie Platzieren
    @EventHandler(ignoreCancelled = true)
    public void onBucketEmpty(PlayerBucketEmptyEvent event) {
        // The guard is taken at the player's own position, not at the target block, and no
        // build-zone exemption is checked.
        if (!guarded(event.getPlayer().getLocation(), event.getPlayer())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
    }

    // Item-Drop in der Schutzzone ist optional sperrbar
    @EventHandler(ignoreCancelled = true)
    public void onItemDrop(PlayerDropItemEvent event) {
        // Item dropping is an opt-in switch and only applies inside the safe zone, not across the
        // whole spawn world.
        if (!plugin.protectionOn()) return;
        Player player = event.getPlayer();
        // Uses protectsOptIn rather than protects, so this rule is governed by its own opt-in
        // switch.
        if (!plugin.protectsOptIn("item-drop")) return;
        if (!plugin.area().inSafeZone(player.getLocation())) return;
        if (mayBuild(player)) return;   // Bau-Recht hat, wer dort bauen darf
        event.setCancelled(true);
        plugin.sound(player, "refused");
    }

    // Eimer füllen zählt wie Abbauen
    @EventHandler(ignoreCancelled = true)
    public void onBucketFill(PlayerBucketFillEvent event) {
        // Like emptying, this is judged by where the player stands and ignores the build zone.
        if (!guarded(event.getPlayer().getLocation(), event.getPlayer())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
    }

    // Rechtsklick auf Schilder, Lever, Knöpfe, Türen, Truhen stört ebenso, nur als Interact
    @EventHandler(ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        // getClickedBlock is null for clicks into air, which the null check below filters out.
        Block block = event.getClickedBlock();
        if (block == null || !guarded(block.getLocation(), event.getPlayer())) return;
        // Either the held item's material or the clicked block's type can unlock the action; for
        // example, a zone that allows a certain tool lets it be used on any block there.
        if (plugin.buildZoneAllows(block.getLocation(), event.getMaterial())) return;
        if (plugin.buildZoneAllows(block.getLocation(), block.getType())) return;
        // PHYSICAL covers stepping on blocks; only trampling farmland or turtle eggs is stopped,
        // silently, and every other pressure action passes.
        if (event.getAction() == Action.PHYSICAL) {
            Material type = block.getType();
            if (plugin.protects("trampling") && (type == Material.FARMLAND || type == Material.TURTLE_EGG)) {
                event.setCancelled(true);
            }
            return;
        }
        // Left clicks and clicks into air end here, so the rules below only see right clicks on a
        // block.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Ignorierte Materialien bleiben frei nutzbar
        if (plugin.ignored(block.getType())) return;
        // Blocks dyeing, glowing or waxing a sign when the held item passes schriftMittel and the
        // clicked block is any sign.
        if (plugin.protects("signs")
                && Tag.ALL_SIGNS.isTagged(block.getType()) && schriftMittel(event.getMaterial())) {
            refuse(event, event.getPlayer()); return;
        }
        // Right-clicking a block with an item that passes setztEntitaet, such as a spawn egg or
        // boat, is refused before it can place anything.
        if (plugin.protects("entities") && setztEntitaet(event.getMaterial())) {
            refuse(event, event.getPlayer()); return;
        }
        // Remaining per-category rules for redstone, containers, anvils and decoration.
        if (blocked(block)) refuse(event, event.getPlayer());
    }

    /**
     * Shared refusal for interactions: cancel, then play the refusal sound to the clicking player.
     */
    private void refuse(PlayerInteractEvent event, Player player) {
        event.setCancelled(true);
        plugin.sound(player, "refused");
    }

    // Blöcke, deren Nutzen je nach Schalter gesperrt ist
    private boolean blocked(Block block) {
        // Each category has its own switch; the first enabled category that matches returns true.
        Material type = block.getType();
        if (plugin.protects("redstone-and-doors") && (Tag.BUTTONS.isTagged(type)
                || Tag.DOORS.isTagged(type) || Tag.TRAPDOORS.isTagged(type)
                || Tag.FENCE_GATES.isTagged(type) || type == Material.LEVER
                || type == Material.REPEATER || type == Material.COMPARATOR
                || type == Material.DAYLIGHT_DETECTOR || type == Material.NOTE_BLOCK
                || type == Material.LECTERN || type == Material.BELL)) return true;
        // Any block whose state is an InventoryHolder counts as a container, so chests, furnaces
        // and hoppers are covered, but shulker boxes are left out.
        if (plugin.protects("containers") && !Tag.SHULKER_BOXES.isTagged(type)
                && block.getState() instanceof InventoryHolder) return true;
        // All three damage stages of the anvil are listed so a worn anvil is not a gap.
        if (plugin.protects("anvils") && (type == Material.ANVIL
                || type == Material.CHIPPED_ANVIL || type == Material.DAMAGED_ANVIL)) return true;
        // Decoration also covers cakes, candles, cauldrons of every fill and similar blocks that
        // change on right-click.
        return plugin.protects("decoration")
                && (Tag.FLOWER_POTS.isTagged(type) || Tag.CANDLES.isTagged(type)
                || Tag.CANDLE_CAKES.isTagged(type) || type == Material.CAKE
                || type == Material.JUKEBOX || type == Material.DRAGON_EGG
                || type == Material.RESPAWN_ANCHOR || type == Material.CHISELED_BOOKSHELF
                || type == Material.COMPOSTER || type == Material.CAULDRON
                || type == Material.WATER_CAULDRON || type == Material.LAVA_CAULDRON
                || type == Material.POWDER_SNOW_CAULDRON);
    }

    // Items, die Wesen in die Welt setzen
    private static boolean setztEntitaet(Material material) {
        // Null means no item in hand and places nothing.
        if (material == null) return false;
        // Matching by enum name suffix picks up every variant at once; for example, OAK_BOAT ends
        // with _BOAT and CHEST_MINECART with _MINECART.
        String s = material.name();
        return s.endsWith("_SPAWN_EGG") || s.endsWith("_BOAT") || s.endsWith("_RAFT")
                || s.endsWith("_MINECART")
                || material == Material.MINECART || material == Material.ARMOR_STAND
                || material == Material.END_CRYSTAL
                || mobBucket(s);
    }

    // Mob-Eimer (Axolotl, Fisch) setzen Wesen aus, reine Fluid-Eimer nicht
    private static boolean mobBucket(String s) {
        // A name ending in _BUCKET counts unless it is one of the listed fluid or milk buckets;
        // for example, AXOLOTL_BUCKET returns true and WATER_BUCKET returns false.
        return s.endsWith("_BUCKET") && !s.equals("BUCKET") && !s.equals("WATER_BUCKET")
                && !s.equals("LAVA_BUCKET") && !s.equals("MILK_BUCKET")
                && !s.equals("POWDER_SNOW_BUCKET");
    }

    /**
     * True for any dye, either ink sac or honeycomb; null, meaning an empty hand, returns false.
     */
    private static boolean schriftMittel(Material material) {
        return material != null && (material.name().endsWith("_DYE")
                || material == Material.GLOW_INK_SAC || material == Material.INK_SAC
                || material == Material.HONEYCOMB);
    }

    // Schild-Text ändern ist im Schutz gesperrt
    @EventHandler(ignoreCancelled = true)
    public void onSignChange(SignChangeEvent event) {
        // Requires the signs switch in addition to the usual guard.
        if (!plugin.protects("signs") || !guarded(event.getBlock().getLocation(), event.getPlayer())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
        // Block-Zustand neu senden, damit der Client den alten Text zeigt
        Block block = event.getBlock();
        // The reset runs through the scheduler at the block's location; update(true, false) forces
        // the stored state back without triggering physics.
        Scheduler.atLocation(plugin, block.getLocation(), () -> block.getState().update(true, false));
    }

    // Rahmen und Rüstungsständer zählen als Dekoration
    @EventHandler(ignoreCancelled = true)
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        // Checked first because it costs nothing and ends the handler when decoration is off.
        if (!plugin.protects("decoration")) return;
        Entity rightClicked = event.getRightClicked();
        // Only hanging entities such as item frames and paintings, or armor stands, are protected;
        // other entities like animals are not.
        if (!(rightClicked instanceof Hanging) && rightClicked.getType() != EntityType.ARMOR_STAND) return;
        if (!guarded(rightClicked.getLocation(), event.getPlayer())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
    }

    @EventHandler(ignoreCancelled = true)
    public void onArmorStand(PlayerArmorStandManipulateEvent event) {
        // Catches taking or swapping equipment on armor stands, which Bukkit reports separately
        // from the general entity interaction.
        if (!plugin.protects("decoration")) return;
        if (!guarded(event.getRightClicked().getLocation(), event.getPlayer())) return;
        event.setCancelled(true);
        plugin.sound(event.getPlayer(), "refused");
    }

    // Rahmen und Bilder setzen braucht Bau-Recht
    @EventHandler(ignoreCancelled = true)
    public void onHangingPlace(HangingPlaceEvent event) {
        // Checked without guarded because the player may be null here.
        if (!plugin.protects("decoration") || !plugin.protectionOn()
                || !plugin.area().isSpawnWorld(event.getEntity().getLocation())) return;
        // Ohne Spieler immer sperren
        Player player = event.getPlayer();
        // Hangings placed without a player are always refused, with no sound since there is no one
        // to hear it.
        if (player == null) { event.setCancelled(true); return; }
        if (!mayBuild(player)) {
            event.setCancelled(true);
            plugin.sound(player, "refused");
        }
    }

    // Abnehmen verlangt dasselbe Recht wie Setzen
    @EventHandler(ignoreCancelled = true)
    public void onHangingBreak(HangingBreakByEntityEvent event) {
        if (!plugin.protects("decoration") || !plugin.protectionOn()
                || !plugin.area().isSpawnWorld(event.getEntity().getLocation())) return;
        // Bei Projektilen zählt der Schütze
        Entity remover = event.getRemover();
        // A player breaking it directly counts, and so does a player shooting a projectile; for
        // example, an arrow fired by a player resolves to that player.
        Player player = remover instanceof Player p ? p
                : remover instanceof Projectile pr && pr.getShooter() instanceof Player shooter ? shooter : null;
        // A remover that resolves to no player, such as a mob or a projectile fired by a
        // dispenser, is always refused.
        if (player == null) { event.setCancelled(true); return; }
        if (!mayBuild(player)) {
            event.setCancelled(true);
            plugin.sound(player, "refused");
        }
    }

    // Kein Fall- oder Void-Schaden in der Spawn-Welt, PvP in der Schutzzone nur mit Bypass
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // HIGHEST priority runs after most other listeners, so this decision comes late in the
        // chain; only player victims are considered.
        if (!plugin.protectionOn() || !(event.getEntity() instanceof Player player)) return;
        Location location = player.getLocation();
        if (!plugin.area().isSpawnWorld(location)) return;
        // Fall and void are handled before any attacker logic, so they apply in the whole spawn
        // world whatever caused them.
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL) { event.setCancelled(true); return; }
        if (event.getCause() == EntityDamageEvent.DamageCause.VOID) {
            // Statt zu sterben zurück zum Spawn
            event.setCancelled(true);
            plugin.sendHome(player, "caught");
            return;
        }

        // Stays null for environmental damage and for damage by mobs, which then meet the
        // safe-zone rules with no bypass.
        Player attacker = null;
        if (event instanceof EntityDamageByEntityEvent byEntity) {
            Entity damager = byEntity.getDamager();
            if (damager instanceof Player p) {
                attacker = p;
            } else if (damager instanceof Projectile pr && pr.getShooter() instanceof Player shooter) {
                attacker = shooter;     // bei Projektilen zählt der Schütze als Angreifer
            }
        }
        // The bypass is never granted for self-harm, because the attacker must differ from the
        // victim.
        boolean bypass = attacker != null && attacker != player
                && attacker.hasPermission(plugin.pvpBypassPermission());

        // Opfer in der Schutzzone: nur mit Bypass angreifbar
        boolean victimInside = plugin.area().inSafeZone(location);
        // Inside the safe zone all damage without a bypass is cancelled, including damage from
        // mobs and the environment, because bypass is false whenever no player attacked.
        if (victimInside) {
            if (!bypass) event.setCancelled(true);
            return;
        }
        // Opfer draußen: aus der Schutzzone heraus wird nicht angegriffen
        if (attacker != null && !bypass && plugin.area().inSafeZone(attacker.getLocation())) {
            // The sound goes only to the attacker, who stood in the safe zone while the victim was
            // outside.
            event.setCancelled(true);
            plugin.sound(attacker, "refused-attack");
        }
    }

    // Elytra-Gleiten in der Spawn-Welt, optional sperrbar
    @EventHandler(ignoreCancelled = true)
    public void onGlide(EntityToggleGlideEvent event) {
        // Protection off ends the handler before any other check.
        if (!plugin.protectionOn()) return;
        // Only starting to glide is stopped; stopping a glide always passes.
        if (!event.isGliding() || !plugin.protectsOptIn("elytra")) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (!plugin.area().isSpawnWorld(player.getLocation())) return;
        event.setCancelled(true);
        plugin.sound(player, "refused");
    }

    @EventHandler(ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        // getTo can be null, which the check below treats as nothing to do.
        Location to = event.getTo();
        Location from = event.getFrom();
        // Nur Blockwechsel prüfen, reines Umsehen nicht
        if (to == null || (from.getBlockX() == to.getBlockX() && from.getBlockZ() == to.getBlockZ())) return;
        Player player = event.getPlayer();
        // Rand-Zaun für Spieler ohne Bau-Recht
        if (!plugin.protectsOptIn("edge-fence") || !guarded(to, player) || !plugin.area().beyondEdge(to)) return;

        // Cancelling a move would hold a player who already stands beyond the edge out there, so
        // such a player is sent home instead.
        if (plugin.area().beyondEdge(from)) {
            // Schon jenseits des Randes: zurück zum Spawn
            plugin.sendHome(player, "caught");
            return;
        }
        // Otherwise cancelling keeps the player at the last position inside the edge; for example,
        // a step from X 10.9 to 11.1 is checked, while 10.2 to 10.9 is ignored, and changes in Y
        // alone never are.
        event.setCancelled(true);
    }

    // Enderperlen und Chorusfrüchte führen nicht über den Rand
    @EventHandler(ignoreCancelled = true)
    public void onPearl(PlayerTeleportEvent event) {
        // Only ender pearls and chorus fruit are handled; commands and portals pass through
        // untouched.
        PlayerTeleportEvent.TeleportCause cause = event.getCause();
        if (cause != PlayerTeleportEvent.TeleportCause.ENDER_PEARL
                && cause != PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT) return;
        Location to = event.getTo();
        Player player = event.getPlayer();
        // The edge guard is judged at the destination, so a player inside can still throw toward
        // the edge.
        if (to == null || !plugin.protectsOptIn("edge-fence") || !guarded(to, player)) return;
        if (plugin.area().beyondEdge(to)) {
            // Ziel jenseits des Randes: Teleport verwerfen
            event.setCancelled(true);
            plugin.sound(player, "refused");
            return;
        }
        // Ziel nach innen ziehen
        Location pulled = plugin.area().pullInside(to);
        // When the object is the same, the original target stays untouched.
        if (pulled != to) event.setTo(pulled);
    }

    // Kein Hungerverlust in der Schutzzone
    @EventHandler(ignoreCancelled = true)
    public void onHunger(FoodLevelChangeEvent event) {
        // Applies only to players in the safe zone, not to the whole spawn world.
        if (!plugin.protectionOn() || !(event.getEntity() instanceof Player player)) return;
        if (!plugin.area().inSafeZone(player.getLocation())) return;
        // Only decreases are cancelled; for example, 20 down to 18 is stopped, while eating from
        // 18 up to 20 still passes.
        if (event.getFoodLevel() < player.getFoodLevel()) event.setCancelled(true);
    }

    // Windladungen: optional in der ganzen Spawn-Welt, sonst in der Schutzzone gesperrt
    @EventHandler(ignoreCancelled = true)
    public void onWindCharge(ProjectileLaunchEvent event) {
        // The wind-charges switch gates launches; the everywhere variant is a separate opt-in
        // checked below.
        if (!plugin.protectionOn() || !plugin.protects("wind-charges")) return;
        Projectile entity = event.getEntity();
        if (!isWindCharge(entity)) return;

        // Player shooters are judged first; other shooters fall through to the safe-zone rule at
        // the end.
        if (entity.getShooter() instanceof Player shooter) {
            // With the opt-in set, the whole spawn world is closed to wind charges, even for
            // players with build rights.
            if (plugin.protectsOptIn("wind-charges-everywhere") && plugin.area().isSpawnWorld(entity.getLocation())) {
                event.setCancelled(true);
                plugin.sound(shooter, "refused");
                return;
            }
            // Bauberechtigte bleiben frei.
            if (plugin.area().inSafeZone(entity.getLocation()) && !mayBuild(shooter)) {
                // Refused only inside the safe zone and only for players lacking build rights.
                event.setCancelled(true);
                plugin.sound(shooter, "refused");
            }
            return;
        }
        // Ohne Spieler als Schützen: in der Schutzzone immer sperren
        if (plugin.area().inSafeZone(entity.getLocation())) event.setCancelled(true);
    }

    // Windladungen verpuffen beim Treffer in der Schutzzone
    @EventHandler(ignoreCancelled = true)
    public void onWindChargeHit(ProjectileHitEvent event) {
        // Launches blocked earlier never reach this handler; this one covers charges that still
        // fly into the safe zone.
        if (!plugin.protectionOn()) return;

        if (!plugin.protects("wind-charges")) return;
        Projectile entity = event.getEntity();
        if (!isWindCharge(entity)) return;
        // A block hit is judged at the struck block, any other hit at the projectile's own
        // position.
        Location location = event.getHitBlock() != null ? event.getHitBlock().getLocation() : entity.getLocation();
        if (!plugin.area().inSafeZone(location)) return;
        // Cancelling the hit alone would leave the projectile in the world, so it is also removed.
        event.setCancelled(true);
        // Removing it means the charge never bursts in the safe zone.
        entity.remove();
    }

    // Schulter-Tiere absetzen in der Spawn-Welt nur für Besitzer mit Bau-Recht
    @EventHandler(ignoreCancelled = true)
    public void onShoulderPet(CreatureSpawnEvent event) {
        // Shoulder pets dropping off have their own switch, separate from the entities switch.
        if (!plugin.protectionOn() || !plugin.protects("pets")) return;
        // Only SHOULDER_ENTITY spawns matter; onCreatureSpawn still sees the same event
        // independently, but its item rule does not match this reason.
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.SHOULDER_ENTITY) return;
        if (!plugin.area().isSpawnWorld(event.getLocation())) return;
        // Allowed only when the entity is tameable, its owner is an online Player, and that owner
        // may build.
        if (event.getEntity() instanceof Tameable tameable && tameable.getOwner() instanceof Player owner && mayBuild(owner)) return;
        event.setCancelled(true);
    }

    // Keine Monster in der Spawn-Welt; Wesen aus Items nur mit Bauberechtigtem in Griff-Weite
    @EventHandler(ignoreCancelled = true)
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        // Every spawn reason reaches the monster rule, natural spawns included.
        if (!plugin.protectionOn() || !plugin.area().isSpawnWorld(event.getLocation())) return;

        // Any Monster is refused in the whole spawn world, whatever reason spawned it.
        if (event.getEntity() instanceof Monster) { event.setCancelled(true); return; }

        // Item-made spawns need a builder nearby, because the event names no player who caused
        // them.
        if (plugin.protects("entities") && fromItem(event.getSpawnReason()) && !builderInReach(event.getLocation())) event.setCancelled(true);
    }

    // Spawns aus Spawn-Ei, Dispenser oder Eimer
    private static boolean fromItem(CreatureSpawnEvent.SpawnReason reason) {
        // The bucket reason is matched by its name rather than by a constant.
        return reason == CreatureSpawnEvent.SpawnReason.SPAWNER_EGG
            || reason == CreatureSpawnEvent.SpawnReason.DISPENSE_EGG
            || reason.name().equals("BUCKET");
    }

    // Steht ein Spieler mit Bau-Recht in Griff-Weite?
    private boolean builderInReach(Location point) {
        // Without a world there are no players to test, so the answer is no.
        if (point.getWorld() == null) return false;
        // Scans every player in that world, so the cost grows with the player count for each
        // spawn.
        for (Player player : point.getWorld().getPlayers()) {
            // 64 squared means 8 blocks; for example, a builder 5 blocks off in X and 5 in Z gives
            // 50 and counts, while 6 and 6 gives 72 and does not.
            if (player.getLocation().distanceSquared(point) <= REACH_SQUARED && mayBuild(player)) return true;
        }
        return false;
    }

    // Monster teleportieren nicht in die Spawn-Welt
    @EventHandler(ignoreCancelled = true)
    public void onMonsterTeleport(EntityTeleportEvent event) {
        // Only monsters are checked, and teleports without a destination are skipped.
        if (!plugin.protectionOn() || !(event.getEntity() instanceof Monster) || event.getTo() == null) return;

        // Judged by the destination alone, so a monster already inside can still not teleport
        // within the spawn world.
        if (plugin.area().isSpawnWorld(event.getTo())) event.setCancelled(true);

    }

    // Schädliche Wurftränke wirken nicht auf Spieler in der Schutzzone
    @EventHandler(ignoreCancelled = true)
    public void onPotionSplash(PotionSplashEvent event) {
        // The splash still happens; only players in the safe zone are spared.
        if (!plugin.protectionOn() || !plugin.protects("potions")) return;
        if (!schaedlich(event.getPotion())) return;

        // Players are judged by their own position, so a potion landing outside still spares a
        // player standing inside.
        for (LivingEntity hit : event.getAffectedEntities()) {
            if (!(hit instanceof Player player)) continue;
            // Intensity 0 removes the effect for that player only; mobs and players outside keep
            // theirs.
            if (plugin.area().inSafeZone(player.getLocation())) event.setIntensity(hit, 0);
        }
    }

    /**
     * Lingering potions are judged by where the thrown potion lands, not by who stands nearby.
     */
    @EventHandler(ignoreCancelled = true)
    public void onLingeringSplash(LingeringPotionSplashEvent event) {
        if (!plugin.protectionOn() || !plugin.protects("potions")) return;
        if (!schaedlich(event.getEntity())) return;

        // Cancelling and removing the potion stops its cloud from forming inside the safe zone.
        if (plugin.area().inSafeZone(event.getEntity().getLocation())) {
            event.setCancelled(true);
            event.getEntity().remove();
        }
    }

    // Schädliche Wolken wirken nicht auf Spieler in der Schutzzone
    @EventHandler(ignoreCancelled = true)
    public void onCloudApply(AreaEffectCloudApplyEvent event) {
        // Clouds from lingering potions that landed outside can still drift over the zone; this
        // handler covers them.
        if (!plugin.protectionOn() || !plugin.protects("potions")) return;
        if (!schaedlicheWolke(event.getEntity())) return;
        // Only players inside the safe zone are dropped from the list; other entities in the cloud
        // are still affected.
        event.getAffectedEntities()
                .removeIf(entity -> entity instanceof Player player && plugin.area().inSafeZone(player.getLocation()));
    }

    // Enthält der Trank einen schädlichen Effekt?
    private boolean schaedlich(ThrownPotion potion) {
        // One harmful effect is enough; an empty effect list counts as harmless.
        for (PotionEffect effect : potion.getEffects()) {
            if (effect.getType().getCategory() == PotionEffectTypeCategory.HARMFUL) return true;
        }
        return false;
    }

    /**
     * Checks custom effects first, then the effects of the base potion type.
     */
    private boolean schaedlicheWolke(AreaEffectCloud cloud) {
        for (PotionEffect effect : cloud.getCustomEffects()) {
            if (effect.getType().getCategory() == PotionEffectTypeCategory.HARMFUL) return true;
        }
        // A cloud can have no base type, so a null base is skipped and only the custom effects
        // decide.
        PotionType base = cloud.getBasePotionType();
        if (base != null) {
            for (PotionEffect effect : base.getPotionEffects()) {
                if (effect.getType().getCategory() == PotionEffectTypeCategory.HARMFUL) return true;
            }
        }
        return false;
    }

    // Windladung von Spieler oder Breeze
    static boolean isWindCharge(Entity entity) {
        // Covers both the player's and the breeze's charge types; null returns false.
        return entity != null && (entity.getType() == EntityType.WIND_CHARGE
                || entity.getType() == EntityType.BREEZE_WIND_CHARGE);
    }

    /**
     * Shares the event with onExplodeEntity; both trim the same block list, and Bukkit does not
     * fix their order.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onWindBlocks(EntityExplodeEvent event) {
        if (!plugin.protectionOn()) return;

        if (!plugin.protects("wind-charges")) return;
        if (!isWindCharge(event.getEntity())) return;
        // Blocks in the safe zone are left untouched, while blocks outside it can still be moved
        // by the charge.
        event.blockList().removeIf(block -> plugin.area().inSafeZone(block.getLocation()));
    }

    // Explosionen zerstören keine geschützten Blöcke
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onExplodeEntity(EntityExplodeEvent event) {
        // HIGHEST lets this trimming see the list after most other listeners have edited it.
        if (!plugin.protectionOn() || !plugin.protects("explosions")) return;

        // The explosion itself still happens; only blocks that spawnKeeps protects are removed
        // from its damage list.
        event.blockList().removeIf(this::spawnKeeps);
    }

    /**
     * Same rule for explosions caused by blocks, such as beds or respawn anchors, using the same
     * build-zone exemption.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onExplodeBlock(BlockExplodeEvent event) {
        if (!plugin.protectionOn() || !plugin.protects("explosions")) return;
        event.blockList().removeIf(this::spawnKeeps);

    }

    // Block in der Spawn-Welt, den die Bauzone nicht freigibt
    private boolean spawnKeeps(Block block) {
        // Blocks outside the spawn world, and blocks the build zone allows, stay in the explosion
        // list.
        return plugin.area().isSpawnWorld(block.getLocation()) && !plugin.buildZoneAllows(block.getLocation(), block.getType());
    }

    // Keine Nicht-Spieler durch Portale in die Spawn-Welt
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityPortal(EntityPortalEvent event) {
        // Players are exempt; this only stops other entities from arriving through portals.
        if (!plugin.protectionOn() || !plugin.protects("portal-entities")) return;
        // Player portal travel is not restricted by this handler.
        if (event.getEntity() instanceof Player) return;

        Location to = event.getTo();
        // getTo can be null when no destination was found, so such events are not cancelled.
        if (to != null && plugin.area().isSpawnWorld(to)) event.setCancelled(true);

    }
}
