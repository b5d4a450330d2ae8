// Plain stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem: only what the mod calls, for running it here.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import java.util.Objects;

public class SpawnEggItem extends Item {
    private final EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public int m_43211_(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }

    /**
     * The tag is ignored, so the type is always the default. Minecraft's reads an entity id from
     * the tag when one is present.
     */
    public EntityType<?> m_43228_(CompoundTag tag) {
        return defaultType;
    }

    // Spawns the egg's entity in the clicked block if it is passable, else next to the clicked face.
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        ItemStack stack = context.m_43722_();
        BlockPos clicked = context.m_8083_();
        Direction face = context.m_43719_();
        // Unlike Minecraft, a clicked spawner is not given this egg's entity type; the egg always
        // tries to spawn a mob.
        BlockPos pos = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(face);
        EntityType<?> type = m_43228_(stack.m_41783_());
        if (type.m_20592_(serverLevel, stack, context.m_43723_(), pos, MobSpawnType.SPAWN_EGG, true,
                !Objects.equals(clicked, pos) && face == Direction.UP) != null) {
            stack.m_41774_(1);
            level.m_142346_(context.m_43723_(), GameEvent.f_157810_, clicked);
        }
        return InteractionResult.CONSUME;
    }
}
