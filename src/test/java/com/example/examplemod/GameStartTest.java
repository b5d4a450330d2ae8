/*
 * Starts the whole game once through the launcher's Game, keeping every line it prints, then
 * checks that the mod's registrations landed and that the first screen appeared. Each per-registry
 * count keeps only keys tied to the mod id, so entries from other mods or the base game don't
 * change it. A final typed command shows the started game accepts input.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

class GameStartTest {

    /**
     * Counts the keys whose m_135827_() equals ExampleMod.MODID; a registry with none of them
     * gives 0.
     */
    private static long ours(ForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(ExampleMod.MODID)).count();
    }

    @Test
    void theLauncherLoadsTheModWithEveryRegistryFilledAndOpensItsTitleScreen() {
        List<String> out = new ArrayList<>();
        // The constructor does the whole start-up before returning, and each printed line is
        // appended to out, which the last two assertions search.
        Game game = new Game(out::add);

        assertEquals(1, ours((ForgeRegistry<?>) ForgeRegistries.BLOCKS));
        assertEquals(25, ours((ForgeRegistry<?>) ForgeRegistries.ITEMS));
        assertEquals(22, ours((ForgeRegistry<?>) ForgeRegistries.ENTITY_TYPES));
        assertEquals(7, ours((ForgeRegistry<?>) ForgeRegistries.SOUND_EVENTS));
        assertEquals(2, ours((ForgeRegistry<?>) ForgeRegistries.PARTICLE_TYPES));
        // This registry has no ForgeRegistries constant here, so it is looked up by its resource
        // name.
        assertEquals(3, ours(ForgeRegistries.registry(new ResourceLocation("creative_mode_tab"))));
        assertEquals(22, game.renderers.size());
        assertEquals(7, game.keyMappings.size());
        assertTrue(game.creativeTabs.get(new ResourceLocation("building_blocks")).stream()
                .anyMatch(s -> s.m_41720_() == ExampleMod.EXAMPLE_BLOCK_ITEM.get()));
        assertTrue(out.contains("[SCREEN] CustomTitleScreen \"Title Screen\""), out.toString());

        // A freshly started player is level 1 with 0 of the 50 XP that level needs, which is what
        // /rz info must print.
        game.perform("/rz info");
        assertTrue(out.contains("[CHAT] Nível: 1 (0/50 XP)"), out.toString());
    }
}
