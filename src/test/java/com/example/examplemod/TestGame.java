package com.example.examplemod;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Game;

/** The game as the launcher starts it, with what it printed. */
public final class TestGame {
    public final List<String> out = new ArrayList<>();
    public final Game game = new Game(out::add);

    /** Performs the actions as typed lines and gives back what they printed. */
    public List<String> run(String... lines) {
        int from = out.size();
        for (String line : lines) game.perform(line);
        return List.copyOf(out.subList(from, out.size()));
    }

    public PlayerPowerData data() {
        return game.player.getCapability(ModCapabilities.PLAYER_POWER).resolve().orElseThrow();
    }
}
