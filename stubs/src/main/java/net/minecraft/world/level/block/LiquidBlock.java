// Plain stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }
}
