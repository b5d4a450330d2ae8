/*
 * Exercises Emilia's key-bound powers by typing keys and ticks into a shared TestGame and reading
 * the results from the game's look, status and hud text as well as from the live entities in the
 * server level. The singleplayer world is opened once in the static block, and before each test
 * every other entity is removed, the player is returned to the spawn with no motion, and /rz dev
 * makes them Emilia again. The spawn helper turns a spawn reply into the mob entity. The look
 * helper strips the counters that tick down, so effect lines can be compared as fixed text.
 */
package com.example.examplemod.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestGame;
import com.example.examplemod.character.emilia.EmiliaCrystalBarrageEntity;
import com.example.examplemod.character.emilia.EmiliaIceBoulderEntity;
import com.example.examplemod.character.emilia.EmiliaIceShardEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Emilia's five keys, each typed into the game on a mob spawned ahead (held still, as with NoAI), then the refusals.
class EmiliaPowersTest {
    private static final TestGame G = new TestGame();

    static {
        // Runs once for the class, before any test, so game.player and its level exist when the
        // BeforeEach runs.
        G.run("click Singleplayer");
    }

    // Each test starts alone at the spawn, facing +Z, as Emilia (level 150, full mana, no cooldowns).
    @BeforeEach
    void aloneAtTheSpawn() {
        // Leftover shards, boulders, barrages and mobs from earlier tests are removed, so the
        // entity counts below start from this test's casts only.
        level().m_8583_().stream().filter(e -> e != G.game.player).forEach(Entity::m_146870_);
        G.game.player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        // Velocity is zeroed so motion from an earlier test does not carry into this one.
        G.game.player.m_20256_(Vec3.f_82478_);
        G.run("/rz dev emilia");
    }

    private static ServerLevel level() {
        return (ServerLevel) G.game.player.m_9236_();
    }

    // "spawn" puts the mob 3 blocks ahead; it is kept where it stands.
    private static Mob spawn(String id) {
        // Everything after the '#' in the first printed line is the new entity's id, which is
        // parsed and looked up in the level.
        String line = G.run("spawn examplemod:" + id).get(0);
        Mob mob = (Mob) level().m_6815_(Integer.parseInt(line.substring(line.indexOf('#') + 1)));
        mob.m_21557_(true);
        return mob;
    }

    // What "look" prints about one mob: its health, then its effects and freezing (without the counts that run down).
    private static List<String> look(Entity e) {
        // Starts at the line beginning with '#', the id and a space, then takes that line and the
        // indented lines after it, stopping at the next line that is not indented.
        List<String> out = G.run("look");
        List<String> mine = new ArrayList<>();
        for (int i = out.indexOf(out.stream().filter(l -> l.startsWith("#" + e.m_19879_() + " ")).findFirst().orElseThrow());
             i < out.size() && (mine.isEmpty() || out.get(i).startsWith("  ")); i++) {
            // Three rewrites: the header keeps only the text from 'health' on, ', Duration: n' is
            // dropped, and 'frozen n/' becomes 'frozen /'.
            mine.add(out.get(i).replaceAll("^#.* (health .*)", "$1").replaceAll(", Duration: \\d+", "").replaceAll("frozen \\d+/", "frozen /"));
        }
        return mine;
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        // Keeps entities of the given class that are not yet removed (m_213877_ false); the
        // boulder test takes the last element of this list.
        return level().m_8583_().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_()).toList();
    }

    @Test
    void elHumaShardHitsSlowsAndSticksInTheMob() {
        Mob rem = spawn("rem");
        G.run("key R");
        // The hud must contain a fill at 0,0 whose colour ends in 6FB8FF, with any two hex digits
        // in front of it.
        assertTrue(G.run("hud").stream().anyMatch(l -> l.matches("\\s+fill #[0-9A-F]{2}6FB8FF\\s+@0,0 .*")), "the ice flash is drawn");
        // 20 ticks give the shard time to reach the mob three blocks ahead and hit it.
        G.run("tick 20");

        // 15 of 20 health left means the shard did 5 damage.
        assertEquals(List.of("health 15.0/20.0", "  effect minecraft:slowness x 3"), look(rem));
        // A free shard flies 1.6 blocks a tick; after 20 ticks this one is still in the mob.
        assertTrue(all(EmiliaIceShardEntity.class).stream().anyMatch(s -> s.m_20270_(rem) < 1.5), "the shard sticks in the mob");
    }

    @Test
    void iceAgeBoulderFallsOnTheAimedGroundAndHitsTheMobsNearIt() {
        Mob rem = spawn("rem");
        // A pitch of 30 looks down at the ground ahead, giving T a spot to aim at.
        G.run("turn 0 30", "key T");
        EmiliaIceBoulderEntity boulder = all(EmiliaIceBoulderEntity.class).get(all(EmiliaIceBoulderEntity.class).size() - 1);
        assertTrue(boulder.m_20186_() > 110, "it starts 50 blocks above the aimed ground");
        // Ticks one at a time, up to 200, until hasLanded, so the assertions below see the state
        // on the landing tick.
        for (int i = 0; i < 200 && !boulder.hasLanded(); i++) G.run("tick");

        // It lands at 64, the height the player stands at, and within 5 blocks of the mob.
        assertEquals(64.0, boulder.m_20186_(), 0.01);
        assertTrue(boulder.m_20270_(rem) < 5.0);
        // One more tick after landing is enough for it to be removed.
        G.run("tick");
        assertTrue(boulder.m_213877_(), "the landed boulder does not stay in the world");
        // 4 of 20 health left is 16 damage from the landing.
        assertEquals(List.of("health 4.0/20.0", "  effect minecraft:slowness x 7", "  effect minecraft:mining_fatigue x 4"), look(rem));
        // A ComputeFov posted with 70 must come back above 70 once the landing's shake has reached
        // the client.
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0);
        MinecraftForge.EVENT_BUS.post(fov);
        assertTrue(fov.getFOV() > 70.0, "the landing shakes the camera");
    }

    @Test
    void iceBrandArtsChargesThenFiresItsShardsOneAfterAnother() {
        Mob wolgarm = spawn("wolgarm");
        int before = all(EmiliaIceShardEntity.class).size();
        G.run("key Y", "tick 98");
        assertEquals(1, all(EmiliaCrystalBarrageEntity.class).size());
        assertEquals(before, all(EmiliaIceShardEntity.class).size(), "charging: nothing fired yet");
        G.run("tick 12");
        assertEquals(before + 3, all(EmiliaIceShardEntity.class).size(), "one shard every 3 ticks");

        // 450 more ticks at one shard every 3 ticks is 150 shards, after which the barrage is
        // gone.
        G.run("tick 450");
        assertTrue(all(EmiliaCrystalBarrageEntity.class).isEmpty(), "gone after its 150 shards");
        assertTrue(wolgarm.m_21233_() - wolgarm.m_21223_() >= 10.0F, "more than one of its shards hit the mob ahead");
    }

    @Test
    void iceBrandArtsDrawsItsCircleAndTheClientHidesTheCrystalsTheServerFires() {
        G.run("key Y");
        // sentParticles holds what the server level sent, and the circle's particles must be among
        // those from the cast.
        assertTrue(level().sentParticles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123809_), "the magic circle opens the cast");
        G.run("tick 110");
        EmiliaCrystalBarrageEntity barrage = all(EmiliaCrystalBarrageEntity.class).get(0);
        // The client level's entity with the same id is checked crystal by crystal, so each fired
        // flag must reach the client.
        EmiliaCrystalBarrageEntity copy = (EmiliaCrystalBarrageEntity) G.game.minecraft.f_91073_.m_6815_(barrage.m_19879_());
        for (int i = 0; i < EmiliaCrystalBarrageEntity.CRYSTAL_COUNT; i++) {
            assertEquals(barrage.isFired(i), copy.isFired(i), "crystal " + i);
        }
    }

    @Test
    void ulHumaGivesTheFirstItemBackToItsSlotAfterTheHotbarMoves() {
        // Set for the 2400-tick wait and set back to false at the end of the test.
        G.game.player.m_20331_(true);
        // Everything after 'holding ' in the status line is kept to compare after the restore.
        String held = G.run("hotbar 1", "status").get(0).replaceAll(".*holding ", "");
        // The hotbar moves to slot 9 while the power lasts, yet the first item must come back to
        // slot 1, not to the selected slot.
        G.run("key U", "hotbar 9", "tick 2400", "hotbar 1");
        assertTrue(G.run("status").get(0).endsWith("holding " + held), "the first item is back in its slot");
        G.game.player.m_20331_(false);
    }

    @Test
    void ulHumaPutsTheIceSwordInHandThatGlowsUntilTheRestore() {
        G.game.player.m_20331_(true); // two minutes among the night's mobs
        String held = G.run("status").get(0).replaceAll(".*holding ", "");
        G.run("key U");
        assertTrue(G.run("status").get(0).endsWith("holding 1 emilia_ice_sword"));
        boolean glows = false;
        // Any one of four ticks may show the glow; a match only counts when it sits at the
        // player's x.
        for (int i = 0; i < 4; i++) {
            G.run("tick");
            glows |= level().sentParticles.stream().anyMatch(p -> p.type() == ParticleTypes.f_175827_ && p.x() == G.game.player.m_20185_());
        }
        assertTrue(glows, "the sword glows while held");

        // After 2380 ticks the sword is still held; 20 more reach 2400, when the first item
        // returns.
        G.run("tick 2380");
        assertTrue(G.run("status").get(0).endsWith("holding 1 emilia_ice_sword"));
        G.run("tick 20");
        assertTrue(G.run("status").get(0).endsWith("holding " + held), "the first item is back");
        G.game.player.m_20331_(false);
    }

    @Test
    void absoluteZeroFreezesTheMobsTheGroundAndTheBiomeInRings() {
        Mob wolgarm = spawn("wolgarm");
        assertTrue(G.run("key G").containsAll(List.of("[TITLE] Zero Absoluto", "[SUBTITLE] O vácuo absoluto consome tudo")));
        // 8 of 30 health left is 22 damage from the cast; 'frozen /140' is the freeze line with
        // its running count stripped.
        assertEquals(List.of("health 8.0/30.0", "  effect minecraft:slowness x 10", "  effect minecraft:mining_fatigue x 6",
                "  effect minecraft:weakness x 4", "  frozen /140"), look(wolgarm));

        BlockPos player = G.game.player.m_20183_();
        // The same height 150 blocks along x, used to time how far the freezing wave has spread.
        BlockPos far = player.m_7918_(150, 0, 0);
        G.run("tick 20");
        // After 20 ticks the player's own position holds f_50125_, while the point 150 blocks out
        // still holds f_50016_.
        assertEquals(Blocks.f_50125_, level().m_8055_(player).m_60734_(), "the first rings are frozen");
        assertEquals(Blocks.f_50016_, level().m_8055_(far).m_60734_(), "the wave has not reached 150 blocks yet");
        // After 90 ticks in all the wave has passed 150 blocks but stops short of 210.
        G.run("tick 70");
        assertEquals(Blocks.f_50125_, level().m_8055_(far).m_60734_());
        assertEquals(Blocks.f_50016_, level().m_8055_(player.m_7918_(210, 0, 0)).m_60734_(), "200 blocks at most");
        assertTrue(G.run("status").contains("  at feet minecraft:snow, biome examplemod:emilia_frozen_zone, raining"));
        assertTrue(look(wolgarm).contains("  frozen /140"), "frozen again every 5 ticks");
        G.run("tick 200");
        // 40 runs at one every 5 ticks is 200 ticks, so by 290 ticks after the cast the freeze is
        // no longer renewed.
        assertFalse(look(wolgarm).contains("  frozen /140"), "the freezing ends after 40 runs");
    }

    @Test
    void aPowerRefusedForManaOrCooldownDoesNothingAndKeepsTheMana() {
        // 10 mana is under the 15 the shard costs, so R must spawn nothing and leave the 10
        // untouched.
        G.run("/rz mana set 10");
        int shards = all(EmiliaIceShardEntity.class).size();
        G.run("key R");
        assertEquals(shards, all(EmiliaIceShardEntity.class).size(), "15 mana is not there");
        assertEquals(10.0F, G.data().getMana());

        G.run("/rz mana set 100", "key R");
        // Mana after the first cast; the comparison below uses >= because mana may rise while the
        // refused second key is handled.
        float mana = G.data().getMana();
        assertTrue(mana < 100.0F);
        G.run("key R");
        assertEquals(shards + 1, all(EmiliaIceShardEntity.class).size(), "on cooldown for 20 ticks");
        assertTrue(G.data().getMana() >= mana);
    }
}
