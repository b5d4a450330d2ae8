package com.example.examplemod.power;

import com.example.examplemod.race.Race;
import com.example.examplemod.race.RaceManager;

/**
 * Translates the four core stats (Force, Defense, Speed, Control) stored on
 * {@link PlayerPowerData} into concrete gameplay multipliers.
 *
 * All formulas are small and additive; the player's race multiplier is
 * folded into each of them.
 */
public final class StatCalculator {

    private StatCalculator() {}

    private static Race race(PlayerPowerData data) {
        return RaceManager.get(data.getRaceId());
    }

    /** +5 % damage per Force point, multiplied by the player's race. */
    public static float scaleDamage(PlayerPowerData data, float baseDamage) {
        // A race id that RaceManager cannot resolve falls back to a 1.0 multiplier here and in
        // every method below. Example: 10 Force with multiplier 1.0 turns base 8 into 8 * 1.5 =
        // 12.
        Race race = race(data);
        float raceMult = race != null ? race.getForceMultiplier() : 1.0f;
        return baseDamage * (1f + data.getStatForce() * 0.05f) * raceMult;
    }

    /** +3 % radius per Force point (AoE powers). */
    public static double scaleRadius(PlayerPowerData data, double baseRadius) {
        Race race = race(data);
        float raceMult = race != null ? race.getForceMultiplier() : 1.0f;
        return baseRadius * (1.0 + data.getStatForce() * 0.03) * raceMult;
    }

    /** +2 % range per Force point. */
    public static double scaleRange(PlayerPowerData data, double baseRange) {
        Race race = race(data);
        float raceMult = race != null ? race.getForceMultiplier() : 1.0f;
        return baseRange * (1.0 + data.getStatForce() * 0.02) * raceMult;
    }

    /** Returns a 0.0–0.6 damage reduction multiplier from Defense. */
    public static float damageReduction(PlayerPowerData data) {
        Race race = race(data);
        float raceMult = race != null ? race.getDefenseMultiplier() : 1.0f;
        // Example: 20 Defense with multiplier 1.0 gives 0.4. From 30 Defense on, the result stays
        // at the 0.6 cap.
        return Math.min(0.6f, data.getStatDefense() * 0.02f * raceMult);
    }

    /** +2 % movement speed per Speed point. */
    public static float scaleMovementSpeed(PlayerPowerData data, float baseSpeed) {
        Race race = race(data);
        float raceMult = race != null ? race.getSpeedMultiplier() : 1.0f;
        return baseSpeed * (1f + data.getStatSpeed() * 0.02f) * raceMult;
    }

    /**
     * Power cooldown reduction by Speed. Caps at 80 % so high-speed builds
     * still have to wait on heavy abilities.
     */
    public static int scaleCooldown(PlayerPowerData data, int baseCooldownTicks) {
        Race race = race(data);
        float raceMult = race != null ? race.getSpeedMultiplier() : 1.0f;
        // Example: 20 Speed with multiplier 1.0 gives 0.3 reduction, so 100 ticks becomes 70. The
        // 0.8 cap leaves at least 20 of 100 ticks. The int casts truncate the result.
        float reduction = Math.min(0.8f, data.getStatSpeed() * 0.015f * raceMult);
        return Math.max((int) (baseCooldownTicks * 0.2f),
                (int) (baseCooldownTicks * (1f - reduction)));
    }

    /** Reduces mana cost of powers based on Control. */
    public static int scaleManaCost(PlayerPowerData data, int baseManaCost) {
        Race race = race(data);
        float raceMult = race != null ? race.getControlMultiplier() : 1.0f;
        // Example: 10 Control gives 0.3 reduction, so cost 50 becomes 35. Because of truncation,
        // very small bases can scale to 0: base 3 at the 0.7 cap gives max(0, 0) = 0.
        float reduction = Math.min(0.7f, data.getStatControl() * 0.03f * raceMult);
        return Math.max((int) (baseManaCost * 0.3f), (int) (baseManaCost * (1f - reduction)));
    }

    /** Generic duration buff by Control. */
    public static int scaleDurationTicks(PlayerPowerData data, int baseDurationTicks) {
        Race race = race(data);
        float raceMult = race != null ? race.getControlMultiplier() : 1.0f;
        // There is no cap, so duration grows linearly with Control. Example: 10 Control with
        // multiplier 1.0 turns 100 ticks into 140.
        return (int) (baseDurationTicks * (1f + data.getStatControl() * 0.04f * raceMult));
    }

    // ================= SCALING BY LEVEL =================

    /** Returns a 0.0 to 1.0 progress factor based on the player's current level (1-150). */
    public static float levelProgress(PlayerPowerData data) {
        // Level 1 gives 0 and level 150 gives 1. Levels outside 1-150 fall outside 0-1 and
        // extrapolate in scaleByLevel.
        return (data.getLevel() - 1) / 149f;
    }

    /** Linearly interpolates a value between two targets based on the player's level. */
    public static double scaleByLevel(PlayerPowerData data, double valueAtLevel1, double valueAtLevel150) {
        // Example: 10 at level 1 and 40 at level 150. At level 75 this gives 10 + 30 * 74/149 ≈
        // 24.9.
        return valueAtLevel1 + (valueAtLevel150 - valueAtLevel1) * levelProgress(data);
    }
}
