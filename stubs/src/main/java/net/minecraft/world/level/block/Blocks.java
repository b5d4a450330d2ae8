// Plain stand-in for Minecraft's net.minecraft.world.level.block.Blocks: only what the mod calls, for running it here.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

/**
 * Only these blocks are registered, each with one state; settings the game also gives them, such
 * as explosion resistance, sounds, tool needs and ice friction, are left out.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_284180_(MapColor.f_283947_).strength(1.5F)));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().strength(0.6F)));
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().strength(0.5F)));
    public static final Block f_50058_ = register("glass", new Block(Properties.m_284310_().strength(0.3F).noOcclusion()));
    public static final Block f_50125_ = register("snow", new Block(Properties.m_284310_().strength(0.1F).noCollission().replaceable().outlineHeight(2.0 / 16.0)));
    public static final Block f_50126_ = register("ice", new Block(Properties.m_284310_().strength(0.5F).noOcclusion()));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().strength(2.5F).noOcclusion()));
    public static final Block f_50185_ = register("glowstone", new Block(Properties.m_284310_().strength(0.3F).lightLevel(15)));
    public static final Block f_49990_ = register("water", new LiquidBlock(net.minecraft.world.level.material.Fluids.f_76193_, Properties.m_284310_().strength(100.0F).noCollission().replaceable()));

    private static Block register(String id, Block block) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
