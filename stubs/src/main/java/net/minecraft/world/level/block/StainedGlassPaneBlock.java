// Plain stand-in for Minecraft's net.minecraft.world.level.block.StainedGlassPaneBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public class StainedGlassPaneBlock extends Block {
    public StainedGlassPaneBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }
}
