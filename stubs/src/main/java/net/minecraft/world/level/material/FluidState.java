// Plain stand-in for Minecraft's net.minecraft.world.level.material.FluidState: only what the mod calls, for running it here.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;

    FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }

    public boolean m_192917_(Fluid f) {
        return fluid == f;
    }

    public boolean m_76170_() {
        return source && !m_76178_();
    }
}
