/*
 * Plays the mod's mobs in a singleplayer world driven by a TestGame and checks their spawn eggs,
 * attacks, special behaviours, saved data, attributes and spawn rules; a second class checks how
 * the natural spawner brings them. Static listeners, registered once per class, record the
 * particles the server sent at each tick's end, entities joining the server level, hurt events on
 * players and camera frames with a roll. Tests clear these records before reading them. Each
 * MobsTest test starts from emptyWorld, and most waiting goes through tickUntil, which also
 * removes certain naturally spawned mobs far from the player so they cannot meddle.
 */
package com.example.examplemod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.TestGame;
import com.example.examplemod.entity.boss.PandoraEntity;
import com.example.examplemod.entity.boss.RegulusMobEntity;
import com.example.examplemod.entity.hostile.CultistEntity;
import com.example.examplemod.entity.hostile.GiantKillerRabbitEntity;
import com.example.examplemod.entity.hostile.SatellaEntity;
import com.example.examplemod.entity.hostile.WhiteWhaleEntity;
import com.example.examplemod.entity.hostile.WolgarmEntity;
import com.example.examplemod.entity.passive.EmiliaMobEntity;
import com.example.examplemod.entity.passive.RamEntity;
import com.example.examplemod.entity.passive.RemEntity;
import com.example.examplemod.entity.projectile.FireOrbEntity;
import com.example.examplemod.entity.projectile.FireballEntity;
import com.example.examplemod.entity.spirit.SpiritElement;
import com.example.examplemod.entity.spirit.SpiritEntity;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every test shares one game and world, so a test's leftovers (blocks, entities, gamerules,
 * character) carry into the next unless emptyWorld or the test itself undoes them.
 */
class MobsTest {
    /**
     * This class and NaturalSpawnTest each build a TestGame of their own.
     */
    private static final TestGame G = new TestGame();
    // What the server sent to the clients (dust and smoke), read before the clients take it; the hits the player took;
    // the frames whose camera was shaken (rolled).
    private static final List<Object> SENT = new ArrayList<>();
    /**
     * Holds only hurt events whose victim is a player; firstHit clears it before each wait.
     */
    private static final List<LivingHurtEvent> HITS = new ArrayList<>();
    /**
     * The Emilia test clears this just before it watches, so only joins from its fight are read.
     */
    private static final List<Entity> JOINED = new ArrayList<>();
    /**
     * Reset by the test that reads it, right before it waits.
     */
    private static int shakenFrames;

    static {
        // The world has to exist before the tick listener below calls level().
        G.run("click Singleplayer");
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent e) -> {
            // Taken at the END phase, so the particles sent during the whole tick are included.
            if (e.phase == TickEvent.Phase.END) SENT.addAll(level().sentParticles);
        });
        MinecraftForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> {
            if (!e.getLevel().f_46443_) JOINED.add(e.getEntity());
        });
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> {
            // Hits on any other entity are ignored, so HITS reflects only damage to players.
            if (e.getEntity() instanceof Player) HITS.add(e);
        });
        MinecraftForge.EVENT_BUS.addListener((ViewportEvent.ComputeCameraAngles e) -> {
            if (e.getRoll() != 0) shakenFrames++;
        });
    }

    private static ServerLevel level() {
        return G.game.server.m_129783_();
    }

    private static ServerPlayer player() {
        return G.game.player;
    }

    // Each test starts in an empty day-lit world with a healthy Emilia player at the spawn, looking along +Z.
    @BeforeEach
    void emptyWorld() {
        // Some tests switch to peaceful, so each test sets the difficulty back.
        level().setDifficulty(Difficulty.NORMAL);
        // Emilia is the default character; the tests that need Subaru switch to him themselves.
        G.run("/time set day", "/gamerule mobGriefing true", "/rz character set emilia", "turn 0 0", "tick 25");
        // Removes every non-player entity, naturally spawned ones included.
        level().m_8583_().forEach(e -> {
            if (!(e instanceof Player)) e.m_146870_();
        });
        // A radius of 48 means 97 by 97 columns of 14 layers, about 131,700 blocks set on every
        // call.
        restoreGround(48);
        player().m_21219_();
        // The centre of the block at x 0, z 0, at y 64, which is the first layer above the
        // ground's top layer.
        player().m_6021_(0.5, 64, 0.5);
        // Restores full health, which earlier fights may have taken.
        player().m_21153_(player().m_21233_());
        G.run("tick");
    }

    // The flat ground as the world made it (earlier fights leave holes).
    private static void restoreGround(int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 58; y < 72; y++) {
                    // The ground type fills y 58 to 62, the surface type sits at y 63, and the
                    // third type fills y 64 to 71; positions above 71 are not reset.
                    var block = y < 63 ? Blocks.f_50069_ : y == 63 ? Blocks.f_50440_ : Blocks.f_50016_;
                    level().m_46597_(new BlockPos(x, y, z), block.m_49966_());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> T spawn(String id, int dx, int dy, int dz) {
        // Only the command's first output line is read, and the number after its last '#' is the
        // entity's id.
        String line = G.run("spawn examplemod:" + id + " " + dx + " " + dy + " " + dz).get(0);
        // A line ending in "#57" looks up entity 57; a type other than the one the caller assigns
        // fails with a ClassCastException at that assignment.
        return (T) level().m_6815_(Integer.parseInt(line.substring(line.lastIndexOf('#') + 1)));
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        return level().m_8583_().stream().filter(type::isInstance).map(type::cast).toList();
    }

    // Ticks until done (at most max ticks); mobs the natural spawner brings far off are sent away so they can't meddle.
    private static boolean tickUntil(int max, BooleanSupplier done) {
        // The condition is checked before each tick, so a wait that is already met returns without
        // ticking.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            G.run("tick");
            for (Entity e : level().m_8583_()) {
                // Only these three types are removed, and only beyond 20 blocks from the player;
                // mobs the test placed nearer stay.
                if ((e instanceof WolgarmEntity || e instanceof CultistEntity || e instanceof PandoraEntity)
                        && e.m_20270_(player()) > 20) e.m_146870_();
            }
        }
        // Checked once more, so the result reflects the state after the last tick.
        return done.getAsBoolean();
    }

    private static Entity client(Entity e) {
        // Looked up by the server entity's id; null once the client no longer has it.
        return G.game.minecraft.f_91073_.m_6815_(e.m_19879_());
    }

    // The first hit the player takes within max ticks: its damage, and from whom.
    private static LivingHurtEvent firstHit(int max) {
        // Emptied first, so a hit from before the wait doesn't count as the first.
        HITS.clear();
        assertTrue(tickUntil(max, () -> !HITS.isEmpty()), "no hit in " + max + " ticks");
        return HITS.get(0);
    }

    private static void assertHit(float damage, Entity by, LivingHurtEvent hit) {
        assertEquals(damage, hit.getAmount(), 0.01F);
        // Compared by identity, so the attacker must be the server entity itself, not its client
        // copy.
        assertSame(by, hit.getSource().m_7639_());
    }

    // Given the item, the player picks its hotbar slot.
    private static void hold(String item, int count) {
        G.run("give " + item + " " + count);
        var inv = player().m_150109_();
        // Scans from slot 0 to the first stack of the item; hotbar commands count from 1, so slot
        // 0 becomes hotbar 1.
        int slot = 0;
        while (!String.valueOf(ForgeRegistries.ITEMS.getKey(inv.m_8020_(slot).m_41720_())).equals(item)) slot++;
        G.run("hotbar " + (slot + 1));
    }

    private static List<Mob> useEgg(String egg) {
        // Full health first, so a mob that spawns and strikes can't end the test early.
        player().m_21153_(player().m_21233_());
        // A snapshot taken before the use, so only entities the egg adds are returned.
        Set<Entity> before = new HashSet<>(level().m_8583_());
        hold("examplemod:" + egg, 1);
        // A pitch of 60 aims at the ground ahead, where the egg places its mob.
        G.run("turn 0 60", "use");
        // Newcomers farther than 10 blocks are ignored, which keeps far natural spawns out of the
        // result.
        return level().m_8583_().stream().filter(e -> e instanceof Mob && !before.contains(e) && e.m_20270_(player()) < 10)
                .map(Mob.class::cast).toList();
    }

    @Test
    void eachSpawnEggSpawnsItsMobTheSpiritEggsTheirElementAndTheRabbitEggASwarm() {
        G.run("/rz character set subaru"); // Satella spares him
        // Unhurt, so no mob's first blow (Pandora's 25) kills him and his return by death takes the new mob back.
        player().m_20331_(true);
        // The finally puts the player's state back even when an assertion fails, since later tests
        // share the player.
        try {
            for (String mob : List.of("regulus_mob", "wolgarm", "witch_cult_member", "white_whale", "satella", "pandora", "rem", "ram", "emilia_mob")) {
                List<Mob> spawned = useEgg(mob + "_spawn_egg");
                // Each egg must bring exactly one mob, of its own type.
                assertEquals(List.of("examplemod:" + mob), spawned.stream().map(e -> ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString()).toList());
                spawned.forEach(Entity::m_146870_);
                // Eggs are used a few blocks ahead, so a small radius is enough to fill holes a
                // mob left there.
                restoreGround(6);
            }
        } finally {
            player().m_20331_(false);
        }
        // Each element's egg must give one spirit of that same element.
        for (SpiritElement element : SpiritElement.values()) {
            List<Mob> spawned = useEgg("spirit_" + element.name().toLowerCase() + "_spawn_egg");
            assertEquals(List.of(element), spawned.stream().map(e -> ((SpiritEntity) e).getElement()).toList());
            spawned.forEach(Entity::m_146870_);
        }
        List<Mob> swarm = useEgg("giant_killer_rabbit_spawn_egg");
        // A swarm is at least 5 and at most 150 rabbits.
        assertTrue(swarm.size() >= 5 && swarm.size() <= 150, swarm.toString());
        // All rabbits from one egg share a single swarm id.
        assertEquals(1, swarm.stream().map(r -> ((GiantKillerRabbitEntity) r).getSwarmId()).distinct().count());
        // Only one egg was given, so the hand must now be empty.
        assertTrue(player().m_21205_().m_41619_(), "the egg is used up");
    }

    @Test
    void aCultistStrikesInReachAndOneWithFirePowerChargesAnOrbSeenOnTheClientThenThrowsAFireball() {
        // 2 blocks away is within reach, and the blow deals 4.
        CultistEntity melee = spawn("witch_cult_member", 0, 0, 2);
        assertHit(4.0F, melee, firstHit(100));
        // Resets the world partway through, so the caster starts alone.
        emptyWorld();

        CultistEntity cultist = spawn("witch_cult_member", 0, 0, 14);
        // Fire power differs from one cultist to the next, so the test respawns one up to 40 times
        // until it has one.
        for (int i = 0; i < 40 && !cultist.hasFirePower(); i++) {
            cultist.m_146870_();
            cultist = spawn("witch_cult_member", 0, 0, 14);
        }
        // A final copy, so the lambdas below can refer to it.
        CultistEntity caster = cultist;
        assertTrue(tickUntil(40, caster::isCharging));
        // Exactly one orb exists while it charges.
        assertEquals(1, all(FireOrbEntity.class).size());
        // One more tick lets the charging flag reach the client copy.
        G.run("tick");
        assertTrue(((CultistEntity) client(caster)).isCharging());
        assertTrue(tickUntil(60, () -> !all(FireballEntity.class).isEmpty()));
        // The orb is gone once the fireball is out.
        assertTrue(all(FireOrbEntity.class).isEmpty());
        LivingHurtEvent hit = firstHit(30);
        // The caster is the one credited with the 7 damage, while the fireball is the source's
        // direct entity.
        assertHit(7.0F, caster, hit);
        assertTrue(hit.getSource().m_7640_() instanceof FireballEntity);
        assertTrue(all(FireballEntity.class).isEmpty(), "the fireball bursts on the hit");
        // The client copy's charging flag has been cleared by the time the fireball hits.
        assertFalse(((CultistEntity) client(caster)).isCharging());
    }

    @Test
    void aChargingOrbReloadedWithItsChunkIsGoneForItsChargeIsNotSaved() {
        CultistEntity caster = spawn("witch_cult_member", 0, 0, 14);
        // AI off, so the caster can't charge an orb of its own and spoil the empty check.
        caster.m_21557_(true);
        FireOrbEntity orb = new FireOrbEntity(level(), caster.m_20182_(), 0.22f, caster);
        FireOrbEntity reloaded = ExampleMod.FIRE_ORB.get().m_20615_(level());
        // The orb is never added itself; a fresh one is read from its saved tag, so only what the
        // tag keeps carries over.
        reloaded.m_20258_(orb.m_20240_(new CompoundTag()));
        level().m_7967_(reloaded);
        G.run("tick 5");
        // Within 5 ticks the reloaded orb must be gone.
        assertTrue(all(FireOrbEntity.class).isEmpty());
    }

    @Test
    void aWolgarmChasesAndBitesWhileTheClientRunsItsChaseAnimation() {
        WolgarmEntity wolgarm = spawn("wolgarm", 0, 0, 8);
        // Waits until both hold in the same tick: the server's target is the player and the client
        // runs the chase animation.
        assertTrue(tickUntil(100, () -> wolgarm.m_5448_() == player() && ((WolgarmEntity) client(wolgarm)).runAnimationState.m_216984_()));
        assertFalse(((WolgarmEntity) client(wolgarm)).walkAnimationState.m_216984_());
        // A bite deals 5.
        assertHit(5.0F, wolgarm, firstHit(100));
    }

    @Test
    void theWhiteWhaleFliesDownToItsTargetAndStrikes() {
        // Starts 3 blocks up and 24 ahead, so both its height and its distance can be seen to
        // drop.
        WhiteWhaleEntity whale = spawn("white_whale", 0, 3, 24);
        double startY = whale.m_20186_();
        double startDistance = whale.m_20270_(player());
        assertHit(15.0F, whale, firstHit(400));
        assertTrue(whale.m_20068_());
        // At least 0.5 lower and 5 blocks closer than where it started.
        assertTrue(whale.m_20186_() < startY - 0.5 && whale.m_20270_(player()) < startDistance - 5, whale.toString());
    }

    @Test
    void satellaFreezesASubaruPlayerWithoutHarmAndTurnsOnWhoeverHurtsHim() {
        G.run("/rz character set subaru");
        SatellaEntity satella = spawn("satella", 0, 0, 8);
        // Waits up to 200 ticks for her effect to reach the player.
        assertTrue(tickUntil(200, () -> player().m_21023_(MobEffects.f_19597_)));
        // The effect's level must be exactly 250.
        assertTrue(player().m_21220_().stream().anyMatch(e -> e.m_19544_() == MobEffects.f_19597_ && e.m_19564_() == 250));
        // She must stand within 1.5 blocks of him.
        assertTrue(satella.m_20270_(player()) < 1.5);
        // A condition that never holds just lets 60 ticks pass.
        tickUntil(60, () -> false);
        assertNull(satella.m_5448_());
        // Full health afterwards: she froze him without harming him.
        assertEquals(player().m_21233_(), player().m_21223_());

        // A second Satella, placed after the first one, must react in the same way.
        SatellaEntity other = spawn("satella", -4, 0, 4);
        WolgarmEntity wolgarm = spawn("wolgarm", 2, 0, 0);
        // One direct hit from the wolgarm is enough for both Satellas to take it as their target.
        assertTrue(wolgarm.m_7327_(player()));
        assertSame(wolgarm, satella.m_5448_());
        assertSame(wolgarm, other.m_5448_());
        // The wolgarm must die within 60 ticks.
        assertTrue(tickUntil(60, () -> !wolgarm.m_6084_()));
        assertTrue(tickUntil(40, () -> player().m_21023_(MobEffects.f_19610_)), "her miasma blinds those near");
        // Reset just before counting, so frames from earlier ticks don't count.
        shakenFrames = 0;
        // 61 ticks covers one whole 60-tick period.
        assertTrue(tickUntil(61, () -> shakenFrames > 0), "the camera shakes every 60 ticks");
    }

    @Test
    void satellaKillsAnyoneElse() {
        spawn("satella", 0, 0, 3);
        List<String> out = new ArrayList<>();
        // The helper only takes a condition, so the last five output lines are collected on each
        // tick; repeats in the list don't matter.
        tickUntil(100, () -> out.addAll(G.out.subList(Math.max(0, G.out.size() - 5), G.out.size())) && out.contains("[DEATH] You died!"));
        assertTrue(out.contains("[DEATH] You died!"));
    }

    @Test
    void satellaBlinksNextToAPlayerSheHuntsFromAfar() {
        SatellaEntity satella = spawn("satella", 0, 0, 12);
        satella.m_21557_(true); // she stays where she is unless she blinks
        satella.m_6710_(player());
        int from = G.out.size();
        // Her AI is off, so only a blink can bring her from 12 blocks to within 3.5.
        assertTrue(tickUntil(300, () -> satella.m_20270_(player()) < 3.5));
        // Only output printed after the mark is searched.
        assertTrue(G.out.subList(from, G.out.size()).contains("[SOUND] minecraft:entity.enderman.teleport"));
    }

    @Test
    void satellaBreaksTheBlocksAroundHerOnlyWithMobGriefing() {
        G.run("/rz character set subaru", "/gamerule mobGriefing false");
        SatellaEntity satella = spawn("satella", 0, 0, 6);
        satella.m_21557_(true);
        BlockPos at = satella.m_20183_();
        List<BlockPos> ring = new ArrayList<>();
        // The eight positions around her at her own height, leaving out her centre.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) if (dx != 0 || dz != 0) ring.add(at.m_7918_(dx, 0, dz));
        ring.forEach(p -> level().m_46597_(p, Blocks.f_50069_.m_49966_()));
        // 20 ticks without mobGriefing: every block must still stand.
        tickUntil(20, () -> false);
        assertTrue(ring.stream().allMatch(p -> level().m_8055_(p).m_60734_() == Blocks.f_50069_));
        G.run("/gamerule mobGriefing true");
        // With the rule on, all eight must be broken within 20 ticks.
        assertTrue(tickUntil(20, () -> ring.stream().allMatch(p -> level().m_46859_(p))));
    }

    @Test
    void satellaStuckUnderAThickCeilingWithoutMobGriefingStaysOutOfTheRock() {
        G.run("/rz character set subaru", "/gamerule mobGriefing false");
        SatellaEntity satella = spawn("satella", 0, 0, 6);
        satella.m_21557_(true); // stuck where she is
        WhiteWhaleEntity whale = spawn("white_whale", 0, 0, 16);
        whale.m_21557_(true);
        satella.m_6710_(whale);
        BlockPos at = satella.m_20183_();
        // A 41-block column from 2 to 42 blocks above her.
        for (int dy = 2; dy <= 42; dy++) level().m_46597_(at.m_6630_(dy), Blocks.f_50069_.m_49966_());
        tickUntil(100, () -> false);
        // Her position is read before the column is cleared, since clearing it could let her move.
        BlockPos now = satella.m_20183_();
        // restoreGround only resets y 58 to 71, so the test clears this column itself.
        for (int dy = 2; dy <= 42; dy++) level().m_46597_(at.m_6630_(dy), Blocks.f_50016_.m_49966_());
        assertEquals(at, now);
    }

    @Test
    void pandoraSpeaksToEmiliaDodgesFakesHerDeathAndEntersHerUltimate() {
        // She is placed 4 blocks ahead of the player.
        PandoraEntity pandora = addPandora(4);
        assertTrue(tickUntil(200, () -> chat("Pandora: You still carry a fate you didn't choose.")));
        List<String> lines = new ArrayList<>();
        // Up to 40 rounds of one attack and 10 ticks; the player is healed each round so her blows
        // can't end the test.
        for (int i = 0; i < 40 && !lines.contains("[CHAT] Pandora: This outcome does not please me."); i++) {
            player().m_21153_(player().m_21233_());
            lines.addAll(G.run("attack pandora", "tick 10"));
        }
        assertTrue(lines.contains("[CHAT] Pandora: Violence... always the first choice."), lines.toString());
        assertTrue(lines.contains("[CHAT] Pandora: This outcome does not please me."), lines.toString());
        for (int i = 0; i < 40 && !chat("Pandora: You confused desire with reality."); i++) {
            player().m_21153_(player().m_21233_());
            // Her health is set to 0.5 before each attack, so the attack brings her down.
            pandora.m_21153_(0.5F);
            G.run("attack pandora", "tick 10");
        }
        assertTrue(chat("Pandora: You confused desire with reality."));
        assertTrue(tickUntil(70, () -> chat("Pandora: Now... let's continue.")));
        // After her fake death she is back at the full 500.
        assertEquals(500.0F, pandora.m_21223_());

        for (int i = 0; i < 40 && !chat("Pandora: You feel the atmosphere shift around you..."); i++) {
            player().m_21153_(player().m_21233_());
            // Her health is set to 100.2 before each attack until the ultimate's line appears.
            pandora.m_21153_(100.2F);
            G.run("attack pandora", "tick 10");
        }
        assertTrue(chat("Pandora: You feel the atmosphere shift around you..."));
        assertTrue(level().m_46470_(), "the storm of her ultimate");
    }

    @Test
    void pandoraReloadedWhileHiddenAfterHerFakeDeathStillComesBackHurtable() {
        PandoraEntity pandora = addPandora(3);
        // She is attacked at 0.5 health until she becomes hidden.
        for (int i = 0; i < 40 && !pandora.m_20145_(); i++) {
            player().m_21153_(player().m_21233_());
            pandora.m_21153_(0.5F);
            G.run("attack pandora");
        }
        assertTrue(pandora.m_20145_(), "hidden by her fake death");
        PandoraEntity reloaded = ExampleMod.PANDORA.get().m_20615_(level());
        // A fresh Pandora is read from her saved tag and replaces her; the old one is removed, so
        // only one remains.
        reloaded.m_20258_(pandora.m_20240_(new CompoundTag()));
        pandora.m_146870_();
        level().m_7967_(reloaded);
        assertTrue(tickUntil(70, () -> !reloaded.m_20145_()), "she comes back");
        // The check is made with a damage source from the player.
        assertFalse(reloaded.m_6673_(player().m_269291_().m_269075_(player())));
    }

    @Test
    void pandoraGreetsASubaruPlayerWithHerScriptAndSatellaWithNotYet() {
        G.run("/rz character set subaru");
        addPandora(6);
        assertTrue(tickUntil(80, () -> chat("Pandora: So... you exist.")));
        assertTrue(tickUntil(80, () -> chat("Pandora: This should never have happened.")));
        // A Satella arriving must get her "Not yet." within 5 ticks.
        spawn("satella", -6, 0, 6);
        assertTrue(tickUntil(5, () -> chat("Pandora: Not yet.")));
    }

    @Test
    void onAPeacefulVisitPandoraTakesNoHitSpeaksAndLeaves() {
        PandoraEntity pandora = addPandora(3);
        // The visit starts before the attack, so the attack lands during it.
        pandora.startPeacefulVisit();
        G.run("attack pandora");
        // The attack left her at the full 500.
        assertEquals(500.0F, pandora.m_21223_());
        assertTrue(tickUntil(110, () -> chat("Pandora: Don't worry. This isn't a fight.") || chat("Pandora: I just came to talk, that's all.")));
        assertNull(pandora.m_5448_());
        assertEquals(player().m_21233_(), player().m_21223_());
        // She must be gone within 270 ticks.
        assertTrue(tickUntil(270, pandora::m_213877_));
    }

    @Test
    void pandoraJudgesThoseAroundHerAndErasesHerTargetFarAway() {
        player().m_150110_().f_35934_ = true; // her blows can't kill him
        PandoraEntity pandora = addPandora(3);
        // AI off, with her target set by hand.
        pandora.m_21557_(true);
        pandora.m_6710_(player());
        WolgarmEntity beside = spawn("wolgarm", 1, 0, 3);
        beside.m_21557_(true);
        try {
            // Up to 4000 ticks for both to hold: the wolgarm beside her is dead and her line was
            // said.
            assertTrue(tickUntil(4000, () -> !beside.m_6084_() && chat("Pandora: You were never here.")));
            // More than 450 blocks from her.
            assertTrue(player().m_20182_().m_82554_(pandora.m_20182_()) > 450, "erased far away");
            assertTrue(player().m_21023_(MobEffects.f_19610_));
        } finally {
            // Restored even on failure, since every later test shares the player.
            player().m_150110_().f_35934_ = false;
        }
    }

    private static PandoraEntity addPandora(int dz) {
        PandoraEntity pandora = ExampleMod.PANDORA.get().m_20615_(level());
        // At yaw 180 she faces -Z, back toward the player, dz blocks ahead of him.
        pandora.m_7678_(0.5, 64, 0.5 + dz, 180, 0);
        level().m_7967_(pandora);
        return pandora;
    }

    private static boolean chat(String line) {
        // G.out holds the whole run's output, so a line printed in any earlier test also counts.
        return G.out.contains("[CHAT] " + line);
    }

    @Test
    void regulusUsesAPowerEveryTwentyTicksAndKeepsHisWivesInNbt() {
        // Placed 40 blocks off to the side, away from the player.
        WhiteWhaleEntity target = spawn("white_whale", 40, 0, 0);
        target.m_21557_(true);
        RegulusMobEntity regulus = spawn("regulus_mob", 40, 0, 5);
        regulus.m_6710_(target);
        Set<Entity> seen = new HashSet<>();
        List<Integer> shots = new ArrayList<>();
        // Over 240 ticks each new projectile entity is recorded once, with the tick on which it
        // first appeared.
        for (int t = 0; t < 240; t++) {
            G.run("tick");
            for (Entity e : level().m_8583_()) {
                String id = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
                if (seen.add(e) && (id.endsWith("regulus_slash_projectile") || id.endsWith("regulus_air_cut_projectile"))) shots.add(t);
            }
        }
        assertTrue(shots.size() >= 3, shots.toString());
        // Every shot falls a multiple of 20 ticks after the first, for example at 13, 33 and 53.
        assertTrue(shots.stream().allMatch(t -> (t - shots.get(0)) % 20 == 0), shots.toString());
        // Below 300, the whale's maximum health, so his shots hit.
        assertTrue(target.m_21223_() < 300.0F);

        UUID wife = UUID.randomUUID();
        regulus.getWives().add(wife);
        RegulusMobEntity reloaded = ExampleMod.REGULUS_MOB.get().m_20615_(level());
        reloaded.m_20258_(regulus.m_20240_(new CompoundTag()));
        // The wife's UUID survives being written to the tag and read back.
        assertEquals(Set.of(wife), reloaded.getWives());
    }

    @Test
    void killerRabbitsShareATargetSurroundItBiteWhenItStepsInAndMultiply() {
        player().m_150110_().f_35934_ = true; // out of their reach: they look elsewhere
        // The prey stands 24 blocks ahead.
        RegulusMobEntity prey = spawn("regulus_mob", 0, 0, 24);
        prey.m_21557_(true);
        List<Mob> swarm = useEgg("giant_killer_rabbit_spawn_egg");
        // Only the first rabbit is given the target; the rest must take it up on their own.
        swarm.get(0).m_6710_(prey);
        try {
            assertTrue(tickUntil(200, () -> swarm.stream().allMatch(r -> r.m_5448_() == prey)));
            // floor(atan2 * 2 / pi) gives a quadrant from -2 to 1, so a rabbit at +x, +z falls in
            // 0 and one at -x, +z falls in 1; at least two quadrants must be occupied.
            assertTrue(tickUntil(300, () -> swarm.stream().allMatch(r -> r.m_20270_(prey) < 7.5) && swarm.stream()
                    .map(r -> Math.floor(Math.atan2(r.m_20189_() - prey.m_20189_(), r.m_20185_() - prey.m_20185_()) * 2 / Math.PI)).distinct().count() >= 2),
                    "around it, on more than one side");
            float health = prey.m_21223_();
            Mob nearest = swarm.stream().min((a, b) -> Float.compare(a.m_20270_(prey), b.m_20270_(prey))).orElseThrow();
            // The prey is moved halfway to the nearest rabbit, into its reach.
            prey.m_6021_((prey.m_20185_() + nearest.m_20185_()) / 2, prey.m_20186_(), (prey.m_20189_() + nearest.m_20189_()) / 2);
            assertTrue(tickUntil(40, () -> prey.m_21223_() < health), "it stepped within their reach");
            UUID id = ((GiantKillerRabbitEntity) swarm.get(0)).getSwarmId();
            // Up to 2500 ticks for the rabbits to outnumber those the egg gave.
            assertTrue(tickUntil(2500, () -> all(GiantKillerRabbitEntity.class).size() > swarm.size()));
            // Every rabbit, the new ones too, keeps the swarm's id and its target.
            assertTrue(all(GiantKillerRabbitEntity.class).stream().allMatch(r -> r.getSwarmId().equals(id) && r.m_5448_() == prey));
        } finally {
            player().m_150110_().f_35934_ = false;
        }
    }

    @Test
    void killerRabbitsNearTargetsThatStandStillCloseInAndKeepBiting() {
        player().m_150110_().f_35934_ = true; // out of their reach: they look elsewhere
        List<LivingEntity> preys = new ArrayList<>();
        for (int x = -44; x <= 44; x += 8) { // twelve rabbits, each 5 blocks from its own prey, at a random slot
            RegulusMobEntity prey = spawn("regulus_mob", x, 0, 12);
            prey.m_21557_(true);
            // Its bites don't knock it back: it stands still.
            prey.m_21051_(Attributes.f_22278_).m_22118_(new AttributeModifier(UUID.randomUUID(), "still", 1.0, AttributeModifier.Operation.ADDITION));
            // Rabbit at z 7, prey at z 12: 5 blocks apart.
            GiantKillerRabbitEntity rabbit = spawn("giant_killer_rabbit", x, 0, 7);
            rabbit.m_6710_(prey);
            preys.add(prey);
        }
        try {
            tickUntil(150, () -> false); // past their first rush
            List<Float> health = preys.stream().map(LivingEntity::m_21223_).toList();
            // Each prey is compared with its own earlier health, found through its index in the
            // list.
            assertTrue(tickUntil(150, () -> preys.stream().allMatch(p -> p.m_21223_() < health.get(preys.indexOf(p)))), "each bites");
        } finally {
            player().m_150110_().f_35934_ = false;
        }
    }

    @Test
    void aSwarmAtItsCapStopsMultiplying() {
        WhiteWhaleEntity prey = spawn("white_whale", 0, 0, 30);
        prey.m_21557_(true);
        UUID id = UUID.randomUUID();
        for (int i = 0; i < 150; i++) {
            GiantKillerRabbitEntity rabbit = ExampleMod.GIANT_KILLER_RABBIT.get().m_20615_(level());
            // A grid 15 wide and 10 deep, x from -7 to 7 and z from 20 to 29; rabbit 149 stands at
            // (7, 29).
            rabbit.m_6034_(i % 15 - 7, 64, 20 + i / 15);
            rabbit.setSwarmId(id);
            rabbit.m_6710_(prey);
            rabbit.m_21557_(true); // kept together: mates farther than 64 blocks don't count
            level().m_7967_(rabbit);
        }
        tickUntil(410, () -> false);
        // After 410 ticks the count is still exactly 150.
        assertEquals(150, all(GiantKillerRabbitEntity.class).size());
    }

    @Test
    void theEmiliaMobTakesALeadAndFightsAMonsterWithHerIce() {
        // Two blocks ahead, within reach of the lead.
        EmiliaMobEntity emilia = spawn("emilia_mob", 0, 0, 2);
        SpiritEntity spirit = spawn("spirit_artificial", 0, 0, 2);
        emilia.m_21557_(true);
        hold("minecraft:lead", 2);
        // A pitch of 20 aims at her as the lead is used.
        G.run("turn 0 20", "use");
        assertSame(player(), emilia.m_21524_());
        // Two leads were given, and leashing her used one.
        assertEquals(1, player().m_21205_().m_41613_());
        // She is removed, so the next use falls on the spirit behind her.
        emilia.m_146870_();
        G.run("tick", "use");
        assertNull(spirit.m_21524_(), "a spirit can't be leashed");
        // The count is unchanged: a failed leash uses no lead.
        assertEquals(1, player().m_21205_().m_41613_());

        WolgarmEntity monster = spawn("wolgarm", 0, 0, 12);
        monster.m_21557_(true);
        EmiliaMobEntity ally = spawn("emilia_mob", 0, 0, 6);
        Set<String> powers = new HashSet<>();
        // A one-element array, so the lambda can change it.
        boolean[] targeted = {false};
        // Emptied, so only entities that join during the fight are read.
        JOINED.clear();
        tickUntil(200, () -> {
            // The type id of each joined entity is recorded as a power seen.
            JOINED.forEach(e -> powers.add(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()))));
            if (ally.m_21205_().m_41720_() == ExampleMod.EMILIA_ICE_SWORD.get()) powers.add("sword");
            if (monster.m_21023_(MobEffects.f_19597_)) powers.add("absolute zero");
            targeted[0] |= ally.m_5448_() == monster;
            return !monster.m_6084_();
        });
        assertTrue(targeted[0]);
        // Any one of these powers appearing is enough.
        assertTrue(powers.stream().anyMatch(p -> p.startsWith("examplemod:emilia_ice") || p.equals("examplemod:emilia_crystal_barrage")
                || p.equals("sword") || p.equals("absolute zero")), powers.toString());
        assertFalse(monster.m_6084_());
        // Full health at the end.
        assertEquals(player().m_21233_(), player().m_21223_(), "an ally");
    }

    @Test
    void remAndRamWanderWithTheirWalkAnimationOnTheClient() {
        RemEntity rem = spawn("rem", 2, 0, 4);
        RamEntity ram = spawn("ram", -2, 0, 4);
        boolean[] walked = new boolean[2];
        tickUntil(1500, () -> {
            // Moving on the server while the walk state of the client copy is on, in the same
            // tick.
            walked[0] |= rem.m_20184_().m_165925_() > 1e-4 && ((RemEntity) client(rem)).walkAnimationState.m_216984_();
            walked[1] |= ram.m_20184_().m_165925_() > 1e-4 && ((RamEntity) client(ram)).walkAnimationState.m_216984_();
            return walked[0] && walked[1];
        });
        assertTrue(walked[0] && walked[1]);
        // Once both copies have stopped, the next tick must turn the walk state off.
        assertTrue(tickUntil(400, () -> rem.m_20184_().m_165925_() < 1e-6 && client(rem).m_20184_().m_165925_() < 1e-6));
        G.run("tick");
        assertFalse(((RemEntity) client(rem)).walkAnimationState.m_216984_());
    }

    @Test
    void aSpiritFliesWatchesThePlayerShowsItsElementsDustKeepsItAndGoesWhenUnwatched() {
        SpiritEntity spirit = spawn("spirit_artificial", 0, 2, 5);
        // The element is set after spawning, and the client copy must come to show it.
        spirit.setElement(SpiritElement.YIN);
        // Cleared, so only dust from the next 40 ticks is counted.
        SENT.clear();
        tickUntil(40, () -> false);
        assertEquals(SpiritElement.YIN, ((SpiritEntity) client(spirit)).getElement());
        assertTrue(spirit.m_20068_() && spirit.m_20186_() > 65, "in the air");
        // It saw the player within the last 2 ticks.
        assertTrue(spirit.getSpiritData().getTicksSinceSawPlayer() <= 2, "it watches the player");
        // Counts sent records whose dust colour matches YIN's.
        var dust = SENT.stream().filter(p -> p instanceof ServerLevel.SentParticles s && s.type() instanceof DustParticleOptions d
                && d.m_252837_().equals(SpiritElement.YIN.particleOptions(1f).m_252837_())).count();
        assertTrue(dust >= 30, "its dust, every 4 ticks: " + dust);
        var from = spirit.m_20182_();
        // It must move more than 0.5 blocks within 400 ticks.
        assertTrue(tickUntil(400, () -> spirit.m_20182_().m_82554_(from) > 0.5), "it wanders");

        SpiritEntity copy = ExampleMod.SPIRIT_ARTIFICIAL.get().m_20615_(level());
        copy.m_20258_(spirit.m_20240_(new CompoundTag()));
        // The element survives being saved to a tag and read back.
        assertEquals(SpiritElement.YIN, copy.getElement());

        SpiritEntity alone = spawn("spirit_artificial", 24, 2, 0); // beyond its sight, within the game's despawn range
        alone.m_21557_(true); // kept there: a wander could take it into sight, or out to where the game despawns it
        alone.m_21567_(0); // nor drifting up on the lift its flight gave it
        // 5990 ticks pass without it leaving, then it leaves within the next 20, which brackets
        // 6000.
        assertFalse(tickUntil(5990, alone::m_213877_));
        assertTrue(tickUntil(20, alone::m_213877_), "gone after 6000 ticks unwatched");
    }

    @Test
    void spiritsSpawnedWithoutAnElementKeepTheirRandomOnes() {
        List<SpiritEntity> spirits = new ArrayList<>();
        // Twelve spirits at x -6 to 5, with no element set.
        for (int i = 0; i < 12; i++) spirits.add(spawn("spirit_artificial", i - 6, 2, 8));
        G.run("tick");
        // More than one distinct element among them.
        assertTrue(spirits.stream().map(SpiritEntity::getElement).distinct().count() > 1);
    }

    @Test
    void everyMobHasItsAttributesAndItsSpawnRulesHold() {
        // Maximum health and attack damage for each mob; a damage of 0 skips that check.
        Map<String, double[]> stats = Map.ofEntries(Map.entry("regulus_mob", new double[] {200, 6}), Map.entry("wolgarm", new double[] {30, 5}),
                Map.entry("witch_cult_member", new double[] {20, 4}), Map.entry("pandora", new double[] {500, 25}),
                Map.entry("white_whale", new double[] {300, 15}), Map.entry("satella", new double[] {900, 212.5}),
                Map.entry("emilia_mob", new double[] {40, 8}), Map.entry("giant_killer_rabbit", new double[] {60, 4}),
                Map.entry("rem", new double[] {20, 0}), Map.entry("ram", new double[] {20, 0}), Map.entry("spirit_artificial", new double[] {6, 0}));
        stats.forEach((id, v) -> {
            // Each is placed 40 blocks ahead, then removed.
            LivingEntity mob = spawn(id, 0, 0, 40);
            assertEquals(v[0], mob.m_21233_(), id);
            if (v[1] > 0) assertEquals(v[1], mob.m_21133_(Attributes.f_22281_), id);
            mob.m_146870_();
        });

        List<String> monsters = List.of("regulus_mob", "wolgarm", "witch_cult_member", "satella", "pandora", "white_whale");
        BlockPos open = new BlockPos(8, 64, 8);
        // One block placed 3 above this position roofs it; the other position stays open.
        BlockPos roofed = new BlockPos(-8, 64, 8);
        level().m_46597_(roofed.m_6630_(3), Blocks.f_50069_.m_49966_());
        for (String id : monsters) {
            // Monsters may not spawn in open daylight but may under the roof.
            assertFalse(rule(id, open), id + " in daylight");
            assertTrue(rule(id, roofed), id + " in the dark");
        }
        for (String id : List.of("rem", "ram")) {
            // Rem and Ram follow the opposite rule.
            assertTrue(rule(id, open), id + " in daylight");
            assertFalse(rule(id, roofed), id + " in the dark");
        }
        level().setDifficulty(Difficulty.PEACEFUL);
        // In peaceful no monster may spawn, even under the roof.
        for (String id : monsters) assertFalse(rule(id, roofed), id + " in peaceful");
        // Removes the roof, so it doesn't stay in the world.
        level().m_46597_(roofed.m_6630_(3), Blocks.f_50016_.m_49966_());
    }

    private static boolean rule(String id, BlockPos pos) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new net.minecraft.resources.ResourceLocation(ExampleMod.MODID, id));
        // The natural-spawn placement rule is checked with the level's own random source.
        return SpawnPlacements.m_217074_(type, level(), MobSpawnType.NATURAL, pos, level().f_46441_);
    }
}

/**
 * Runs the natural spawner for set spans of ticks and checks when, where and which of the mod's
 * wolgarms, cultists and spirits it brings. Each newcomer is removed as soon as it is seen, so
 * none fights or counts against a cap.
 */
class NaturalSpawnTest {
    /**
     * Its own game, apart from MobsTest's.
     */
    private static final TestGame G = new TestGame();
    // The mobs the natural spawner brought: when (game time), where, and how far from the player.
    private record Spawn(long time, Entity mob, double distance) {
    }

    /**
     * Filled by the listener below and emptied at the start of each watch.
     */
    private static final List<Spawn> SPAWNS = new ArrayList<>();

    static {
        G.run("click Singleplayer");
        MinecraftForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> {
            Entity mob = e.getEntity();
            if (!e.getLevel().f_46443_ && (mob instanceof CultistEntity || mob instanceof WolgarmEntity || mob instanceof SpiritEntity)) {
                Player p = G.game.player;
                // The distance is horizontal only, from the x and z offsets.
                SPAWNS.add(new Spawn(e.getLevel().m_46467_(), mob, Math.hypot(mob.m_20185_() - p.m_20185_(), mob.m_20189_() - p.m_20189_())));
            }
        });
    }

    private static ServerLevel level() {
        return G.game.server.m_129783_();
    }

    // The given ticks, each newcomer taken away once seen so that none gets to fight or fills a cap.
    private static List<Spawn> watch(int ticks) {
        SPAWNS.clear();
        for (int i = 0; i < ticks; i++) {
            G.run("tick");
            // Every mob recorded so far is removed after each tick, not just the newest ones.
            SPAWNS.forEach(s -> s.mob().m_146870_());
        }
        return List.copyOf(SPAWNS);
    }

    private static <T> List<T> of(List<Spawn> spawns, Class<T> type) {
        // Keeps the mobs of one type, in the order they arrived.
        return spawns.stream().map(Spawn::mob).filter(type::isInstance).map(type::cast).toList();
    }

    @BeforeEach
    void reset() {
        level().setDifficulty(Difficulty.NORMAL);
        // Removes every non-player entity left by an earlier test.
        level().m_8583_().forEach(e -> {
            if (!(e instanceof Player)) e.m_146870_();
        });
    }

    @Test
    void everySixtyTicksWolgarmsAndSpiritsOfTurningElementsComeOnTheGroundAroundThePlayerButNoCultistInDaylight() {
        G.run("/time set day");
        // 1200 ticks is 20 rounds of 60.
        List<Spawn> spawns = watch(1200);
        assertFalse(of(spawns, WolgarmEntity.class).isEmpty());
        assertTrue(of(spawns, CultistEntity.class).isEmpty());
        // Times are measured from the first spawn, so every spawn's time must differ from it by a
        // multiple of 60.
        assertTrue(spawns.stream().allMatch(s -> (s.time() - spawns.get(0).time()) % 60 == 0), "in rounds every 60 ticks");
        // Strictly between 23 and 41.5 blocks, slightly wider than 24 to 40.
        assertTrue(spawns.stream().allMatch(s -> s.distance() > 23 && s.distance() < 41.5), "24 to 40 blocks away");
        for (Spawn s : spawns) {
            // For spirits the position is taken one block lower; the position and the one above
            // must pass the check, and the one below must fail it.
            BlockPos ground = BlockPos.m_274561_(s.mob().m_20185_(), s.mob().m_20186_() - (s.mob() instanceof SpiritEntity ? 1 : 0), s.mob().m_20189_());
            assertTrue(level().m_46859_(ground) && level().m_46859_(ground.m_7494_()) && !level().m_46859_(ground.m_7495_()), s.toString());
        }
        List<SpiritElement> elements = of(spawns, SpiritEntity.class).stream().map(SpiritEntity::getElement).toList();
        assertTrue(elements.size() >= 3, elements.toString());
        // Each spirit's element ordinal is one more than the last, modulo 6, so ordinal 5 is
        // followed by 0.
        for (int i = 1; i < elements.size(); i++) assertEquals((elements.get(i - 1).ordinal() + 1) % 6, elements.get(i).ordinal(), elements.toString());
    }

    @Test
    void cultistsComeInTheDarkSometimesInGroups() {
        G.run("/time set night");
        // 1800 ticks of night.
        List<Spawn> spawns = watch(1800);
        List<CultistEntity> cultists = of(spawns, CultistEntity.class);
        assertFalse(cultists.isEmpty());
        // The value at each cultist's position must be 7 or less.
        assertTrue(cultists.stream().allMatch(c -> level().m_46803_(c.m_20183_()) <= 7));
        // Spawns are grouped by game time; at least one round must bring two or more cultists.
        assertTrue(spawns.stream().filter(s -> s.mob() instanceof CultistEntity).collect(java.util.stream.Collectors.groupingBy(Spawn::time))
                .values().stream().anyMatch(round -> round.size() >= 2), "a group");
    }

    @Test
    void noSpiritOfAnElementComesWhereSevenAreAlready() {
        for (SpiritElement element : SpiritElement.values()) {
            for (int i = 0; i < 7; i++) {
                SpiritEntity spirit = ExampleMod.SPIRIT_ARTIFICIAL.get().m_20615_(level());
                // Seven of each element in a row at y 80, x 0 to 6, with z equal to the element's
                // ordinal.
                spirit.m_6034_(i, 80, element.ordinal());
                spirit.setElement(element);
                spirit.m_21557_(true);
                level().m_7967_(spirit);
            }
        }
        // No spirit may arrive in 600 ticks.
        assertTrue(of(watch(600), SpiritEntity.class).isEmpty());
    }

    @Test
    void inPeacefulOnlySpiritsCome() {
        G.run("/time set night");
        // Peaceful after nightfall, so only the difficulty keeps cultists and wolgarms away.
        level().setDifficulty(Difficulty.PEACEFUL);
        List<Spawn> spawns = watch(900);
        assertFalse(of(spawns, SpiritEntity.class).isEmpty());
        assertTrue(of(spawns, CultistEntity.class).isEmpty() && of(spawns, WolgarmEntity.class).isEmpty());
    }
}
