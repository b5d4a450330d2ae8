// Plain stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a kind of fluid, here only by name.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final FluidState source;

    Fluid(String name) {
        this.name = name;
        this.source = new FluidState(this, true);
    }

    // defaultFluidState: the source state
    public final FluidState m_76145_() {
        return source;
    }

    @Override
    public String toString() {
        return name;
    }
}
