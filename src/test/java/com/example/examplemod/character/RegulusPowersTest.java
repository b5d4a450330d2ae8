/*
 * Checks Regulus's keyed powers, water orb, body stop and wife bond by scripting one shared
 * TestGame: each step is a G.run command such as "key R", "tick 5" or a spawn, whose returned
 * lines are the chat, title and sound output that tests look for, and afterwards the tests read
 * the mob health, blocks, mana and PlayerPowerData. The world is joined once, so freshRegulus must
 * undo what the last test left: it removes non-player entities, clears the wives before
 * recalculating their attributes, zeroes the bond and ritual cooldowns, consumes any body stop,
 * and moves the player to a new patch of ground before making him Regulus.
 */
package com.example.examplemod.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.TestGame;
import com.example.examplemod.character.regulus.RegulusSlashBurstEffects;
import com.example.examplemod.character.regulus.WaterSphereEntity;
import com.example.examplemod.character.regulus.WaterSphereRenderer;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;
import com.example.examplemod.power.bond.WifeAttributes;
import com.example.examplemod.power.bond.WifeBondManager;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegulusPowersTest {
    /**
     * One game, world and player serve every test, which is why each test resets state instead of
     * building a new world.
     */
    private static final TestGame G = new TestGame();
    /**
     * Incremented before use, so the first test stands at X 300.5, the second at 600.5 and so on,
     * always on ground that no earlier crater has touched.
     */
    private static int area;

    @BeforeAll
    static void join() {
        G.run("click Singleplayer");
        level().setDifficulty(Difficulty.PEACEFUL); // no wolgarm wanders in to hit the player
    }

    private static Level level() {
        return G.game.player.m_9236_();
    }

    /** Regulus at 150 on untouched ground, facing +Z, nothing near, no wife, claim, cooldown or body stop. */
    @BeforeEach
    void freshRegulus() {
        // Removing everything but players and then ticking keeps an earlier test's mobs, orbs and
        // streaks out of this test's counts and hits.
        level().m_8583_().stream().filter(e -> !(e instanceof Player)).forEach(Entity::m_146870_);
        G.run("tick");
        PlayerPowerData d = G.data();
        // Emptied before recalculate so the attribute bonuses that a wife adds fall back to the
        // no-wife values the bond tests compare against.
        d.getWives().clear();
        WifeAttributes.recalculate(G.game.player, d);
        // With the bond cooldown at zero and the body stop consumed, an earlier test's ritual
        // failure or death guard can't refuse a claim or absorb this test's damage.
        d.startBondCooldown(0);
        d.consumeBodyStop();
        d.startCooldown("regulus_bond", 0); // not a slot power, so /rz dev leaves its cooldown
        // The added 0.5 puts the feet at a block centre, and Y 64 stands on the ground whose top
        // layer, at 63, is what air() reads.
        G.game.player.m_6034_(300 * ++area + 0.5, 64, 0.5);
        // "turn 0 0" faces +Z, so a positive dz in mob() is straight ahead of the player.
        G.run("/rz dev regulus", "turn 0 0", "tick 5");
    }

    /** A mob standing still dz blocks ahead. */
    private static Mob mob(String id, int dz) {
        return mob(id, 0, dz);
    }

    private static Mob mob(String id, int dx, int dz) {
        // The first output line of the spawn command ends with '#' and the entity id, which is
        // parsed to find the mob in the server level.
        String line = G.run("spawn examplemod:" + id + " " + dx + " 0 " + dz).get(0);
        Mob mob = (Mob) level().m_6815_(Integer.parseInt(line.substring(line.indexOf('#') + 1)));
        mob.m_21557_(true);
        return mob;
    }

    private static void sees(List<String> out, String line) {
        // The supplier prints the whole output only when the line is missing.
        assertTrue(out.contains(line), out::toString);
    }

    private static boolean air(Entity e) {
        // Reads the block at Y 63 below the entity's X and Z, the top of the ground under a mob at
        // 64; true means a crater has removed it.
        return level().m_8055_(BlockPos.m_274561_(e.m_20185_(), 63, e.m_20189_())).m_60795_();
    }

    @Test
    void slashHitsKnocksBackCratersAndShakesTheCamera() {
        Mob rem = mob("rem", 5);
        G.run("key R");
        double fov = 0;
        // The FOV is sampled on each of four ticks and the widest is kept, because the shake may
        // widen and settle again before the last tick.
        for (int i = 0; i < 4; i++) {
            G.game.tick();
            fov = Math.max(fov, G.game.minecraft.f_91063_.fov());
        }
        // rem starts at 20: 4.5 x 0.8 = 3.6 is under the cap of 4, so the hit is 7 + 3.6 = 10.6.
        assertEquals(20 - 10.6, rem.m_21223_(), 1e-3); // 7 + min(4.5 x 0.8, 4)
        // Pushed back from Z 5 past 5.6, and the block under it is gone.
        assertTrue(rem.m_20189_() > 5.6 && air(rem));
        assertTrue(fov > 70.0, "the camera shake widens the FOV");
    }

    @Test
    void airCutPiercesTwoTargetsAndStopsAtTheThird() {
        // Four mobs six blocks apart on the line ahead, at dz 3, 9, 15 and 21.
        List<Mob> line = List.of(mob("rem", 3), mob("ram", 9), mob("rem", 15), mob("ram", 21));
        G.run("key T", "tick 5");
        // Each of the first three drops from 20 to 4 (16 damage) and the fourth stays at 20, so
        // the cut stops after its third target.
        for (int i = 0; i < 3; i++) assertEquals(4.0, line.get(i).m_21223_(), 1e-3, "hit " + i); // 12 + 4
        assertEquals(20.0, line.get(3).m_21223_(), 1e-3);
    }

    @Test
    void maliceChargesThenSiegesTheTargetWithStreaksAndACrater() {
        Mob rem = mob("rem", 5);
        G.run("key Y", "tick 2"); // the charge fires on its fourth tick
        // Two ticks after the key, before the charge fires, rem is still untouched.
        assertEquals(20.0, rem.m_21223_(), 1e-3);
        G.run("tick 10");
        assertTrue(level().m_8583_().stream().anyMatch(e -> e instanceof com.example.examplemod.character.regulus.RegulusSlashStreakEntity));
        assertTrue(rem.m_21223_() < 20.0);
        G.run("tick 40");
        assertTrue(air(rem) && level().m_8055_(BlockPos.m_274561_(rem.m_20185_(), 62, rem.m_20189_() + 10)).m_60795_(), "crater of radius 15");
    }

    @Test
    void everySiegePierceLandsThroughTheHurtCooldown() {
        Mob rem = mob("rem", 5);
        // The per-pierce damage comes from StatCalculator at the current level, so the expected
        // value follows the same scaling as the power.
        float pierce = StatCalculator.scaleDamage(G.data(), 2.5f);
        G.run("key Y", "tick 2", "tick 10"); // at level 150 the siege pierces every 2 ticks
        // Five pierces within the twelve ticks after the key: if the hurt cooldown swallowed any,
        // health would end higher.
        assertEquals(20 - 5 * pierce, rem.m_21223_(), 1e-3);
    }

    @Test
    void everyCutOfAVolleyLandsThroughTheHurtCooldown() {
        Mob rem = mob("rem", 5);
        // Called directly rather than through a key; the expected 20 - 8 means four cuts of 2.0
        // each must all land within the next ten ticks.
        RegulusSlashBurstEffects.converge((ServerLevel) level(), G.game.player, rem, 4, 5, 2.0f);
        G.run("tick 10");
        assertEquals(20 - 4 * 2.0f, rem.m_21223_(), 1e-3);
    }

    @Test
    void theWaterSphereDrawsNoTriangleAcrossItsWholeTexture() {
        WaterSphereEntity sphere = new WaterSphereEntity(level(), G.game.player.m_20182_().m_82520_(0, 5, 5), 3.0F);
        level().m_7967_(sphere);
        G.run("tick");
        List<Float> us = new ArrayList<>();
        // The proxy records the first argument of every m_7421_ call and returns itself from each
        // non-void method, so chained vertex calls keep working.
        VertexConsumer vc = (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {VertexConsumer.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("m_7421_")) us.add((Float) args[0]);
                    return method.getReturnType() == void.class ? null : proxy;
                });
        ((WaterSphereRenderer) G.game.renderers.get(ExampleMod.WATER_SPHERE.get()))
                .m_7392_((WaterSphereEntity) G.game.minecraft.f_91073_.m_6815_(sphere.m_19879_()), 0, 0, new PoseStack(), type -> vc, 0xF000F0);
        TextureAtlasSprite water = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(new ResourceLocation("block/water_still"));
        // One 128th of the water sprite's span between m_118409_ and m_118410_ is the widest
        // spread a single triangle may cover.
        float column = (water.m_118410_() - water.m_118409_()) / 128;
        // The recorded values are taken in groups of three, one triangle each; the 0.1 % slack
        // absorbs float rounding, so only a triangle stretching across the texture fails.
        for (int i = 0; i < us.size(); i += 3) {
            List<Float> tri = us.subList(i, i + 3);
            assertTrue(Collections.max(tri) - Collections.min(tri) <= column * 1.001f, "triangle " + i / 3);
        }
    }

    @Test
    void waterOrbDrainsGrowsHoldsAndRainsOnMobs() {
        // With no water in reach, the key does nothing but print the refusal.
        assertEquals(List.of("[CHAT] Não há água por perto para formar a esfera."), G.run("key U"));
        // Pours a water bucket on the ground while looking 60 degrees down, then looks ahead
        // again, so water is near when the orb is formed.
        G.run("give minecraft:water_bucket", "hotbar 3", "turn 0 60", "use", "turn 0 0", "tick 10");
        Mob rem = mob("rem", 6);
        sees(G.run("key U"), "[CHAT] A água ao redor começa a se agitar...");
        G.run("tick 15");
        float mana = G.data().getMana();
        G.run("key U"); // refused by canUse while the orb charges
        // At least the mana held before the refused press, so the press spent nothing; higher is
        // allowed for regeneration.
        assertTrue(G.data().getMana() >= mana);
        // Exactly one sphere exists, so the second press did not start another.
        assertEquals(1, level().m_8583_().stream().filter(e -> e instanceof com.example.examplemod.character.regulus.WaterSphereEntity).count());
        sees(G.run("tick 40"), "[CHAT] O tempo da esfera está congelado. Aperte de novo para liberar.");
        sees(G.run("key U"), "[CHAT] A esfera se rompe - a chuva começa!");
        G.run("tick 100");
        assertTrue(rem.m_21223_() < 20.0);
        G.run("tick 200"); // the rain ends
    }

    @Test
    void bodyStopCancelsDamageForItsTicksAndStopsDeathAtOneHealth() {
        List<String> out = G.run("key G");
        assertTrue(out.contains("[CHAT] Seu coração parou por um instante...") && out.contains("[SOUND] examplemod:regulus_heart_stop"));
        ServerPlayer p = G.game.player;
        float health = p.m_21223_();
        G.run("hurt 1000");
        // Body stop is active after key G, so even 1000 damage leaves health unchanged.
        assertEquals(health, p.m_21223_());
        // One hundred ticks later the guard has lapsed and 5 damage lowers health.
        G.run("tick 100", "hurt 5");
        assertTrue(p.m_21223_() < health, "the guard ends with body stop");

        G.run("/rz bodystop 20");
        p.m_21153_(0.0F);
        p.m_6667_(p.m_269291_().generic()); // a death that got past the hurt event
        // The death call left the player at 1 health instead of dead.
        assertEquals(1.0F, p.m_21223_());
        sees(G.run("tick"), "[TITLE] O Corpo Não Cede");
    }

    @Test
    void bondFormsAfterTheRitualGuardsThePlayerAndBreaksWhenTheWifeDies() {
        Mob rem = mob("rem", 5);
        ServerPlayer p = G.game.player;
        double maxHealth = p.m_21233_();
        sees(G.run("key shift+G"), "[CHAT] Você reivindicou " + rem.m_7755_().getString()
                + ". Fique perto dela por 30s para completar o vínculo.");
        // 600 ticks is the 30 s at 20 ticks a second that the claim message asks for.
        sees(G.run("tick 600"), "[TITLE] A Bond Has Been Formed");
        assertTrue(G.data().isWife(rem.m_20148_()));
        // One wife adds 2 to max health and sets the f_22284_ attribute to 0.4.
        assertEquals(maxHealth + 2.0, p.m_21233_(), 1e-6);
        assertEquals(0.4, p.m_21133_(Attributes.f_22284_), 1e-6);

        float health = p.m_21223_();
        G.run("hurt 1000");
        assertEquals(health, p.m_21223_(), "a wife keeps the death guard on");

        G.run("/rz mana empty");
        float mana = G.data().getMana();
        G.run("tick 10");
        // Ten ticks at 0.5 each, raised 5 % for one wife: 10 x 0.5 x 1.05 = 5.25 mana gained from
        // empty.
        assertEquals(mana + 10 * 0.5f * 1.05f, G.data().getMana(), 1e-3); // +5 % regen per wife

        G.run("/rz mana refill", "key R", "tick 15", "turn 0 20"); // she drops into the slash's crater
        // The air cut that kills her must print both the broken-bond title and her name in the
        // subtitle.
        List<String> out = G.run("key T", "tick 2");
        assertTrue(out.contains("[TITLE] The Bond Has Been Broken") && out.contains("[SUBTITLE] " + rem.m_7755_().getString() + " has fallen"), out.toString());
        assertEquals(0, G.data().getWifeCount());
        assertEquals(maxHealth, p.m_21233_(), 1e-6);
        // Her death starts the bond cooldown, still above 590 ticks two ticks later.
        assertTrue(G.data().getBondCooldownTicks() > 590);
    }

    @Test
    void aWifeWhoDiesWhileHerOwnerIsAwayIsGoneFromHisDataWhenHeReturns() {
        Mob rem = mob("rem", 5);
        double maxHealth = G.game.player.m_21233_();
        G.run("key shift+G", "tick 600");
        assertTrue(G.data().isWife(rem.m_20148_()));

        G.game.server.m_6846_().m_11314_().remove(G.game.player); // he is off the server, as after logging out
        // She dies while he is absent, so the relog has to drop her from his data and undo her
        // bonuses.
        rem.m_6469_(rem.m_269291_().generic(), 1000.0F);
        G.run("relog");
        assertEquals(0, G.data().getWifeCount());
        assertEquals(maxHealth, G.game.player.m_21233_(), 1e-6);
        float health = G.game.player.m_21223_();
        G.run("hurt 5");
        assertTrue(G.game.player.m_21223_() < health, "no death guard without her");
    }

    /** Shift+G with the bond power's own 300-tick cooldown (no command clears it) let go first. */
    private static List<String> bond(String... before) {
        G.run(before);
        // Zeroed after the setup commands, so a ritual they complete or fail can't block this
        // press with the power's own cooldown; the other refusals stay in force.
        G.data().startCooldown("regulus_bond", 0);
        return G.run("key shift+G");
    }

    @Test
    void claimRefusalsAsTheCodeWordsThem() {
        Mob rem = mob("rem", 5);
        ServerPlayer p = G.game.player;
        PlayerPowerData d = G.data();
        // startClaim gives the refusal text directly, here for claiming oneself.
        assertEquals("Você não pode reivindicar a si mesmo.", WifeBondManager.startClaim(p, p, d));
        assertTrue(bond().get(0).startsWith("[CHAT] Você reivindicou"));
        // A second press while rem's ritual runs is refused.
        sees(bond(), "[CHAT] Essa entidade já está no meio de um ritual.");
        // After the 600-tick ritual rem is a wife, so claiming her again is refused.
        sees(bond("tick 600"), "[CHAT] Essa entidade já pertence a outro vínculo.");
        rem.m_146870_();
        Mob ram = mob("ram", 5);
        // At level 1 the limit is one wife, so the press on ram is refused.
        sees(bond("/rz level set 1"), "[CHAT] Você atingiu seu limite atual de esposas (1).");
        ram.m_6074_();
        // With ram put through m_6074_, startClaim gives the not-alive refusal.
        assertEquals("Esse alvo não está vivo.", WifeBondManager.startClaim(p, ram, d));
        // Nothing alive stands ahead, so the key finds no target.
        sees(bond(), "[CHAT] Nenhum alvo válido à sua frente.");
    }

    @Test
    void walkingAwayFailsTheRitualWithItsCooldown() {
        Mob rem = mob("rem", 5);
        bond();
        ServerPlayer p = G.game.player;
        // Six blocks back from a mob five ahead leaves eleven between them, and one tick is enough
        // for the ritual to fail.
        p.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_() - 6); // 11 blocks off
        sees(G.run("tick"), "[CHAT] " + rem.m_7755_().getString() + " se afastou demais. O ritual falhou.");
        assertFalse(WifeBondManager.isBeingClaimed(rem));
        p.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_() + 6);
        // The failed ritual left a cooldown of 10 s that still blocks a new claim.
        sees(bond(), "[CHAT] Você precisa esperar mais 10s antes de reivindicar de novo.");
    }

    @Test
    void wifeLimitFollowsTheLevelAndIsCheckedAgainWhenParallelRitualsEnd() {
        // Pairs of {level, wife limit}: level 5 allows 2, level 60 allows 79.
        int[][] tiers = {{4, 1}, {5, 2}, {10, 4}, {20, 8}, {30, 16}, {45, 32}, {60, 79}};
        for (int[] t : tiers) {
            G.run("/rz level set " + t[0]);
            assertEquals(t[1], G.data().getMaxWives(), "level " + t[0]);
        }
        Mob rem = mob("rem", 5);
        // Three rituals at level 5, where the limit is two: rem ahead, ram at dx -5 after turning
        // 90, and the third at dx 5 after turning -90.
        bond("/rz level set 5");
        Mob ram = mob("ram", -5, 0);
        bond("turn 90 0");
        Mob third = mob("rem", 5, 0);
        bond("turn -90 0");
        // All three end on the same tick; the limit is checked again as each completes, so the
        // third is refused.
        sees(G.run("tick 600"), "[CHAT] O ritual terminou, mas você já atingiu seu limite de esposas.");
        assertTrue(G.data().isWife(rem.m_20148_()) && G.data().isWife(ram.m_20148_()), "two wives at level 5");
        assertFalse(WifeBondManager.isWifeOfAnyone(third));
    }
}
