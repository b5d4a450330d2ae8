// Plain stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    private final net.minecraft.world.level.material.Fluid fluid;

    public LiquidBlock(net.minecraft.world.level.material.Fluid fluid, net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    // The block holds a source of its fluid.
    @Override
    public net.minecraft.world.level.material.FluidState m_5888_(net.minecraft.world.level.block.state.BlockState state) {
        return fluid.m_76145_();
    }
}
