// Plain stand-in for Minecraft's net.minecraft.world.level.block.TorchBlock: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }
}
