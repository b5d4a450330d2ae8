/*
 * Drives Reinhard's keyed powers, passives and blessing screen through one shared TestGame,
 * checking mob health, the player's position, cooldowns, mana, attributes, effects, crater blocks
 * and what the client drew. The static block joins singleplayer once; before each test every
 * non-player entity is removed, the player is moved back to 0.5, 64, 0.5, the screen is cleared,
 * and the dev command makes him Reinhard facing +Z with hotbar slot 1 selected. Mobs come from
 * spawn(), which parses the entity id from the spawn output, and the rendering checks read texture
 * names out of frame(). Long waits set f_35934_ on the player's abilities first and clear it
 * afterwards.
 */
package com.example.examplemod.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.TestGame;
import com.example.examplemod.hud.ClientPowerDataCache;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReinhardPowersTest {
    /**
     * One game and player for every test, so the per-test setup has to undo what the last test
     * changed.
     */
    private static final TestGame G = new TestGame();
    private static final BlockPos CRATER = new BlockPos(0, 63, 4); // 4 blocks ahead of the eye, one below the feet

    static {
        G.run("click Singleplayer");
    }

    // Each test starts as Reinhard at the spawn point, facing +Z, the book in hand, with no mob about.
    @BeforeEach
    void reinhard() {
        G.game.player.m_9236_().m_8583_().stream().filter(e -> !(e instanceof Player)).forEach(Entity::m_146870_);
        G.game.player.m_6021_(0.5, 64, 0.5);
        G.game.minecraft.m_91152_(null);
        G.run("/rz dev reinhard", "turn 0 0", "hotbar 1");
    }

    // The spawned mob, held still (no AI) so that it stays where the power is aimed.
    private static Mob spawn(String line) {
        List<String> out = G.run(line);
        // lastIndexOf takes the id after the final '#' in the spawn command's first output line.
        Mob mob = (Mob) G.game.player.m_9236_().m_6815_(Integer.parseInt(out.get(0).substring(out.get(0).lastIndexOf('#') + 1)));
        mob.m_21557_(true);
        return mob;
    }

    private static String frame() {
        // The texture names drawn in the last rendered frame appear among these keys, which the
        // sword tests search.
        return G.game.levelRenderer.lastFrame().vertices().keySet().toString();
    }

    @Test
    void slashLightningCutsTheConeAndPlaysTheSlashPose() {
        LivingEntity wolgarm = spawn("spawn examplemod:wolgarm");
        G.run("key R");
        assertEquals(14, wolgarm.m_21223_(), 1e-4); // 30 - 16
        // Spawned where the player stands and pushed out past Z 3.5 by the slash.
        assertTrue(wolgarm.m_20189_() > 3.5, "knocked away");
        // The server sets the slash pose at once; the client cache only gets it with the next
        // sync.
        assertEquals("slash", G.data().getActivePoseId());

        G.run("tick 4"); // the next sync
        assertEquals("slash", ClientPowerDataCache.getActivePoseId());
        var arm = G.game.skins.get("default").m_7200_().f_102811_;
        assertTrue(arm.f_104207_ && arm.f_104203_ < -1.3F, "the pose layer drew the raised arm: " + arm.f_104203_);
        G.run("tick 16");
        // Twenty ticks after the key the pose is over on the client.
        assertFalse(ClientPowerDataCache.hasActivePose());
    }

    @Test
    void divineDashLandsBehindTheTargetAndStrikes() {
        LivingEntity wolgarm = spawn("spawn examplemod:wolgarm 3 0 0"); // to the east
        // Expected landing spot: 1.5 blocks from wolgarm against the vector built from its yaw.
        Vec3 behind = wolgarm.m_20182_().m_82546_(Vec3.m_82498_(0, wolgarm.m_146908_()).m_82490_(1.5));
        // Turning -90 faces east, toward the wolgarm spawned at dx 3.
        G.run("turn -90 0", "key T");
        assertTrue(G.game.player.m_20182_().m_82554_(behind) < 0.05, G.game.player.m_20182_() + " not " + behind);
        // The dash's strike takes wolgarm from 30 to 10.
        assertEquals(10, wolgarm.m_21223_(), 1e-4);
    }

    @Test
    void divineDashWithoutATargetDoesNothing() {
        float mana = G.data().getMana();
        // Without a target the key prints nothing, the player stays at Z 0.5, no cooldown starts
        // and no mana is spent.
        assertTrue(G.run("key T").isEmpty());
        assertEquals(0.5, G.game.player.m_20189_(), 1e-4);
        assertEquals(0, G.data().getRemainingCooldown("reinhard_divine_dash"));
        assertTrue(G.data().getMana() >= mana);
    }

    @Test
    void dragonSwordDrawsReidOpensTheCraterAndReturns() {
        // Before the draw the frame holds only the sheathed sword texture.
        assertTrue(frame().contains("reinhard_sword_sheathed.png"), frame());
        LivingEntity whale = spawn("spawn examplemod:white_whale 0 0 6");
        G.run("key Y");
        assertTrue(G.game.player.m_21205_().m_150930_(ExampleMod.REID_DRAGONIC_BLADE.get()));
        assertTrue(G.data().isSwordDrawn());
        // 300 - 35 = 265 on a normal hit or 300 - 52.5 = 247.5 on a critical.
        assertTrue(List.of(300 - 35F, 300 - 35 * 1.5F).contains(whale.m_21223_()), "struck: " + whale.m_21223_()); // or a Santo's critical
        // The strike blew out the block at CRATER.
        assertTrue(G.game.player.m_9236_().m_8055_(CRATER).m_60795_());

        G.run("tick 4");
        // After a sync the client draws the drawn blade and no sheathed sword.
        assertTrue(frame().contains("reid_dragonic_blade.png") && !frame().contains("sheathed"), frame());
        G.run("tick 200");
        // Two hundred ticks later the crater block is back as f_50440_.
        assertTrue(G.game.player.m_9236_().m_8055_(CRATER).m_60734_() == Blocks.f_50440_);
        G.game.player.m_150110_().f_35934_ = true; // the night's mobs may not end the wait
        G.run("tick 2200");
        G.game.player.m_150110_().f_35934_ = false;
        // By the end of the wait the sword is sheathed again, the book is back in hand and the
        // sheathed texture is drawn once more.
        assertFalse(G.data().isSwordDrawn());
        assertTrue(G.game.player.m_21205_().m_150930_(ExampleMod.CHARACTER_SELECTION_BOOK.get()));
        assertTrue(frame().contains("reinhard_sword_sheathed.png"), frame());
    }

    @Test
    void dragonSwordGivesTheFirstItemBackToItsSlotAfterTheHotbarMoves() {
        spawn("spawn examplemod:wolgarm");
        // Moving the selection to slot 9 after the draw checks that the book returns to slot 0,
        // where it came from, rather than to the selected slot.
        G.run("key Y", "hotbar 9");
        G.game.player.m_150110_().f_35934_ = true;
        G.run("tick 2400");
        G.game.player.m_150110_().f_35934_ = false;
        assertTrue(G.game.player.m_150109_().m_8020_(0).m_150930_(ExampleMod.CHARACTER_SELECTION_BOOK.get()));
    }

    @Test
    void theSwordsStayInTheirSheathBeforeAnUnworthyTarget() {
        spawn("spawn examplemod:witch_cult_member");
        for (String key : new String[] {"key Y", "key G"}) {
            // Both the dragon sword and the divine slash refuse this target with the same
            // action-bar line.
            assertTrue(G.run(key).contains("[ACTION BAR] A Dragon Sword Reid permanece em sua bainha."));
        }
        assertFalse(G.data().isSwordDrawn());
        // A refused use starts neither cooldown and leaves the sword sheathed.
        assertEquals(0, G.data().getRemainingCooldown("reinhard_dragon_sword"));
        assertEquals(0, G.data().getRemainingCooldown("reinhard_divine_slash"));
    }

    @Test
    void celestialJudgmentAndDivineSlashStrikeOnTheirTicks() {
        LivingEntity wolgarm = spawn("spawn examplemod:wolgarm");
        G.run("key U", "tick 10");
        // Ten ticks after key U the judgment has not struck yet.
        assertEquals(30, wolgarm.m_21223_(), 1e-4);
        G.run("tick");
        // On the eleventh tick it lands for 24.
        assertEquals(6, wolgarm.m_21223_(), 1e-4); // 30 - 24
        wolgarm.m_146870_();

        LivingEntity whale = spawn("spawn examplemod:white_whale 0 0 6");
        G.run("key G", "tick 53");
        // Fifty-three ticks after key G the whale is untouched; the slash lands for 65 on the next
        // tick.
        assertEquals(300, whale.m_21223_(), 1e-4);
        G.run("tick");
        assertEquals(300 - 65, whale.m_21223_(), 1e-4);
    }

    @Test
    void passivesBlessReinhardOnly() {
        var player = G.game.player;
        G.run("give examplemod:reid_dragonic_blade", "hotbar 3", "tick 60");
        assertEquals(1 + 6 + 3, player.m_21133_(Attributes.f_22281_), 1e-6); // hand, blade, Santo da Espada
        for (var effect : List.of(MobEffects.f_19607_, MobEffects.f_19608_, MobEffects.f_19605_, MobEffects.f_19611_)) {
            assertTrue(player.m_21023_(effect), effect.toString());
        }
        // The passive sets f_22278_ to 0.6 while Reinhard holds it.
        assertEquals(0.6, player.m_21133_(Attributes.f_22278_), 1e-6);
        double maxHealth = player.m_21233_();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        // A poison effect is removed on the next tick, with an action-bar line.
        assertTrue(G.run("tick").contains("[ACTION BAR] Veneno purificado pela Bênção Divina."));
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        // A five-block column of f_49990_ at 20, 20 forms the pool he is put into.
        for (int y = 60; y <= 64; y++) player.m_9236_().m_46597_(new BlockPos(20, y, 20), Blocks.f_49990_.m_49966_());
        player.m_6021_(20.5, 64, 20.5); // into a pool
        G.run("tick 20");
        // Twenty ticks in he still stands above 63.9 and m_20096_ holds, so he is on the surface.
        assertTrue(player.m_20186_() > 63.9 && player.m_20096_(), "walks on the water: " + player.m_20186_());

        // As Emilia every blessing is gone: he sinks, attack drops to 7, two attributes read 0,
        // max health falls by 10 and poison stays.
        G.run("/rz character set emilia", "tick 20");
        assertTrue(player.m_20186_() < 63.5, "sinks: " + player.m_20186_());
        assertEquals(1 + 6, player.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(0.0, player.m_21133_(Attributes.f_22278_), 1e-6);
        assertEquals(0.0, player.m_21133_(Attributes.f_22286_), 1e-6);
        assertEquals(maxHealth - 10, player.m_21233_(), 1e-6);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        G.run("tick");
        assertTrue(player.m_21023_(MobEffects.f_19614_));
        // Removed so the poison does not carry into the next test.
        player.m_21195_(MobEffects.f_19614_);
    }

    @Test
    void keyBListsTheBlessingsOnlyForReinhard() {
        G.run("key B");
        String screen = G.run("screen").toString();
        // The first page lists Santo da Espada but not Sorte; scrolling down by 10 shows Sorte and
        // hides Santo da Espada.
        assertTrue(screen.contains("⚔ Santo da Espada") && !screen.contains("Sorte"), screen);
        G.run("scroll -10");
        screen = G.run("screen").toString();
        assertTrue(screen.contains("🍀 Sorte") && !screen.contains("Santo da Espada"), screen);
        G.run("click Fechar", "/rz character set emilia", "tick 4");
        // For Emilia key B prints nothing and opens no screen.
        assertTrue(G.run("key B").isEmpty());
        assertNull(G.game.minecraft.f_91080_);
    }

    @Test
    void theReidBladeStrikesWithItsTier() {
        // Without a character the blade's own damage is all that is added, with no Santo da Espada
        // bonus.
        G.run("/rz character clear");
        LivingEntity wolgarm = spawn("spawn examplemod:wolgarm");
        G.run("give examplemod:reid_dragonic_blade", "hotbar 3", "attack wolgarm");
        assertEquals(30 - 7, wolgarm.m_21223_(), 1e-4); // 1 by hand + 3 + diamond's 3
    }
}
