// Plain stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: only what the mod calls, for running it here.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE(s -> !s.m_60795_()),
        MOTION_BLOCKING_NO_LEAVES(s -> (!s.m_60812_(null, null).m_83281_() || !s.m_60819_().m_76178_())
                && !s.m_204336_(BlockTags.f_13035_));

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        // isOpaque: which blocks the heightmap stands on
        public Predicate<BlockState> m_64299_() {
            return counts;
        }
    }
}
