// Plain stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public class StainedGlassBlock extends Block {
    public StainedGlassBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }
}
