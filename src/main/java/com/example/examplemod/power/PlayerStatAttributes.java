package com.example.examplemod.power;

import com.example.examplemod.race.Race;
import com.example.examplemod.race.RaceManager;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Keeps the player's max health and movement speed attributes, and the
 * capability's max mana, in sync with level, race and the Speed stat.
 */
public final class PlayerStatAttributes {

    /** Stable modifier UUID for the level health modifier. */
    private static final UUID HEALTH_MODIFIER_ID = UUID.fromString("b2c3d4e5-0001-4000-9000-000000000001");

    /** Base max health before level bonus. */
    private static final float BASE_MAX_HEALTH = 20f;
    /** Extra health gained per level. */
    private static final double HEALTH_PER_LEVEL = 2.0;

    /** Base max mana before level bonus. */
    private static final float BASE_MAX_MANA = 100f;
    /** Extra mana gained per level. */
    private static final float MANA_PER_LEVEL = 5f;

    /**
     * Static helpers only. The class is never instantiated.
     */
    private PlayerStatAttributes() {}

    /**
     * Recalculates and applies vanilla attribute modifiers based on the player's
     * current level, race and Speed stat. Also updates the player capability's
     * max mana field.
     */
    public static void recalculate(ServerPlayer player, PlayerPowerData data) {
        int level = data.getLevel();

        Race race = RaceManager.get(data.getRaceId());
        // A missing race uses multiplier 1.0. Mana follows the same pattern: level 11 gives (100 +
        // 5 × 10) × manaMult = 150 × manaMult.
        float healthMult = race != null ? race.getHealthMultiplier() : 1.0f;
        float manaMult   = race != null ? race.getManaMultiplier()   : 1.0f;

        // Max health — level bonus scaled by race health multiplier
        float targetMaxHealth = (BASE_MAX_HEALTH + (float) (HEALTH_PER_LEVEL * (level - 1))) * healthMult;
        // The amount is relative to BASE_MAX_HEALTH. Level 11 with a health multiplier of 1.5
        // gives (20 + 20) × 1.5 = 60, so the modifier adds 40.
        applyModifier(player, Attributes.f_22276_, HEALTH_MODIFIER_ID, "examplemod_level_health",
                targetMaxHealth - BASE_MAX_HEALTH, AttributeModifier.Operation.ADDITION);

        // Max mana (stored in capability) — base + level bonus scaled by race mana multiplier
        data.setMaxMana((BASE_MAX_MANA + MANA_PER_LEVEL * (level - 1)) * manaMult);
        data.setMaxWives(com.example.examplemod.power.bond.WifeLimitProgression.calculateMaxWivesForLevel(level));

        // Speed stat: multiplies movement speed
        float speedMultiplier = StatCalculator.scaleMovementSpeed(data, 1.0f);
        // MULTIPLY_TOTAL takes the fraction above 1, so a multiplier of 1.2 becomes +0.2, which is
        // 20% faster.
        applyModifier(player, Attributes.f_22279_, SPEED_MODIFIER_ID,
                "examplemod_speed_stat", (speedMultiplier - 1.0f),
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /** Stable modifier UUID for the Speed-stat modifier. */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("b2c3d4e5-0002-4000-9000-000000000002");

    private static void applyModifier(ServerPlayer player, Attribute attribute,
                                      UUID modifierId, String name,
                                      double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.m_21051_(attribute);
        // A player without this attribute gets no modifier at all.
        if (instance == null) return;
        // The modifier with the same fixed UUID is removed before adding, so repeated
        // recalculation replaces the bonus instead of stacking it. Changing either UUID would stop
        // an earlier modifier from being found.
        AttributeModifier existing = instance.m_22111_(modifierId);
        if (existing != null) {
            instance.m_22130_(existing);
        }
        instance.m_22125_(new AttributeModifier(modifierId, name, amount, operation));
    }
}
