package com.example.examplemod;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;

/** The game as the launcher starts it, with what it printed. */
final class TestGame {
    final List<String> out = new ArrayList<>();
    final Game game = new Game(out::add);

    /** Performs the actions as typed lines and gives back what they printed. */
    List<String> run(String... lines) {
        int from = out.size();
        for (String line : lines) game.perform(line);
        return List.copyOf(out.subList(from, out.size()));
    }

    PlayerPowerData data() {
        return game.player.getCapability(ModCapabilities.PLAYER_POWER).resolve().orElseThrow();
    }
}
