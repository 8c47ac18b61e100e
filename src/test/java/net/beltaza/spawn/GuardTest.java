/*
 * Checks the guard of the spawn world by firing events through a StandInServer and reading whether
 * they come back cancelled, how their lists or maps were trimmed, and what players received. Each
 * test must call start with its own settings, given as key and value pairs, before anything else,
 * since start builds the server, world and players the fields hold. Positions all use y 64 in one
 * world: alice starts near 0.5, 0.5, dave is moved to 100, 100, and bob, an admin, sets the Hub
 * spawn at his own start.
 */
package net.beltaza.spawn;

import static org.bukkit.Material.*;
import static org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.hanging.*;
import org.bukkit.event.player.*;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

class GuardTest {

    @TempDir
    Path dir;

    StandInServer server;
    StandInServer.StandInWorld world;
    /** No permissions, in the safe zone. */
    StandInPlayer alice;
    /** No permissions, in the arena around the safe zone. */
    StandInPlayer dave;

    private void start(Object... settings) throws Exception {
        server = TestServer.start(dir, settings);
        world = server.world("world");
        alice = server.player("alice");
        dave = server.player("dave");
        server.run("dave at 100 64 100");
        server.run("bob perm skspawn.admin");
        // Hub lands where bob starts; void catches and the edge fence send players there, which is
        // why later checks see x 0.5.
        server.run("bob /setspawn Hub");
    }

    private boolean cancelled(Event event) {
        server.callEvent(event);
        // Listeners may cancel the event during callEvent, so the flag is read only afterwards.
        return event.isCancelled();
    }

    private Location at(double x, double z) {
        return new Location(world, x, 64, z);
    }

    private <T extends Entity> T entity(Class<T> type, Location at) {
        T entity = mock(type);
        when(entity.getLocation()).thenReturn(at);
        return entity;
    }

    private boolean click(Material block, Material item) {
        world.setType(at(3, 3), block);
        // Each call reuses the block at 3, 64, 3, so one test can click several types in turn.
        return cancelled(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, item, world.getBlockAt(3, 64, 3)));
    }

    @Test
    void buildingNeedsTheBypassOrABuildZone() throws Exception {
        // The market zone spans x and z 10 to 20 and y 60 to 70 and lists only dirt.
        start("sounds.refused", "block.note_block.bass", "build-zones.market", Map.of("blocks", List.of("dirt"),
                "min", Map.of("x", 10, "y", 60, "z", 10), "max", Map.of("x", 20, "y", 70, "z", 20)));
        assertEquals("break cancelled", server.run("alice break 3 64 3"));
        assertEquals(List.of("sound: block.note_block.bass"), alice.received());
        // Inside the zone with its listed block is allowed; an unlisted block there, or dirt at
        // 25, 25 outside it, is refused.
        assertEquals("place done", server.run("alice place DIRT 15 64 15"));
        assertEquals("place cancelled", server.run("alice place OAK_PLANKS 15 65 15"));
        assertEquals("place cancelled", server.run("alice place DIRT 25 64 25"));
        assertTrue(cancelled(new PlayerBucketEmptyEvent(alice)) && cancelled(new PlayerBucketFillEvent(alice)));
        Block other = server.world("nether").getBlockAt(3, 64, 3);
        List<Block> byEntity = new ArrayList<>(List.of(world.getBlockAt(3, 64, 3), world.getBlockAt(15, 64, 15), other));
        List<Block> byBlock = new ArrayList<>(byEntity);
        // The explosion loses only the safe-zone block at 3, 3; the placed dirt in the build zone
        // and the nether's stone remain.
        server.callEvent(new EntityExplodeEvent(mock(Entity.class), byEntity));
        server.callEvent(new BlockExplodeEvent(other, byBlock));
        assertEquals(List.of(DIRT, STONE), byEntity.stream().map(Block::getType).toList());
        // A block explosion trims its own copy the same way.
        assertEquals(byEntity, byBlock);
        server.run("alice perm skspawn.bypass");
        assertEquals("place done", server.run("alice place OAK_PLANKS 3 64 3"));
    }

    @Test
    void rightClicksAreRefusedPerSwitch() throws Exception {
        // lever is on the ignored list and the anvils switch is off, so both stay usable below.
        start("protection.ignored", List.of("lever"), "protection.anvils", false);
        for (Material type : List.of(OAK_DOOR, CHEST, FLOWER_POT)) {
            assertTrue(click(type, AIR), type.name());
        }
        // With an empty hand the shulker box and the sign pass; dyeing the sign does not.
        for (Material type : List.of(SHULKER_BOX, LEVER, ANVIL, OAK_SIGN)) {
            assertFalse(click(type, AIR), type.name());
        }
        assertTrue(click(OAK_SIGN, RED_DYE));
        // Eggs, minecarts and fish buckets are refused even on plain stone, while a water bucket
        // passes this event; buckets are caught by their own events, as the build test shows.
        for (Material item : List.of(PIG_SPAWN_EGG, MINECART, AXOLOTL_BUCKET)) {
            assertTrue(click(STONE, item), item.name());
        }
        assertFalse(click(STONE, WATER_BUCKET));
        world.setType(at(3, 3), FARMLAND);
        // A physical step on farmland is refused, which keeps it from being trampled.
        assertTrue(cancelled(new PlayerInteractEvent(alice, Action.PHYSICAL, AIR, world.getBlockAt(3, 64, 3))));
    }

    @Test
    void signsFramesPaintingsAndArmorStandsAreKept() throws Exception {
        start();
        Block sign = mock(Block.class);
        BlockState state = mock(BlockState.class);
        when(sign.getLocation()).thenReturn(at(3, 3));
        when(sign.getState()).thenReturn(state);
        assertTrue(cancelled(new SignChangeEvent(sign, alice)));
        // update(true, false) forces the stored state back without physics, so the old sign text
        // returns after the edit is cancelled.
        verify(state).update(true, false);
        Hanging frame = entity(Hanging.class, at(3, 3));
        Entity stand = entity(Entity.class, at(3, 3));
        when(stand.getType()).thenReturn(EntityType.ARMOR_STAND);
        assertTrue(cancelled(new PlayerInteractEntityEvent(alice, frame)));
        assertTrue(cancelled(new PlayerInteractEntityEvent(alice, stand)));
        assertTrue(cancelled(new PlayerArmorStandManipulateEvent(alice, stand)));
        assertTrue(cancelled(new HangingPlaceEvent(frame, alice)));
        Projectile arrow = mock(Projectile.class);
        when(arrow.getShooter()).thenReturn(alice);
        // The arrow's shooter is alice, so the break counts as hers and is refused until she holds
        // the bypass.
        assertTrue(cancelled(new HangingBreakByEntityEvent(frame, arrow)));
        server.run("alice perm skspawn.bypass");
        assertFalse(cancelled(new HangingBreakByEntityEvent(frame, arrow)));
    }

    @Test
    void noFallVoidOrPvpHarm() throws Exception {
        start("sounds.refused-attack", "entity.player.hurt");
        // dave stands in the arena, so fall damage is refused there too, not only in the safe
        // zone.
        assertTrue(cancelled(new EntityDamageEvent(dave, FALL)));
        // Void damage is cancelled and dave is brought to Hub with the caught message, which moves
        // him to x 0.5.
        assertTrue(cancelled(new EntityDamageEvent(dave, VOID)));
        assertTrue(dave.received().contains("chat: \u00a7aCaught - back at spawn Hub."));
        assertEquals(0.5, dave.getLocation().getX());
        // Back to the arena before the PvP checks, since the void catch moved him.
        server.run("dave at 100 64 100");
        assertTrue(cancelled(new EntityDamageByEntityEvent(dave, alice, ENTITY_ATTACK)));
        assertTrue(cancelled(new EntityDamageByEntityEvent(alice, dave, ENTITY_ATTACK)));
        assertEquals(List.of("sound: entity.player.hurt"), alice.received());
        server.run("alice perm skspawn.bypass.pvp");
        assertFalse(cancelled(new EntityDamageByEntityEvent(alice, dave, ENTITY_ATTACK)));
        // With the PvP bypass alice may hit dave and bob alike.
        assertFalse(cancelled(new EntityDamageByEntityEvent(alice, server.player("bob"), ENTITY_ATTACK)));
    }

    @Test
    void hungerPotionsAndOptInsSpareTheSafeZone() throws Exception {
        start("protection.item-drop", true, "protection.elytra", true);
        // Hunger is frozen only in the safe zone; the same change for dave in the arena goes
        // through.
        assertTrue(cancelled(new FoodLevelChangeEvent(alice, 19)));
        assertFalse(cancelled(new FoodLevelChangeEvent(dave, 19)));
        ThrownPotion potion = entity(ThrownPotion.class, at(3, 3));
        when(potion.getEffects()).thenReturn(List.of(new PotionEffect(PotionEffectType.POISON, 100, 0)));
        Map<LivingEntity, Double> splashed = new HashMap<>(Map.of(alice, 1.0, dave, 1.0));
        server.callEvent(new PotionSplashEvent(potion, splashed));
        // The splash sets alice's intensity to 0 and leaves dave's at 1.
        assertEquals(Map.of(alice, 0.0, dave, 1.0), splashed);
        assertTrue(cancelled(new LingeringPotionSplashEvent(potion)));
        // A lingering potion thrown at 3, 3 is cancelled and the potion entity removed.
        verify(potion).remove();
        AreaEffectCloud cloud = mock(AreaEffectCloud.class);
        when(cloud.getBasePotionType()).thenReturn(PotionType.POISON);
        List<LivingEntity> reached = new ArrayList<>(List.of(alice, dave));
        server.callEvent(new AreaEffectCloudApplyEvent(cloud, reached));
        // A poison cloud drops alice from its targets and keeps dave.
        assertEquals(List.of(dave), reached);
        assertTrue(cancelled(new PlayerDropItemEvent(alice)));
        // The elytra opt-in stops dave gliding even at 100, 100, outside the safe zone.
        assertTrue(cancelled(new EntityToggleGlideEvent(dave, true)));
    }

    @Test
    void theEdgeFenceHoldsPlayersInside() throws Exception {
        start("protection.edge-fence", true);
        // A walk to z 500 is cancelled outright at the fence.
        assertEquals("move cancelled", server.run("alice at 0.5 64 500"));
        alice.teleport(at(300, 0));
        // Already past the fence at x 300, a further step sends alice home to x 0.5 rather than
        // only cancelling the move.
        server.run("alice at 301 64 0");
        assertEquals(0.5, alice.getLocation().getX());
        // Ender pearls past the fence are cancelled.
        assertTrue(cancelled(new PlayerTeleportEvent(alice, at(500, 0), PlayerTeleportEvent.TeleportCause.ENDER_PEARL)));
        PlayerTeleportEvent chorus = new PlayerTeleportEvent(alice, at(200.9, 0), PlayerTeleportEvent.TeleportCause.CHORUS_FRUIT);
        server.callEvent(chorus);
        // A chorus-fruit target at x 200.9 is moved in to 200.65 instead of being cancelled.
        assertEquals(200.65, chorus.getTo().getX(), 1e-9);
        alice.teleport(chorus.getTo());
        // At x 200.65 alice is out of the safe zone, so her hunger change stands.
        assertFalse(cancelled(new FoodLevelChangeEvent(alice, 19)));
    }

    @Test
    void mobsStayOutAndItemSpawnsNeedABuilderInReach() throws Exception {
        start();
        Monster zombie = entity(Monster.class, at(100, 100));
        // A monster at 100, 100 is kept from spawning there and from teleporting there.
        assertTrue(cancelled(new CreatureSpawnEvent(zombie, NATURAL)));
        assertTrue(cancelled(new EntityTeleportEvent(zombie, at(100, 100))));
        LivingEntity pig = entity(LivingEntity.class, at(3, 3));
        // A natural animal spawn at 3, 3 is left alone, but one from a spawn egg, or a portal
        // trip, is not.
        assertFalse(cancelled(new CreatureSpawnEvent(pig, NATURAL)));
        assertTrue(cancelled(new CreatureSpawnEvent(pig, SPAWNER_EGG)));
        assertTrue(cancelled(new EntityPortalEvent(pig, at(3, 3))));
        Tameable parrot = entity(Tameable.class, at(3, 3));
        when(parrot.getOwner()).thenReturn(alice);
        // A tamed parrot leaving alice's shoulder counts as hers and is refused until she holds
        // the bypass.
        assertTrue(cancelled(new CreatureSpawnEvent(parrot, SHOULDER_ENTITY)));
        server.run("alice perm skspawn.bypass");
        // With the bypass and alice close to 3, 3, a dispensed egg may spawn the pig.
        assertFalse(cancelled(new CreatureSpawnEvent(pig, DISPENSE_EGG)));
        assertFalse(cancelled(new CreatureSpawnEvent(parrot, SHOULDER_ENTITY)));
        server.run("alice at 20 64 20");
        // From 20, 20 alice is no longer near enough, so the same dispense is refused.
        assertTrue(cancelled(new CreatureSpawnEvent(pig, DISPENSE_EGG)));
    }

    @Test
    void windChargesFizzleInTheSafeZone() throws Exception {
        // explosions is off, yet wind charges are still handled on their own below.
        start("protection.explosions", false);
        Projectile charge = entity(Projectile.class, at(3, 3));
        when(charge.getType()).thenReturn(EntityType.WIND_CHARGE);
        when(charge.getShooter()).thenReturn(alice);
        // A charge fired in the safe zone is stopped at launch and, on hitting, cancelled and
        // removed.
        assertTrue(cancelled(new ProjectileLaunchEvent(charge)));
        assertTrue(cancelled(new ProjectileHitEvent(charge, null)));
        verify(charge).remove();
        Block arena = world.getBlockAt(100, 64, 100);
        List<Block> moved = new ArrayList<>(List.of(world.getBlockAt(3, 64, 3), arena));
        server.callEvent(new EntityExplodeEvent(charge, moved));
        // The charge's block list loses the safe-zone block and keeps the arena one.
        assertEquals(List.of(arena), moved);
        when(charge.getLocation()).thenReturn(at(100, 100));
        // Launched from the arena, the charge flies unless the everywhere switch is set.
        assertFalse(cancelled(new ProjectileLaunchEvent(charge)));
        // A fresh folder gives the second server its own data files rather than the first one's.
        dir = dir.resolve("everywhere");
        start("protection.wind-charges-everywhere", true);
        assertTrue(cancelled(new ProjectileLaunchEvent(charge)));
    }

    @Test
    void protectionOffLetsEverythingThrough() throws Exception {
        start("protection.enabled", false);
        // With protection.enabled false the break, the chest click, a monster spawn and fall
        // damage all pass.
        assertEquals("break done", server.run("alice break 3 64 3"));
        assertFalse(click(CHEST, AIR));
        assertFalse(cancelled(new CreatureSpawnEvent(entity(Monster.class, at(3, 3)), NATURAL)));
        assertFalse(cancelled(new EntityDamageEvent(alice, FALL)));
    }
}
