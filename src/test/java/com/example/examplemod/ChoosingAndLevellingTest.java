/*
 * End-to-end tests that drive one shared TestGame through text commands (chat commands, clicks,
 * ticks, key presses). They check the player's power data, attributes, inventory and screen or HUD
 * output. The flows covered are picking a character from the book, picking a race once, spending
 * stat points, XP and damage scaling, and per-tick upkeep. Since the tests share one static game,
 * each first resets the state it relies on (character, race, level, stats, open screen) instead of
 * depending on run order.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SelectCharacterPacket;
import com.example.examplemod.network.SelectRacePacket;
import com.example.examplemod.power.PowerBootstrap;
import com.example.examplemod.power.StatCalculator;
import com.example.examplemod.race.RaceManager;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ChoosingAndLevellingTest {
    /**
     * One game serves the whole class, so anything a test leaves behind carries into the next one.
     */
    private static final TestGame G = new TestGame();

    /**
     * Reads the five equipped power slots, indices 0 to 4, into an array for comparison with a
     * default loadout.
     */
    private static String[] slots() {
        String[] s = new String[5];
        for (int i = 0; i < 5; i++) s[i] = G.data().getEquippedPower(i);
        return s;
    }

    /**
     * Closes any open screen, puts one item in inventory slot 0 and selects hotbar 1, so the next
     * use acts on that item.
     */
    private static void holding(net.minecraft.world.item.Item item) {
        G.game.minecraft.m_91152_(null);
        G.game.player.m_150109_().m_6836_(0, new ItemStack(item));
        G.run("hotbar 1");
    }

    @Test
    void theBookScreenChoosesACharacterAndLockedOnesCannotBeChosen() {
        G.run("/rz character clear");
        holding(ExampleMod.CHARACTER_SELECTION_BOOK.get());
        assertTrue(G.run("use").contains("[SCREEN] CharacterSelectionScreen \"Escolha seu personagem\""));
        // After clicking Rem and then Selecionar personagem, the selection is still empty, which
        // shows Rem cannot be chosen here.
        G.run("tick 10", "scroll -1", "scroll 1", "click Rem", "click Selecionar personagem");
        assertEquals("", G.data().getSelectedCharacter());

        List<String> panel = G.run("click Reinhard van Astrea", "screen");
        assertTrue(panel.stream().anyMatch(l -> l.startsWith("  REINHARD")), panel.toString());
        G.run("click Selecionar personagem", "tick 1");
        assertEquals("reinhard", G.data().getSelectedCharacter());
        // Choosing a character also fills the five slots with that character's default loadout.
        assertArrayEquals(PowerBootstrap.getDefaultLoadout("reinhard"), slots());

        // A packet naming an unknown character, sent directly, must leave the current choice
        // unchanged.
        NetworkHandler.CHANNEL.sendToServer(new SelectCharacterPacket("nobody"));
        G.run("tick 1");
        assertEquals("reinhard", G.data().getSelectedCharacter());
    }

    @Test
    void theRaceBookChoosesARaceOnceWithItsMultipliersAndEmptiesTheBook() {
        // Clears the race directly on the data so the book can be used again after earlier tests.
        G.data().setRaceId("");
        G.run("/rz character clear", "/rz level set 1");
        holding(ExampleMod.RACE_BOOK.get());
        G.run("use", "tick 10", "click Dragon", "click Choose race", "tick 20");
        List<String> out = G.run("click Confirm", "tick 1");

        var dragon = RaceManager.get("dragon");
        assertEquals("dragon", G.data().getRaceId());
        assertTrue(out.contains("[CHAT] Você escolheu ser " + dragon.getDisplayName() + "!"), out.toString());
        // Max health is the base 20 times the race multiplier, so a multiplier of 1.5 would give
        // 30. The next two checks require health and mana to be full after the choice.
        assertEquals(20 * dragon.getHealthMultiplier(), G.game.player.m_21233_(), 1e-3);
        assertEquals(G.game.player.m_21233_(), G.game.player.m_21223_(), 1e-3);
        assertEquals(G.data().getMaxMana(), G.data().getMana(), 1e-3);
        // The race book must be gone from the inventory once the choice is confirmed.
        assertFalse(G.game.player.m_150109_().m_36063_(new ItemStack(ExampleMod.RACE_BOOK.get())));

        // A second race packet is ignored, because the race can only be chosen once.
        NetworkHandler.CHANNEL.sendToServer(new SelectRacePacket("human"));
        G.run("tick 1");
        assertEquals("dragon", G.data().getRaceId());
    }

    @Test
    void statsScreenPlusButtonsSpendPointsOnlyWhilePointsRemain() {
        G.run("/rz race set human", "/rz stat reset", "/rz stat points set 1");
        double speed = G.game.player.m_21133_(Attributes.f_22279_);
        G.game.minecraft.m_91152_(null);
        assertTrue(G.run("key P").contains("[SCREEN] StatsScreen \"Stats\""));
        G.run("tick 10");
        // Takes the third line starting with "  +", which the test treats as the speed button. Its
        // text after '@' is the button's x,y position.
        String speedPlus = G.run("screen").stream().filter(l -> l.startsWith("  +")).skip(2).findFirst().orElseThrow();
        String[] at = speedPlus.substring(speedPlus.indexOf('@') + 1).split(",");
        // Clicks 3 pixels right and 3 down from that position. For example, "@100,40" gives "click
        // 103 43".
        String click = "click " + (Integer.parseInt(at[0]) + 3) + " " + (Integer.parseInt(at[1]) + 3);

        G.run(click, "tick 1");
        assertEquals(1, G.data().getStatSpeed());
        assertEquals(0, G.data().getUnspentPoints());
        // The speed attribute must rise above the value read before the click.
        assertTrue(G.game.player.m_21133_(Attributes.f_22279_) > speed);

        G.run(click, "tick 1");                 // no points left: the button is inactive
        assertEquals(1, G.data().getStatSpeed());
    }

    private static LivingEntity spawn(String id) {
        String line = G.run("spawn " + id).get(0);
        // The first output line of spawn ends with '#' and the entity id, which is then looked up
        // in the player's level.
        return (LivingEntity) G.game.player.m_9236_().m_6815_(Integer.parseInt(line.substring(line.indexOf('#') + 1)));
    }

    @Test
    void killsGiveXpAndForceAndDefenseScaleDamage() {
        G.game.minecraft.m_91152_(null);
        G.run("/rz race set human", "/rz level set 1", "/rz stat reset");
        LivingEntity wolgarm = spawn("examplemod:wolgarm");
        // Expected XP is 1.5 times the mob's max health, truncated and at least 5. Max health 30
        // gives 45; max health 2 gives 3, raised to 5.
        int xp = Math.max(5, (int) (wolgarm.m_21233_() * 1.5));
        // Health is set to 0.1 so a single attack kills it.
        wolgarm.m_21153_(0.1F);
        G.run("attack #" + wolgarm.m_19879_(), "tick 1");
        assertFalse(wolgarm.m_6084_());
        assertEquals(xp, G.data().getExperience());

        G.run("/rz stat force add 10");
        LivingEntity other = spawn("examplemod:wolgarm");
        float before = other.m_21223_();
        G.run("attack #" + other.m_19879_());
        // With 10 force added, the damage dealt must equal StatCalculator.scaleDamage applied to a
        // base of 1.
        assertEquals(StatCalculator.scaleDamage(G.data(), 1.0F), before - other.m_21223_(), 1e-3);

        G.run("/rz stat defense add 10");
        float health = G.game.player.m_21223_();
        G.run("hurt 10");
        // Defense cuts incoming damage by a fraction: 10 damage becomes 10 × (1 − reduction), for
        // example 7.5 with a reduction of 0.25.
        assertEquals(10 * (1 - StatCalculator.damageReduction(G.data())), health - G.game.player.m_21223_(), 1e-3);
    }

    @Test
    void upkeepRegeneratesManaCountsDownCooldownsAndTheHudAppearsWithACharacter() {
        G.game.minecraft.m_91152_(null);
        G.run("/rz character clear", "tick 4");
        // With no character selected, the HUD must draw no level line.
        assertTrue(G.run("hud").stream().noneMatch(l -> l.contains("Lvl.")));

        G.run("/rz character set subaru", "/rz mana empty");
        // A 10-tick cooldown on slot 0 and empty mana give both the regeneration and the countdown
        // known starting values.
        G.data().startCooldown(G.data().getEquippedPower(0), 10);
        float mana = G.data().getMana();
        G.run("tick 4");
        // Four ticks must add exactly 2.0 mana, which is 0.5 per tick in this setup.
        assertEquals(mana + 2.0f, G.data().getMana(), 1e-3);
        // 10 − 4 ticks leaves 6 ticks of cooldown.
        assertEquals(6, G.data().getRemainingCooldown(G.data().getEquippedPower(0)));
        List<String> hud = G.run("hud");
        assertTrue(hud.stream().anyMatch(l -> l.startsWith("  Lvl. ")), hud.toString());
        // The cooldown still running on slot 1 is drawn as a #AA000000 fill.
        assertTrue(hud.stream().anyMatch(l -> l.startsWith("  fill #AA000000")), "the cooldown shade on slot 1");
    }
}
