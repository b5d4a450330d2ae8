/*
 * Spawn egg that stamps the spirit it creates with the element fixed when the item was built. On
 * the server, using it on a block picks a spawn position, creates the entity from the stack, sets
 * its element, removes one egg and emits a game event at that spot. On the client it only reports
 * success and spawns nothing.
 */
package com.example.examplemod.entity.spirit;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class SpiritSpawnEggItem extends ForgeSpawnEggItem {

    /**
     * Final and set in the constructor, so each egg instance always applies the same element.
     */
    private final SpiritElement element;

    public SpiritSpawnEggItem(SpiritElement element, Supplier<EntityType<SpiritEntity>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(type, backgroundColor, highlightColor, properties);
        this.element = element;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // No entity is created on the client; the server's call does the spawn.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        
        ItemStack itemStack = context.m_43722_();
        BlockPos clickedPos = context.m_8083_();
        Direction face = context.m_43719_();
        BlockState clickedState = level.m_8055_(clickedPos);
        
        BlockPos spawnPos;
        // An empty collision shape (for example, open air) lets the entity spawn inside the
        // clicked block. Otherwise it goes one block out on the clicked face: clicking the top of
        // a solid block at y=64 spawns at y=65.
        if (clickedState.m_60812_(level, clickedPos).m_83281_()) {
            spawnPos = clickedPos;
        } else {
            spawnPos = clickedPos.m_121945_(face);
        }
        
        EntityType<?> entityType = this.m_43228_(itemStack.m_41783_());
        // The last flag is true only when the spawn left the clicked block through its top face.
        Entity entity = entityType.m_20592_(
                serverLevel,
                itemStack,
                context.m_43723_(),
                spawnPos,
                MobSpawnType.SPAWN_EGG,
                true,
                !Objects.equals(clickedPos, spawnPos) && face == Direction.UP
        );
        
        // PASS here leaves the egg stack untouched.
        if (entity == null) {
            return InteractionResult.PASS;
        }
        
        // Define o elemento do espírito da ovinha spawnada
        if (entity instanceof SpiritEntity spirit) {
            // Only a SpiritEntity takes the element; any other type from the stack spawns
            // unchanged.
            spirit.setElement(element);
        }
        
        // One egg is taken only after a non-null spawn.
        itemStack.m_41774_(1);
        level.m_142346_(context.m_43723_(), GameEvent.f_157810_, spawnPos);
        return InteractionResult.CONSUME;
    }
}
