// Plain stand-in for Minecraft's net.minecraft.world.entity.EntityType: only what the mod calls, for running it here.
package net.minecraft.world.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> f_20532_ = new EntityType<>((t, l) -> null, MobCategory.MISC,
            new EntityDimensions(0.6F, 1.8F), false, false, 32, 2, "player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final boolean canSummon;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String builtId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                      boolean canSummon, int clientTrackingRange, int updateInterval, String builtId) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.canSummon = canSummon;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.builtId = builtId;
    }

    // Registry name from Forge's entity type registry; types built outside it (the player) are minecraft:<build id>.
    public ResourceLocation getKey() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key : new ResourceLocation("minecraft", builtId);
    }

    public String m_20675_() {
        ResourceLocation key = getKey();
        return "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    public MobCategory m_20674_() {
        return category;
    }

    public int m_20681_() {
        return clientTrackingRange;
    }

    public int m_20682_() {
        return updateInterval;
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public boolean m_20672_() {
        return fireImmune;
    }

    public boolean m_20654_() {
        return canSummon;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    // Makes the entity standing in the block (centred), finalizes a mob and adds it.
    @Nullable
    public T m_20592_(ServerLevel level, @Nullable ItemStack stack, @Nullable Player player, BlockPos pos,
                      MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        // The player, alignPosition and invertY arguments are ignored in this stub, so the entity
        // always stands on the block's floor, unlike Minecraft's EntityType.spawn, which can raise
        // or lower it by the ground's collision shape when alignPosition is set.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                wrap(level.f_46441_.m_188501_() * 360.0F), 0.0F);
        if (entity instanceof Mob mob) {
            mob.m_5616_(mob.m_146908_());
            mob.m_5618_(mob.m_146908_());
            mob.m_6518_(level, level.m_6436_(mob.m_20183_()), spawnType, null, stack != null ? stack.m_41783_() : null);
        }
        level.m_7967_(entity);
        return entity;
    }

    // Makes an entity from a tag written by Entity.m_20223_ (its "id" names the type).
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
        Entity entity = type != null ? type.m_20615_(level) : null;
        if (entity == null) return Optional.empty();
        entity.m_20258_(tag);
        return Optional.of(entity);
    }

    private static float wrap(float degrees) {
        float f = degrees % 360.0F;
        return f >= 180.0F ? f - 360.0F : f;
    }

    @Override
    public String toString() {
        return getKey().toString();
    }

    // The type parameter is raw so that Builder.m_20704_(XEntity::new, ...) infers T from a constructor
    // taking EntityType<? extends SomeBase>, even when the entity class has several constructors.
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);
        private boolean fireImmune;
        private boolean canSummon = true;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            dimensions = new EntityDimensions(width, height);
            return this;
        }

        public Builder<T> m_20702_(int range) {
            clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            updateInterval = interval;
            return this;
        }

        public Builder<T> m_20716_() {
            canSummon = false;
            return this;
        }

        public Builder<T> m_20719_() {
            fireImmune = true;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, fireImmune, canSummon, clientTrackingRange, updateInterval, id);
        }
    }
}
