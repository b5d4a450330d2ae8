// Plain stand-in for Minecraft's net.minecraft.world.DifficultyInstance: only what the mod calls, for running it here.
package net.minecraft.world;

// The local difficulty handed to finalizeSpawn; here only the level's difficulty.
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    public Difficulty m_19048_() {
        return base;
    }
}
