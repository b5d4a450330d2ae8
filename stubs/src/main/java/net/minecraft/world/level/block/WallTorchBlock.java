// Plain stand-in for Minecraft's net.minecraft.world.level.block.WallTorchBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public class WallTorchBlock extends TorchBlock {
    public WallTorchBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }
}
