/*
 * Keeps three attribute modifiers on a player in step with the number of bound wives: two flat
 * additions and one speed modifier that multiplies the total. recalculate reads the count once and
 * rebuilds each modifier by removing the one stored under its fixed id and adding a fresh one.
 * Because of this, repeated calls never stack bonuses.
 */
package com.example.examplemod.power.bond;

import com.example.examplemod.power.PlayerPowerData;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Recalculates every modifier that scales with the number of Wives.
 * Must be called whenever {@link PlayerPowerData#getWifeCount()} changes
 * (claim success, wife death).
 *
 * Modifiers are applied via {@link AttributeModifier} with stable UUIDs so we
 * can rebuild them in place without duplicating buffs.
 */
public class WifeAttributes {

    /**
     * applyModifier finds the previous modifier only by these ids, so each must stay unique and
     * unchanged from one recalculation to the next.
     */
    private static final UUID HEALTH_MODIFIER_ID    = UUID.fromString("a1b2c3d4-0001-4000-8000-000000000001");
    private static final UUID ARMOR_MODIFIER_ID     = UUID.fromString("a1b2c3d4-0002-4000-8000-000000000002");
    private static final UUID SPEED_MODIFIER_ID     = UUID.fromString("a1b2c3d4-0003-4000-8000-000000000003");

    /**
     * With 5 wives the three amounts are 10.0, 2.0 and 0.05; the last uses MULTIPLY_TOTAL, so
     * final speed is multiplied by 1.05.
     */
    private static final double HEALTH_PER_WIFE = 2.0;
    private static final double ARMOR_PER_WIFE  = 0.4;
    private static final double SPEED_PER_WIFE  = 0.01;

    private WifeAttributes() {}

    public static void recalculate(ServerPlayer player, PlayerPowerData data) {
        int wifeCount = data.getWifeCount();

        applyModifier(player, Attributes.f_22276_, HEALTH_MODIFIER_ID,
                "examplemod_wife_health", HEALTH_PER_WIFE * wifeCount, AttributeModifier.Operation.ADDITION);

        applyModifier(player, Attributes.f_22284_, ARMOR_MODIFIER_ID,
                "examplemod_wife_armor", ARMOR_PER_WIFE * wifeCount, AttributeModifier.Operation.ADDITION);

        applyModifier(player, Attributes.f_22279_, SPEED_MODIFIER_ID,
                "examplemod_wife_speed", SPEED_PER_WIFE * wifeCount, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private static void applyModifier(ServerPlayer player, Attribute attribute, UUID modifierId,
                                      String name, double amount,
                                      AttributeModifier.Operation operation) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;

        AttributeModifier existing = instance.m_22111_(modifierId);
        if (existing != null) instance.m_22130_(existing);

        // A zero count leaves no modifier at all, because the old one was already removed above
        // and nothing is added.
        if (amount > 0) {
            instance.m_22125_(new AttributeModifier(modifierId, name, amount, operation));
        }
    }
}
