/*
 * Checks that a player's PlayerPowerData capability survives each way the player entity is
 * replaced: a relog, death and respawn, and the Forge Clone event both after a death and with no
 * death. A further test checks that selection books are given at login only for a missing
 * character or race, and never twice. All tests share one TestGame, so the player and its data
 * carry over between them. For that reason each test sets the values it checks through /rz
 * commands rather than relying on a fresh player, then reads them back from the new entity's
 * capability.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import java.util.List;
import org.junit.jupiter.api.Test;

class PlayerDataTest {
    /**
     * Shared by every test in the class, so data left by one test is still there in the next.
     */
    private static final TestGame G = new TestGame();

    /**
     * Adds up m_41613_ over every inventory slot whose stack m_150930_ matches to the book's item;
     * the tests compare the total with 1 after a login that gives the book and 0 after one that
     * must not.
     */
    private static long count(ItemStack book) {
        var inv = G.game.player.m_150109_();
        long n = 0;
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_150930_(book.m_41720_())) n += inv.m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void dataComesBackAfterRelog() {
        G.run("/rz dev emilia", "/rz race set oni", "/rz level set 12", "/rz stat points set 4", "/rz stat defense add 2",
                "/rz power equip 4 regulus_slash", "/rz mana set 140");
        // nameUUIDFromBytes is deterministic, so the same UUID is added on every run.
        G.data().addWife(java.util.UUID.nameUUIDFromBytes("wife".getBytes()));
        // Read after every change is made, so it is compared as-is against the new entity rather
        // than recomputed.
        double maxHealth = G.game.player.m_21233_();
        ServerPlayer before = G.game.player;

        // relog replaces the player entity, which assertNotSame confirms; G.data() then reads the
        // capability of the new one.
        G.run("relog");

        PlayerPowerData d = G.data();
        assertNotSame(before, G.game.player);
        assertEquals("emilia", d.getSelectedCharacter());
        assertEquals("oni", d.getRaceId());
        assertEquals(12, d.getLevel());
        assertEquals(4, d.getUnspentPoints());
        assertEquals(2, d.getStatDefense());
        assertEquals("regulus_slash", d.getEquippedPower(4));
        assertEquals(140, (int) d.getMaxMana());
        assertEquals(1, d.getWives().size());
        assertEquals(maxHealth, G.game.player.m_21233_(), 1e-6);
    }

    @Test
    void dataAndModifiersSurviveDeath() {
        G.run("/rz character set emilia", "/rz race set dragon", "/rz level set 20");
        // List.copyOf snapshots the wives first, so removeWife never runs against the collection
        // being iterated.
        java.util.List.copyOf(G.data().getWives()).forEach(G.data()::removeWife); // wives would guard from death
        double maxHealth = G.game.player.m_21233_();
        double speed = G.game.player.m_21133_(Attributes.f_22279_);

        // 1000 damage kills the player, and the 25 ticks give the game time to respawn it, which
        // must show in the output as [RESPAWN] Dev.
        List<String> died = G.run("hurt 1000", "tick 25");
        assertTrue(died.contains("[RESPAWN] Dev"), died.toString());

        assertEquals("emilia", G.data().getSelectedCharacter());
        assertEquals("dragon", G.data().getRaceId());
        assertEquals(20, G.data().getLevel());
        // Both values read before death must match on the respawned entity, the second with a
        // tighter tolerance of 1e-9.
        assertEquals(maxHealth, G.game.player.m_21233_(), 1e-6);
        assertEquals(speed, G.game.player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    // The player entity a Clone event hands on: a copy of this one, removed from its world (its capabilities invalidated).
    private static ServerPlayer removedCopy() {
        // Built on the same server, level and profile as the current player, then given its state
        // by writing the player to a new CompoundTag and reading that tag into the new entity.
        ServerPlayer original = new ServerPlayer(G.game.player.f_8924_, G.game.player.m_284548_(), G.game.player.m_36316_());
        original.m_20258_(G.game.player.m_20240_(new CompoundTag()));
        // CHANGED_DIMENSION is the reason used for both Clone tests; the data must still reach the
        // new entity in each of them.
        original.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
        return original;
    }

    @Test
    void cloneWithoutCachedSaveCopiesTheOriginal() {
        G.run("/rz character set reinhard", "/rz level set 7");
        ServerPlayer original = removedCopy();
        ServerPlayer clone = new ServerPlayer(original.f_8924_, original.m_284548_(), original.m_36316_());

        // The third argument true marks the Clone as following a death; with no save cached
        // beforehand, the copy has to come from the removed original.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, original, true));

        // orElseThrow fails the test outright if the clone has no PLAYER_POWER capability at all.
        PlayerPowerData copied = clone.getCapability(ModCapabilities.PLAYER_POWER).resolve().orElseThrow();
        assertEquals("reinhard", copied.getSelectedCharacter());
        assertEquals(7, copied.getLevel());
    }

    @Test
    void comingBackFromTheEndKeepsTheData() {
        G.run("/rz character set petelgeuse", "/rz level set 9", "/rz stat points set 3");
        ServerPlayer original = removedCopy();
        ServerPlayer back = new ServerPlayer(original.f_8924_, original.m_284548_(), original.m_36316_());

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, original, false)); // a new entity, with no death

        PlayerPowerData copied = back.getCapability(ModCapabilities.PLAYER_POWER).resolve().orElseThrow();
        assertEquals("petelgeuse", copied.getSelectedCharacter());
        assertEquals(9, copied.getLevel());
        assertEquals(3, copied.getUnspentPoints());
    }

    @Test
    void booksAreGivenAtLoginOnlyForMissingChoicesAndNeverTwice() {
        ItemStack characterBook = new ItemStack(ExampleMod.CHARACTER_SELECTION_BOOK.get());
        ItemStack raceBook = new ItemStack(ExampleMod.RACE_BOOK.get());
        // The character and race are cleared and the inventory emptied, so the next login finds
        // both choices missing and no books already held.
        G.run("/rz character clear");
        G.data().setRaceId("");
        G.game.player.m_150109_().m_6211_();

        // The first relog gives one book of each kind; the second must give none, so each count
        // stays at 1 rather than 2.
        G.run("relog", "relog");
        assertEquals(1, count(characterBook));
        assertEquals(1, count(raceBook));

        G.run("/rz character set emilia", "/rz race set human");
        // Emptied again so that any book found after this relog could only have come from this
        // login.
        G.game.player.m_150109_().m_6211_();
        G.run("relog");
        assertEquals(0, count(characterBook));
        assertEquals(0, count(raceBook));
    }
}
