// Plain stand-in for Minecraft's net.minecraft.world.level.biome.Biome: only what the mod calls, for running it here.
package net.minecraft.world.level.biome;

// A biome's climate, as its data file gives it (worldgen/biome/<id>.json: temperature, downfall, has_precipitation).
public final class Biome {
    private final float temperature;
    private final float downfall;
    private final boolean hasPrecipitation;

    public Biome(float temperature, float downfall, boolean hasPrecipitation) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.hasPrecipitation = hasPrecipitation;
    }

    @Override
    public String toString() {
        return "Biome[temperature=" + temperature + ", downfall=" + downfall + ", precipitation=" + hasPrecipitation + "]";
    }
}
