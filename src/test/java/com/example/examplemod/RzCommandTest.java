/*
 * Drives the /rz command tree by typing lines into a shared TestGame, then checks both the chat
 * replies and the PlayerPowerData those commands change. Branches covered include character, race,
 * level, xp, stat, mana, cooldown, bodystop, book, power and dev. The last test covers failures:
 * unknown ids, an out-of-range argument, an incomplete command, and a command sent straight to the
 * server's dispatcher, none of which may alter the stored data. Because the game is shared, tests
 * read values relative to what earlier tests left wherever the starting state matters.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.PowerBootstrap;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class RzCommandTest {
    private static final TestGame G = new TestGame();

    /**
     * Reads the five equipped-power slots, 0 to 4, into an array so a whole loadout can be
     * compared with PowerBootstrap.getDefaultLoadout in one assertion.
     */
    private static String[] slots(PlayerPowerData d) {
        String[] s = new String[5];
        for (int i = 0; i < 5; i++) s[i] = d.getEquippedPower(i);
        return s;
    }

    @Test
    void characterBranches() {
        assertEquals(List.of("[CHAT] Personagem definido: petelgeuse"), G.run("/rz character set petelgeuse"));
        // Setting a character also replaces the loadout with that character's default.
        assertArrayEquals(PowerBootstrap.getDefaultLoadout("petelgeuse"), slots(G.data()));
        assertTrue(G.run("/rz character info").contains("[CHAT] Personagem: petelgeuse"));
        G.run("/rz character clear");
        assertEquals("", G.data().getSelectedCharacter());
    }

    @Test
    void levelAndXpBranchesWithTheCurveAndTheCap() {
        G.run("/rz level set 4");
        assertEquals(4, G.data().getLevel());
        assertEquals(G.game.player.m_21233_(), G.game.player.m_21223_(), 1e-6);
        // Captured so the gain in points is checked relative to whatever earlier tests left, not
        // against a fixed total.
        int points = G.data().getUnspentPoints();

        List<String> out = G.run("/rz xp add 1000");
        // 400 XP pays level 4, 559 pays level 5; 41 is left towards level 6
        assertEquals(6, G.data().getLevel());
        assertEquals(41, G.data().getExperience());
        // The two level-ups add 6 points, and the reply for level 6 shows 3 of them.
        assertEquals(points + 6, G.data().getUnspentPoints());
        assertTrue(out.contains("[CHAT] Você subiu para o nível 6! (+3 pontos)"), out.toString());

        // Adding 500 levels clamps at the cap of 150.
        G.run("/rz level add 500");
        assertEquals(150, G.data().getLevel());
        // At the cap extra XP is not kept, so experience stays at 0.
        G.run("/rz xp add 99999");
        assertEquals(150, G.data().getLevel());
        assertEquals(0, G.data().getExperience());
        // Removing more levels than the player has floors at 1.
        G.run("/rz level remove 500");
        assertEquals(1, G.data().getLevel());
        G.run("/rz xp set 30");
        assertEquals(30, G.data().getExperience());
    }

    @Test
    void statManaCooldownBodyStopBookPowerAndDevBranches() {
        // Reset first so the counts are exact: 2 set plus 3 added gives 5 unspent points, and
        // adding 2 to speed does not take from those 5.
        G.run("/rz stat reset", "/rz stat points set 2", "/rz stat points add 3", "/rz stat speed add 2");
        assertEquals(5, G.data().getUnspentPoints());
        assertEquals(2, G.data().getStatSpeed());
        G.run("/rz stat reset");
        assertEquals(0, G.data().getStatSpeed());

        // mana set changes the maximum, so after empty takes mana to 0, refill brings it back to
        // the 80 set here.
        G.run("/rz mana set 80", "/rz mana empty");
        assertEquals(0, (int) G.data().getMana());
        G.run("/rz mana refill");
        assertEquals(80, (int) G.data().getMana());

        G.run("/rz power equip 2 emilia_ice_shard");
        assertEquals("emilia_ice_shard", G.data().getEquippedPower(2));
        // The cooldown is started directly on the data, and cooldown clear must take its remaining
        // time to 0.
        G.data().startCooldown("emilia_ice_shard", 100);
        G.run("/rz cooldown clear");
        assertEquals(0, G.data().getRemainingCooldown("emilia_ice_shard"));

        G.run("/rz bodystop 40");
        assertTrue(G.data().isBodyStopActive());

        // Inventory emptied so the two contains checks can only see the books the book commands
        // just gave.
        G.game.player.m_150109_().m_6211_();
        G.run("/rz book race", "/rz book character");
        assertTrue(G.game.player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ExampleMod.RACE_BOOK.get())));
        assertTrue(G.game.player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ExampleMod.CHARACTER_SELECTION_BOOK.get())));

        // dev sets the character at level 150 with its default loadout and mana filled to the
        // maximum.
        G.run("/rz dev regulus");
        assertEquals(150, G.data().getLevel());
        assertArrayEquals(PowerBootstrap.getDefaultLoadout("regulus"), slots(G.data()));
        assertEquals(G.data().getMaxMana(), G.data().getMana(), 1e-6);
    }

    @Test
    void errorsChangeNothing() {
        G.run("/rz character set emilia", "/rz race set human");
        // An unknown id is rejected with a single chat line, and the character and race set above
        // stay as they were.
        assertEquals(List.of("[CHAT] Personagem 'bogus' não existe."), G.run("/rz character set bogus"));
        assertEquals(List.of("[CHAT] Raça 'bogus' não existe."), G.run("/rz race set bogus"));
        assertEquals("emilia", G.data().getSelectedCharacter());
        assertEquals("human", G.data().getRaceId());

        // Range and syntax errors come from the command parser itself, so they print its text
        // rather than the mod's.
        assertEquals("[CHAT] Integer must not be more than 150, found 151", G.run("/rz level set 151").get(0));
        assertEquals("[CHAT] Unknown or incomplete command, see below for error", G.run("/rz mana set").get(0));

        int before = G.data().getLevel();
        // Sent through m_129892_().m_230957_ from a CommandSourceStack built with 0, bypassing
        // perform; this run must leave the level unchanged.
        G.game.server.m_129892_().m_230957_(new CommandSourceStack(G.game.player, 0), "rz level set 9");
        assertEquals(before, G.data().getLevel());
    }
}
