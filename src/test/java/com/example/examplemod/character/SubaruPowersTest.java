/*
 * Tests Subaru's Shamak, the secret's reveal, and Return by Death with its checkpoint through one
 * shared TestGame. The static block joins singleplayer, notes whether the overworld's
 * ReturnByDeathSavedData already knew the player, runs the Subaru dev command once and keeps a tag
 * of the saved data from that first tick; the checkpoint test reads only those two values, so what
 * later tests record can't change them. Before each test non-player entities are removed, the
 * player returns to 0.5, 64, 0.5 with the screen cleared and is made Subaru facing +Z. kill()
 * lands a 10000-damage player hit and returns what the next tick printed, which the fate tests
 * search.
 */
package com.example.examplemod.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestGame;
import com.example.examplemod.character.subaru.ReturnByDeathSavedData;
import com.example.examplemod.client.SatellaPresenceOverlay;
import com.example.examplemod.client.particle.SatellaSmokeParticle;
import com.example.examplemod.entity.hostile.GiantKillerRabbitEntity;
import com.example.examplemod.entity.hostile.SatellaEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SubaruPowersTest {
    private static final TestGame G = new TestGame();
    private static final boolean NONE_BEFORE_SUBARU;
    private static final CompoundTag FIRST_SAVE;

    static {
        G.run("click Singleplayer");
        // Checked before the first Subaru command, so a checkpoint found later must have come from
        // it.
        NONE_BEFORE_SUBARU = !ReturnByDeathSavedData.get(G.game.server).has(G.game.player.m_20148_());
        G.run("/rz dev subaru"); // the command's tick is Subaru's first
        // The saved data written into a fresh tag just after Subaru's first tick.
        FIRST_SAVE = ReturnByDeathSavedData.get(G.game.server).m_7176_(new CompoundTag());
    }

    // Each test starts as Subaru at the spawn point, facing +Z, with no mob about.
    @BeforeEach
    void subaru() {
        level().m_8583_().stream().filter(e -> !(e instanceof Player)).forEach(Entity::m_146870_);
        G.game.player.m_6021_(0.5, 64, 0.5);
        G.game.minecraft.m_91152_(null);
        G.run("/rz dev subaru", "turn 0 0");
    }

    private static ServerLevel level() {
        return (ServerLevel) G.game.player.m_9236_();
    }

    private static Mob spawn(String line) {
        String out = G.run(line).get(0);
        // Unlike the other character tests, these mobs keep their AI unless a test changes it.
        return (Mob) level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf('#') + 1)));
    }

    // Subaru (or whoever plays) lands the killing blow; gives what the game printed.
    private static List<String> kill(LivingEntity mob) {
        // The damage source is built from the player, so he counts as the killer.
        mob.m_6469_(G.game.player.m_269291_().m_269075_(G.game.player), 10000f);
        return G.run("tick");
    }

    @Test
    void shamakBlindsTheMobsAroundNotThePlayerAndDropsTheirTargetOnTheSteps() {
        Mob near = spawn("spawn examplemod:wolgarm");
        Mob far = spawn("spawn examplemod:wolgarm 0 0 25");
        near.m_21557_(true); // still, so only Shamak touches its target
        G.run("key R");

        // The mob in range has all three effects, the one 25 blocks out has none, and the player
        // has none.
        assertTrue(near.m_21023_(MobEffects.f_19610_) && near.m_21023_(MobEffects.f_19604_) && near.m_21023_(MobEffects.f_216964_));
        assertFalse(far.m_21023_(MobEffects.f_19610_));
        assertTrue(G.game.player.m_21220_().isEmpty());
        // At least 2500 smoke particles are alive in the client's particle engine.
        assertTrue(G.game.minecraft.f_91061_.particles().stream().filter(p -> p instanceof SatellaSmokeParticle).count() >= 2500);

        G.run("tick 17");
        // The target is set only now, so nothing before the step can clear it; the next two ticks
        // show it dropped exactly on the 20-tick step.
        near.m_6710_(G.game.player);
        G.run("tick"); // 19 ticks on: no step yet
        assertSame(G.game.player, near.m_5448_());
        G.run("tick"); // the first step, 20 ticks on
        assertNull(near.m_5448_());
    }

    @Test
    void revealTheSecretBringsSatellaFreezesAllAndSendsTheHunters() {
        Mob near = spawn("spawn examplemod:wolgarm 0 0 -6");
        Mob far = spawn("spawn examplemod:wolgarm 0 0 40");
        List<String> phrase = G.run("key T");
        // The reveal prints one of two lines, so either is accepted.
        assertTrue(phrase.contains("[ACTION BAR] \"I can return by death...\"")
                || phrase.contains("[ACTION BAR] \"There's something I need to tell you...\""), phrase.toString());

        assertTrue(G.run("tick 39").contains("[ACTION BAR] The Witch's Scent has intensified..."));
        // Satella is looked for within a 4-block margin around the player.
        SatellaEntity satella = level().m_6443_(SatellaEntity.class, G.game.player.m_20191_().m_82400_(4), e -> true).get(0);
        // She appears two blocks ahead along +Z.
        assertEquals(2.0, satella.m_20189_() - G.game.player.m_20189_(), 0.01);
        // m_21525_ holds for Satella and the near mob but not for the one 40 blocks away.
        assertTrue(satella.m_21525_() && near.m_21525_());
        assertFalse(far.m_21525_());
        assertTrue(G.game.player.m_21023_(MobEffects.f_216964_));

        G.run("tick");
        assertTrue(SatellaPresenceOverlay.isPulseActive());
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        // Posting zeroed angles on the Forge bus checks that a listener shakes the camera while
        // the pulse is on.
        assertTrue(angles.getYaw() != 0 || angles.getPitch() != 0, "the camera shakes");
        assertEquals(Vec3.f_82478_, G.game.player.m_20184_()); // held still, not even falling
        // The far mob has no target while Satella is present.
        assertNull(far.m_5448_());

        G.run("tick 99"); // Satella leaves 100 ticks after the interruption
        assertTrue(satella.m_213877_());
        assertFalse(near.m_21525_());
        // After she leaves the near mob is free again and the far one is hunting the player.
        assertSame(G.game.player, far.m_5448_());
    }

    @Test
    void theFirstTickSavesACheckpointKeptInTheOverworldsData() {
        assertTrue(NONE_BEFORE_SUBARU);
        // The first entry in the Checkpoints list of the kept tag.
        CompoundTag entry = FIRST_SAVE.m_128437_("Checkpoints", 10).m_128728_(0);
        assertEquals(G.game.player.m_20148_(), entry.m_128342_("PlayerId"));
        CompoundTag cp = entry.m_128469_("Data");
        assertEquals("minecraft:overworld", cp.m_128461_("Dimension"));
        // The checkpoint is the spawn point in the overworld, with radius 32.
        assertEquals(new Vec3(0.5, 64, 0.5), new Vec3(cp.m_128459_("X"), cp.m_128459_("Y"), cp.m_128459_("Z")));
        assertEquals(32, cp.m_128451_("Radius"));

        // Read back from the overworld's data storage under its file name, so the saved data is
        // present there, not only in memory.
        ReturnByDeathSavedData saved = level().m_8895_().m_164861_(ReturnByDeathSavedData::load, ReturnByDeathSavedData::new,
                "examplemod_return_by_death");
        assertTrue(saved.has(G.game.player.m_20148_()) && saved.m_77764_());
    }

    @Test
    void returnByDeathCancelsTheDeathAndBringsTheCheckpointBack() {
        ServerPlayer player = G.game.player;
        Mob rabbit = spawn("spawn examplemod:giant_killer_rabbit");
        long dayTime = level().m_46468_();
        ListTag inventory = player.m_150109_().m_36026_(new ListTag());
        int xpLevel = player.f_36078_;
        int food = player.m_36324_().m_38702_();
        Vec3 at = player.m_20182_();
        // Killing the rabbit records a fresh checkpoint; every value read above must come back on
        // return.
        assertTrue(kill(rabbit).contains("[CHAT] A new fate has been recorded..."));
        BlockPos under = new BlockPos(0, 63, 0);
        BlockPos beside = new BlockPos(2, 64, 2);
        // From here the world and player are changed so the return has something to undo: a block
        // broken, a block placed, a move, an effect, m_6756_, food, a new mob and new items.
        level().m_46961_(under, false);
        level().m_46597_(beside, Blocks.f_50069_.m_49966_());
        player.m_6021_(6.5, 64, 9.5);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 400, 0));
        player.m_6756_(100);
        player.m_36324_().m_38703_(40f);
        Mob wolgarm = spawn("spawn examplemod:wolgarm");
        G.run("give examplemod:example_item 3", "tick 30");

        // A fatal hit after thirty ticks triggers the return.
        List<String> out = G.run("hurt 1000");

        assertTrue(out.stream().anyMatch(l -> l.startsWith("[SOUND] examplemod:subaru_death_")), out.toString());
        // No death screen and the same player object: the death was cancelled, not respawned.
        assertFalse(out.contains("[DEATH] You died!"));
        assertSame(player, G.game.player);
        assertEquals(player.m_21233_(), player.m_21223_());
        assertEquals(at, player.m_20182_());
        // The broken block is back as f_50440_ and the placed one is gone again.
        assertEquals(Blocks.f_50440_, level().m_8055_(under).m_60734_());
        assertEquals(Blocks.f_50016_, level().m_8055_(beside).m_60734_());
        // The mob spawned after the checkpoint has been removed.
        assertTrue(wolgarm.m_213877_());
        // The inventory, effects, experience level, food and day time all match the checkpoint.
        assertEquals(inventory, player.m_150109_().m_36026_(new ListTag()));
        assertFalse(player.m_21023_(MobEffects.f_19610_));
        assertEquals(xpLevel, player.f_36078_);
        assertEquals(food, player.m_36324_().m_38702_());
        assertEquals(dayTime, level().m_46468_());

        sleep(600); // the overlay fades in for 500 ms, then writes
        assertTrue(G.run("hud").stream().anyMatch(l -> l.contains("Returning by Death...")));
        G.run("tick 20", "hurt 5"); // no longer invulnerable
        // From full health, 5 damage leaves exactly max minus 5.
        assertEquals(player.m_21233_() - 5, player.m_21223_());
    }

    @Test
    void anotherCharactersDeathIsOrdinary() {
        G.run("/rz dev emilia");
        G.game.player.m_6021_(6.5, 64, 9.5);
        // As Emilia the hit kills: the death line prints and no return moves him from X 6.5.
        assertTrue(G.run("hurt 1000").contains("[DEATH] You died!"));
        assertEquals(6.5, G.game.player.m_20185_());
        // The respawn follows twenty ticks later.
        assertTrue(G.run("tick 20").contains("[RESPAWN] Dev"));
    }

    @Test
    void onlyTheBossKillsTheCodeNamesRecordANewFate() {
        GiantKillerRabbitEntity first = (GiantKillerRabbitEntity) spawn("spawn examplemod:giant_killer_rabbit");
        GiantKillerRabbitEntity last = (GiantKillerRabbitEntity) spawn("spawn examplemod:giant_killer_rabbit 2 0 3");
        // Sharing the first rabbit's swarm id puts both in one colony.
        last.setSwarmId(first.getSwarmId());
        String fate = "[CHAT] A new fate has been recorded...";
        // Killing one rabbit while another of its colony lives records no fate.
        assertFalse(kill(first).contains(fate)); // its colony still stands
        G.run("tick 20"); // its body goes
        // Killing the last of the colony records the fate.
        assertTrue(kill(last).contains(fate));

        List<String> out = kill(spawn("spawn examplemod:satella"));
        // Killing Satella prints the cycle's end instead of a new fate.
        assertTrue(out.contains("[CHAT] The cycle has finally come to an end..."));
        assertFalse(out.contains(fate));

        G.run("/rz dev emilia");
        // As Emilia even the last rabbit of its colony records nothing.
        assertFalse(kill(spawn("spawn examplemod:giant_killer_rabbit")).contains(fate));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so an interruption isn't lost.
            Thread.currentThread().interrupt();
        }
    }
}
