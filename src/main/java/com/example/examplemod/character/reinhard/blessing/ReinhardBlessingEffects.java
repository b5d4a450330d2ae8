/*
 * Applies Reinhard's blessings on the server at the end of each player tick, reading the selected
 * character from the player's power capability. While Reinhard is selected, water walking runs
 * every tick, and the attribute modifiers and the effect are refreshed every
 * REAPPLY_INTERVAL_TICKS ticks. When another character is selected, the three attribute modifiers
 * are removed instead. Each modifier is keyed by a fixed UUID, so applyModifier and removeModifier
 * find the same entry across ticks.
 */
package com.example.examplemod.character.reinhard.blessing;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class ReinhardBlessingEffects {

    /**
     * At 60, the refresh runs once every 60 player ticks. It must stay below the 80-tick duration
     * set in nightVision so the effect is renewed before it runs out.
     */
    private static final int REAPPLY_INTERVAL_TICKS = 60;

    /**
     * Fixed ids let each modifier be found and replaced on later ticks instead of piling up. Each
     * id must stay distinct from the other ids on the same attribute.
     */
    private static final UUID KNOCKBACK_MODIFIER_ID  = UUID.fromString("c3d4e5f6-0001-4000-9000-000000000001");
    private static final UUID VITALITY_MODIFIER_ID   = UUID.fromString("c3d4e5f6-0002-4000-9000-000000000002");
    private static final UUID LUCK_MODIFIER_ID       = UUID.fromString("c3d4e5f6-0003-4000-9000-000000000003");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires in two phases; returning on every phase but END runs the blessings once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Only server players are handled, so attribute changes and particles come from the server
        // side.
        if (!(event.player instanceof ServerPlayer player)) return;

        player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> applyBlessings(player, data));
    }

    private static void applyBlessings(ServerPlayer player, PlayerPowerData data) {
        if (!"reinhard".equals(data.getSelectedCharacter())) {
            // The modifiers are permanent, so they come off once the character is not Reinhard.
            removeModifier(player, Attributes.f_22278_, KNOCKBACK_MODIFIER_ID);
            removeModifier(player, Attributes.f_22276_, VITALITY_MODIFIER_ID);
            removeModifier(player, Attributes.f_22286_, LUCK_MODIFIER_ID);
            return;
        }

        waterWalking(player);

        // At tick count 120 the remainder is 0 and the refresh runs. At 121 the method returns
        // here, after water walking has already run.
        if (player.f_19797_ % REAPPLY_INTERVAL_TICKS != 0) return;

        knockbackResistance(player);
        nightVision(player);
        vitality(player);
        luck(player);
    }

    private static void waterWalking(ServerPlayer player) {
        if (!player.m_20069_()) return;
        // Only the vertical component is clamped: a downward speed of -0.08 becomes 0.0, while an
        // upward 0.2 stays. This keeps the player from sinking while the check above holds, and
        // horizontal motion is kept.
        player.m_20334_(player.m_20184_().f_82479_, Math.max(player.m_20184_().f_82480_, 0.0), player.m_20184_().f_82481_);
        // The client moves its own player, so the new motion is marked to be sent to it.
        player.f_19864_ = true;
        player.m_6853_(true);
        player.f_19789_ = 0f;
        // Particles are sent only every fourth tick, three at a time, spread 0.3 on the horizontal
        // axes and 0.05 above the player's y.
        if (player.m_9236_() instanceof ServerLevel level && player.f_19797_ % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123769_, player.m_20185_(), player.m_20186_() + 0.05, player.m_20189_(), 3, 0.3, 0.0, 0.3, 0.01);
        }
    }

    private static void knockbackResistance(ServerPlayer player) {
        applyModifier(player, Attributes.f_22278_, KNOCKBACK_MODIFIER_ID, "reinhard_blessing_knockback", 0.6, AttributeModifier.Operation.ADDITION);
    }

    private static void nightVision(ServerPlayer player) {
        // Lasts 80 ticks at amplifier 0; the two flags mark it ambient and hide its particles.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 80, 0, true, false));
    }

    private static void vitality(ServerPlayer player) {
        applyModifier(player, Attributes.f_22276_, VITALITY_MODIFIER_ID, "reinhard_blessing_vitality", 10.0, AttributeModifier.Operation.ADDITION);
    }

    private static void luck(ServerPlayer player) {
        applyModifier(player, Attributes.f_22286_, LUCK_MODIFIER_ID, "reinhard_blessing_luck", 2.0, AttributeModifier.Operation.ADDITION);
    }

    /**
     * Skips attributes the player lacks. Any modifier already stored under the same id is taken
     * off before the new one is added, so each refresh leaves a single entry with the current
     * amount.
     */
    private static void applyModifier(ServerPlayer player, Attribute attribute, UUID modifierId, String name, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        AttributeModifier existing = instance.m_22111_(modifierId);
        if (existing != null) instance.m_22130_(existing);
        instance.m_22125_(new AttributeModifier(modifierId, name, amount, operation));
    }

    /**
     * Runs every tick while another character is selected, whether or not the modifier is present.
     */
    private static void removeModifier(ServerPlayer player, Attribute attribute, UUID modifierId) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance != null) instance.m_22120_(modifierId);
    }
}
