// Plain stand-in for Minecraft's net.minecraft.world.effect.MobEffects: only what the mod calls, for running it here.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Holds only these thirteen effects, each without category or colour; the game's class also has
 * strength, haste, jump boost, instant health, absorption, levitation and more.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = effect("speed")
            .addModifier(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = effect("slowness")
            .addModifier(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19599_ = effect("mining_fatigue")
            .addModifier(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19604_ = effect("nausea");
    public static final MobEffect f_19605_ = new Pulse("regeneration", 50) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        }
    };
    public static final MobEffect f_19607_ = effect("fire_resistance");
    public static final MobEffect f_19608_ = effect("water_breathing");
    public static final MobEffect f_19610_ = effect("blindness");
    public static final MobEffect f_19611_ = effect("night_vision");
    public static final MobEffect f_19613_ = effect("weakness")
            .addModifier(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, Operation.ADDITION);
    public static final MobEffect f_19614_ = new Pulse("poison", 25) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }
    };
    public static final MobEffect f_19615_ = new Pulse("wither", 40) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        }
    };
    public static final MobEffect f_216964_ = effect("darkness");

    private static MobEffect effect(String name) {
        return new MobEffect(new ResourceLocation("minecraft", name));
    }

    // An effect that works every (interval >> amplifier) ticks.
    private static class Pulse extends MobEffect {
        private final int interval;

        Pulse(String name, int interval) {
            super(new ResourceLocation("minecraft", name));
            this.interval = interval;
        }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int every = interval >> amplifier;
            return every <= 0 || duration % every == 0;
        }
    }
}
