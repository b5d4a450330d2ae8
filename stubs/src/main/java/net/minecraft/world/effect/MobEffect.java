// Plain stand-in for Minecraft's net.minecraft.world.effect.MobEffect: only what the mod calls, for running it here.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    static final Map<ResourceLocation, MobEffect> BY_ID = new HashMap<>();

    private final ResourceLocation id;
    private final List<Mod> modifiers = new ArrayList<>();

    private record Mod(Attribute attribute, UUID uuid, double amount, AttributeModifier.Operation operation) { }

    public MobEffect(ResourceLocation id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    public ResourceLocation getId() {
        return id;
    }

    // Per-level attribute change while the effect is on; the amount is scaled by (amplifier + 1).
    MobEffect addModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.add(new Mod(attribute, UUID.fromString(uuid), amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, int amplifier) {
        for (Mod m : modifiers) {
            AttributeInstance inst = entity.m_21051_(m.attribute);
            if (inst != null) {
                inst.m_22120_(m.uuid);
                inst.m_22118_(new AttributeModifier(m.uuid, id.toString() + " " + amplifier, m.amount * (amplifier + 1), m.operation));
            }
        }
    }

    public void m_6385_(LivingEntity entity) {
        for (Mod m : modifiers) {
            AttributeInstance inst = entity.m_21051_(m.attribute);
            if (inst != null) inst.m_22120_(m.uuid);
        }
    }

    // Whether this tick of the effect does its work (poison, wither and regeneration pulse).
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
