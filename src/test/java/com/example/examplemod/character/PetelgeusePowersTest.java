/*
 * Exercises Petelgeuse's key-bound powers against still wolgarm mobs placed at offsets from the
 * player, checking health, the attribute held at 0 during a grab, ground blocks, two level flags
 * and chat at exact tick counts. ready() removes other entities, moves the player 100 blocks
 * further along x on every call so each test works on ground no earlier test broke, and makes the
 * player Petelgeuse again through /rz dev. hands() counts the live invisible_hand entities, which
 * must be gone once a power ends. The last test covers refusals and how the mana changes around
 * them.
 */
package com.example.examplemod.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestGame;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class PetelgeusePowersTest {
    private static final TestGame G = new TestGame();

    static {
        G.run("click Singleplayer");
    }

    private static ServerLevel level() {
        return (ServerLevel) G.game.player.m_9236_();
    }

    /**
     * Counts the calls to ready(); each call moves the player another 100 blocks along x.
     */
    private static int field;

    /** Petelgeuse at level 150 with full mana and no cooldowns, on untouched ground facing +Z, nothing else around. */
    private static void ready() {
        level().m_8583_().stream().filter(e -> e != G.game.player).forEach(Entity::m_146870_);
        // The pre-increment puts the first test at x 100.5, so no test reuses the spawn column or
        // the ground an earlier test broke.
        G.game.player.m_6021_(0.5 + 100 * ++field, 64, 0.5);
        // A pitch of 0 undoes any earlier turn, such as the refusal test's look straight up.
        G.run("/rz dev petelgeuse", "turn 0 0");
    }

    /** A wolgarm (30 health) at the offset from the player, standing still as one summoned with NoAI. */
    private static Mob wolgarm(int dx, int dz) {
        // The offset is passed to spawn as x, 0, z relative to the player; the reply text after
        // '#' is the entity id.
        String line = G.run("spawn examplemod:wolgarm " + dx + " 0 " + dz).get(0);
        Mob mob = (Mob) level().m_6815_(Integer.parseInt(line.substring(line.indexOf('#') + 1)));
        mob.m_21557_(true);
        return mob;
    }

    private static long hands() {
        // Counts entities that are not removed and whose type key reads examplemod:invisible_hand.
        return level().m_8583_().stream().filter(e -> !e.m_213877_())
                .filter(e -> e.m_6095_().getKey().toString().equals("examplemod:invisible_hand")).count();
    }

    @Test
    void providenceSendsTwentyHandsThatStrikeTheTargetOnceAndVanish() {
        ready();
        Mob target = wolgarm(0, 6);
        G.run("key R");
        // All 20 hands exist from the cast tick onward.
        assertEquals(20, hands());
        G.run("tick 12");
        assertEquals(30.0f, target.m_21223_(), 1e-4);
        G.run("tick 1");                                    // 14 ticks of travel at speed 0, the cast tick included
        // all twenty land together; the hurt cooldown lets only the first 4 through
        assertEquals(26.0f, target.m_21223_(), 1e-4);
        G.run("tick 5");
        // Five ticks after the hit every hand is gone.
        assertEquals(0, hands());
    }

    @Test
    void grabHoldsThreeTargetsDrainsThemThenFlingsThemFree() {
        ready();
        List<Mob> held = List.of(wolgarm(0, 6), wolgarm(2, 8), wolgarm(-2, 8));
        // Seven ticks let the hands reach and hold all three targets.
        G.run("key T", "tick 7");
        Vec3 pinned = held.get(0).m_20182_();
        // The attribute read here is 0 on every held mob, and must be above 0 once they are
        // released.
        for (Mob m : held) assertEquals(0.0, m.m_21133_(Attributes.f_22279_), 1e-9);

        G.run("tick 150");
        for (Mob m : held) {
            assertTrue(m.m_21133_(Attributes.f_22279_) > 0);
            assertEquals(30 - 15 * 1.5f, m.m_21223_(), 1e-4);   // 1.5 every 10 ticks for 150 ticks
        }
        assertTrue(held.get(0).m_20182_().m_82554_(pinned) > 0.5, "flung on release");
    }

    @Test
    void crushHitsOnArrivalThenCrushesAndBreaksTheGroundAtTickTwentyFive() {
        ready();
        Mob target = wolgarm(0, 6);
        BlockPos ground = target.m_20183_().m_7495_();
        G.run("key Y", "tick 10");
        assertEquals(29.5f, target.m_21223_(), 1e-4);      // ten hands of 5% of 10, one gets through
        G.run("tick 13");
        // The block under the target is unchanged after 10 + 13 ticks; with the next tick and the
        // cast tick that makes 25, the tick the crush breaks it.
        assertFalse(level().m_8055_(ground).m_60795_());
        G.run("tick 1");
        // The crush takes 10 more health, from 29.5 to 19.5.
        assertEquals(19.5f, target.m_21223_(), 1e-4);
        assertTrue(level().m_8055_(ground).m_60795_());
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0);
        MinecraftForge.EVENT_BUS.post(fov);
        assertTrue(fov.getFOV() > 70.0, "camera shake reached the client");
    }

    @Test
    void barrageSendsWavesAtTheMobsAroundThePlayerForItsDuration() {
        ready();
        // One mob on each side, 3 blocks away, so the waves must reach around the player and not
        // only straight ahead.
        Mob east = wolgarm(3, 0), west = wolgarm(-3, 0);
        assertTrue(G.run("key U").contains("[CHAT] Incontáveis mãos surgem ao seu redor..."));
        G.run("tick 20");
        assertTrue(hands() > 0);
        assertTrue(east.m_21223_() < 30 && west.m_21223_() < 30);
        // After 170 ticks the barrage has ended and its hands are gone; the further 10 ticks check
        // that no new ones appear.
        G.run("tick 150");
        assertEquals(0, hands());
        G.run("tick 10");
        assertEquals(0, hands());
    }

    @Test
    void authorityOfSlothStormsBarragesThenDestroysTheGroundAndClearsTheSky() {
        ready();
        G.run("/rz level set 1", "/rz mana set 1000");    // 100 ticks, finisher at 105, radius 6
        Mob mob = wolgarm(3, 0);
        BlockPos ground = G.game.player.m_20183_().m_7495_();
        assertTrue(G.run("key G").contains("[CHAT] A Autoridade da Preguiça desperta..."));
        // Both level flags read here are set by the cast and must be cleared by the finisher.
        assertTrue(level().m_46471_() && level().m_46470_());
        G.run("tick 40");
        assertTrue(mob.m_21223_() < 30);
        // The ground under the player is still intact at 40 ticks, before the finisher.
        assertFalse(level().m_8055_(ground).m_60795_());

        // 40 + 70 = 110 ticks passes the finisher at 105, so its chat line, the broken ground
        // under the player and 5 blocks east, inside radius 6, and the cleared flags all show.
        assertTrue(G.run("tick 70").contains("[CHAT] A preguiça consome tudo ao redor."));
        assertTrue(level().m_8055_(ground).m_60795_());
        assertTrue(level().m_8055_(ground.m_7918_(5, 0, 0)).m_60795_());
        assertFalse(level().m_46471_() || level().m_46470_());
    }

    @Test
    void refusalsForNoTargetManaAndCooldown() {
        ready();
        G.run("turn 0 -90");                                // nothing in sight
        float mana = G.data().getMana();
        assertTrue(G.run("key T").contains("[CHAT] Nenhum alvo à vista."));
        assertEquals(0, hands());
        // the registry spends mana and starts the cooldown before activate looks for a target
        assertEquals(mana - 30 + 0.5f, G.data().getMana(), 1e-4);

        // With mana emptied, R creates no hands, and mana ends only 0.5 above where it was.
        G.run("turn 0 0", "/rz mana empty");
        wolgarm(0, 6);
        mana = G.data().getMana();
        G.run("key R");
        assertEquals(0, hands());
        assertEquals(mana + 0.5f, G.data().getMana(), 1e-4);

        // refill lets R create its 20 hands; the second R, still within its cooldown, adds none
        // and again changes mana only by +0.5.
        G.run("/rz mana refill", "key R");
        assertEquals(20, hands());
        mana = G.data().getMana();
        G.run("key R");                                     // on cooldown
        assertEquals(20, hands());
        assertEquals(mana + 0.5f, G.data().getMana(), 1e-4);
    }
}
