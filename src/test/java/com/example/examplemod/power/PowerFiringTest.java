/*
 * Drives the mod through the shared TestGame harness, whose run() takes chat commands, key presses
 * and tick counts, to check that firing powers spends mana and starts cooldowns, that refused
 * casts change nothing, and that server and client effect code behaves over the following ticks.
 * Every test shares the one static game G, so state carries over between tests; tests that need a
 * clean player start with ready(), which resets character, race, stats and wives, while the others
 * act on the level directly.
 */
package com.example.examplemod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestGame;
import com.example.examplemod.client.SatellaPresenceOverlay;
import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.network.NetworkHandler;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class PowerFiringTest {
    private static final TestGame G = new TestGame();

    /**
     * Counts entities in the player's level whose type key prints as entityId and that pass
     * Entity::m_6084_; tests compare counts before and after a press, so entities left by earlier
     * tests do not matter.
     */
    private static long count(String entityId) {
        return G.game.player.m_9236_().m_8583_().stream()
                .filter(e -> e.m_6095_().getKey().toString().equals(entityId)).filter(Entity::m_6084_).count();
    }

    /**
     * Expected mana after one gain of 0.5, capped at the maximum; the tests apply it once per key
     * run, so each run is taken to pass one regeneration step, e.g. 40 mana and cost 12 give 28.5.
     */
    private static float regen(float mana) {
        return Math.min(G.data().getMaxMana(), mana + 0.5f);
    }

    private static void ready(String character) {
        G.game.minecraft.m_91152_(null); // into the world from the title screen
        G.run("/rz dev " + character, "/rz race set human", "/rz stat reset");
        // Iterates a copy, so removeWife can change the list getWives returns without breaking the
        // loop.
        List.copyOf(G.data().getWives()).forEach(G.data()::removeWife);
    }

    @Test
    void keyRFiresSlotOneSpendingScaledManaAndStartingTheScaledCooldown() {
        ready("emilia");
        G.run("/rz stat control add 10", "/rz stat speed add 20", "/rz mana refill");
        float mana = G.data().getMana();
        long shards = count("examplemod:emilia_ice_shard");

        G.run("key R");

        // Base cost 15 and base cooldown 20 go through StatCalculator with the raised control and
        // speed stats; the cooldown is checked one lower because a tick passes during the key run.
        int cost = StatCalculator.scaleManaCost(G.data(), 15);
        assertEquals(regen(mana - cost), G.data().getMana(), 1e-3);
        assertEquals(StatCalculator.scaleCooldown(G.data(), 20) - 1, G.data().getRemainingCooldown("emilia_el_huma"));
        assertEquals(shards + 1, count("examplemod:emilia_ice_shard"));
    }

    @Test
    void refusalsLeaveManaAndCooldownsAlone() {
        ready("emilia");
        // The first cast puts the spell on cooldown, so the second press below is refused.
        G.run("key R");
        long shards = count("examplemod:emilia_ice_shard");
        float mana = G.data().getMana();
        G.run("key R");                                     // on cooldown
        assertEquals(shards, count("examplemod:emilia_ice_shard"));
        assertEquals(regen(mana), G.data().getMana(), 1e-3);

        G.run("/rz cooldown clear", "/rz mana empty");
        mana = G.data().getMana();
        G.run("key R");                                     // too little mana
        assertEquals(shards, count("examplemod:emilia_ice_shard"));
        assertEquals(regen(mana), G.data().getMana(), 1e-3);

        G.run("/rz mana refill");
        G.data().setEquippedPower(0, "");                   // empty slot
        mana = G.data().getMana();
        G.run("key R");
        assertEquals(regen(mana), G.data().getMana(), 1e-3);

        ready("reinhard");                                 // canUse: Divine Dash needs a target
        // Slot index 1 is the one key T fires here.
        G.data().setEquippedPower(1, "reinhard_divine_dash");
        mana = G.data().getMana();
        G.run("key T");
        assertFalse(G.data().isOnCooldown("reinhard_divine_dash"));
        assertEquals(regen(mana), G.data().getMana(), 1e-3);
    }

    @Test
    void shiftGAsRegulusFiresTheBondInsteadOfSlotFive() {
        ready("regulus");
        // The bond is tried with a spawned Rem, two ticks after spawning; the key's output becomes
        // the failure message.
        G.run("spawn examplemod:rem", "tick 2");
        List<String> out = G.run("key shift+G");
        assertTrue(G.data().isOnCooldown("regulus_bond"), out.toString());
        // Index 4 is slot five, the one this key would otherwise fire.
        assertFalse(G.data().isOnCooldown(G.data().getEquippedPower(4)));
    }

    @Test
    void theServerTickRunsScheduledActionsCratersAndShockwaves() {
        ServerLevel level = (ServerLevel) G.game.player.m_9236_();
        boolean[] ran = {false};
        // The action is due five ticks on: after four it has not run, and the fifth tick runs it.
        EffectSequencer.schedule(5, () -> ran[0] = true);
        G.run("tick 4");
        assertFalse(ran[0]);
        G.run("tick 1");
        assertTrue(ran[0]);

        BlockPos ground = new BlockPos(20, 63, 20);
        // Radius 2 with a 10-tick restore: the block is air at once and filled again by tick 12.
        EffectEngine.crater(level, ground, 2, 10);
        assertTrue(level.m_8055_(ground).m_60795_());
        G.run("tick 12");
        assertFalse(level.m_8055_(ground).m_60795_());

        G.run("/rz effect shockwave");
        // Counts particles already sent before the next tick.
        int first = level.sentParticles.size();
        G.game.tick();
        assertTrue(first > 0 && !level.sentParticles.isEmpty(), "the ring goes on over the next ticks");
    }

    @Test
    void aCraterKeepsAChestsItemsAndClosingTheWorldRefillsItsHoles() {
        ServerLevel level = (ServerLevel) G.game.player.m_9236_();
        BlockPos chest = new BlockPos(40, 63, 40);
        level.m_46597_(chest, Blocks.f_50087_.m_49966_());
        ((ChestBlockEntity) level.m_7702_(chest)).m_6836_(4, new ItemStack(Items.f_42655_, 3));
        // Radius 0 removes the chest block itself; once restored, slot 4 must hold the same three
        // items.
        EffectEngine.crater(level, chest, 0, 10);
        assertTrue(level.m_8055_(chest).m_60795_());
        G.run("tick 12");
        ItemStack kept = ((ChestBlockEntity) level.m_7702_(chest)).m_8020_(4);
        assertTrue(kept.m_150930_(Items.f_42655_) && kept.m_41613_() == 3, kept.toString());

        BlockPos ground = new BlockPos(44, 63, 40);
        // A 6000-tick restore cannot come due in this test, so only stop() can refill the hole.
        EffectEngine.crater(level, ground, 1, 6000);
        G.game.stop(); // the world closes long before the restore tick
        assertTrue(level.m_8055_(ground).m_60734_() == Blocks.f_50440_);
    }

    @Test
    void flashSparksAndDebrisFlyOutwardAtTheirSpeeds() {
        ServerLevel level = (ServerLevel) G.game.player.m_9236_();
        level.sentParticles.clear();
        EffectEngine.whiteFlash(level, 0.5, 70, 0.5, 3.0f, 40);
        EffectEngine.groundDebris(level, new BlockPos(0, 63, 0), 40);
        // Sent with count 0, a particle moves at (dx, dy, dz) × speed from the given point.
        var sparks = level.sentParticles.stream().filter(p -> p.type() == ParticleTypes.f_123810_).toList();
        var debris = level.sentParticles.stream().filter(p -> p.type().m_6012_() == ParticleTypes.f_123794_).toList();
        // The flash must send 20 sparks and the debris call 40 particles.
        assertEquals(20, sparks.size());
        assertEquals(40, debris.size());
        for (var p : sparks) {
            // Speed is the offset vector's length times speed; e.g. offset (0.6, 0.8, 0) at speed
            // 0.5 gives 0.5, inside 0.25 to 0.6.
            double v = Math.sqrt(p.dx() * p.dx() + p.dy() * p.dy() + p.dz() * p.dz()) * p.speed();
            assertTrue(p.count() == 0 && v >= 0.25 && v <= 0.6, p.toString());
        }
        for (var p : debris) {
            // Debris is checked in parts: horizontal speed from dx and dz only, and upward speed
            // dy × speed of at least 0.2.
            double h = Math.sqrt(p.dx() * p.dx() + p.dz() * p.dz()) * p.speed();
            assertTrue(p.count() == 0 && h >= 0.05 && h <= 0.7 && p.dy() * p.speed() >= 0.2, p.toString());
        }
    }

    @Test
    void clientCuesReachTheClientAndAreDrawn() {
        G.game.minecraft.m_91152_(null);
        G.run("/rz effect shake");
        // The shake is seen through the FOV: a compute event posted with 70 must come back wider.
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0);
        MinecraftForge.EVENT_BUS.post(fov);
        assertTrue(fov.getFOV() > 70.0);

        ServerLevel level = (ServerLevel) G.game.player.m_9236_();
        // The pulse is sent at the player's position; one tick delivers it to the client overlay.
        NetworkHandler.sendSatellaPulse(level, G.game.player.m_20185_(), G.game.player.m_20186_(), G.game.player.m_20189_(), 30.0);
        G.run("tick 1");
        assertTrue(SatellaPresenceOverlay.isPulseActive());

        NetworkHandler.sendIceFlash(G.game.player);
        NetworkHandler.sendReturnByDeath(G.game.player);
        G.run("tick 1");
        // Counts HUD lines that fill the whole 640x360 screen from the origin in one colour; the
        // ice flash and the Return by Death cue together must give two.
        long fullScreenFills = G.run("hud").stream().filter(l -> l.matches("\\s+fill #\\w+\\s+@0,0 640x360")).count();
        assertEquals(2, fullScreenFills);
    }
}
