// Plain stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent: only what the mod calls, for running it here.
package net.minecraftforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

// Fired on the mod bus; the host's map then gives each living type its attributes.
public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) {
        if (map.putIfAbsent(type, attributes) != null) throw new IllegalStateException("Duplicate attributes for " + type);
    }
}
