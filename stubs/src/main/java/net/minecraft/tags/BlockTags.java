// Plain stand-in for Minecraft's net.minecraft.tags.BlockTags: only what the mod calls, for running it here.
package net.minecraft.tags;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_13035_ = create("leaves");
    // The three decor tags Satella clears; ids inferred from the caller.
    public static final TagKey<Block> f_13041_ = create("flowers");
    public static final TagKey<Block> f_13037_ = create("flower_pots");
    public static final TagKey<Block> f_13040_ = create("wool_carpets");

    // Tag contents come from data (data/<ns>/tags/blocks/<name>.json); the host binds them here.
    // None of the vanilla blocks of this flat world belongs to these tags.
    private static final Map<TagKey<Block>, Set<Block>> CONTENTS = new HashMap<>();

    private BlockTags() {
    }

    private static TagKey<Block> create(String id) {
        return new TagKey<>(Registries.f_256747_, new ResourceLocation("minecraft", id));
    }

    public static synchronized void bind(TagKey<Block> tag, Collection<Block> blocks) {
        CONTENTS.computeIfAbsent(tag, t -> new HashSet<>()).addAll(blocks);
    }

    public static synchronized boolean contains(TagKey<Block> tag, Block block) {
        Set<Block> blocks = CONTENTS.get(tag);
        return blocks != null && blocks.contains(block);
    }
}
