package com.example.examplemod.power;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Central catalogue of powers and the activation path.
 *
 * Powers are registered per character via
 * {@link #registerPower(String, IPower)} and looked up by id on activation.
 *
 * The activation flow:
 *   {@link #tryActivate(Player, Level, PlayerPowerData, int)} →
 *   resolve power → check cooldown and mana → {@link IPower#canUse} →
 *   spend mana → start cooldown → {@link IPower#activate}.
 */
public class PowerRegistry {

    /**
     * Keyed by power.getId(). Registering the same id again replaces the entry here, while the
     * character list below keeps both instances.
     */
    private static final Map<String, IPower> POWERS_BY_ID = new HashMap<>();
    private static final Map<String, List<IPower>> POWERS_BY_CHARACTER = new HashMap<>();

    private PowerRegistry() {}

    public static void registerPower(String characterId, IPower power) {
        POWERS_BY_ID.put(power.getId(), power);
        POWERS_BY_CHARACTER.computeIfAbsent(characterId, id -> new ArrayList<>()).add(power);
    }

    public static IPower getPower(String powerId) {
        return POWERS_BY_ID.get(powerId);
    }

    public static List<IPower> getPowersForCharacter(String characterId) {
        // Unknown characters get an immutable empty list. Known characters get the live list that
        // registerPower appends to.
        return POWERS_BY_CHARACTER.getOrDefault(characterId, List.of());
    }

    /**
     * Attempts to activate the power currently equipped in {@code slot}.
     * Returns true if the power actually fired (cooldown ready, mana enough,
     * canUse() succeeded). Returns false on any failure.
     */
    public static boolean tryActivate(Player player, Level level, PlayerPowerData data, int slot) {
        String powerId = data.getEquippedPower(slot);
        if (powerId.isEmpty()) return false;

        return tryActivateById(player, level, data, powerId);
    }

    /**
     * Activates a power by its id, applying the same cooldown, mana and
     * canUse() checks as {@link #tryActivate(Player, Level, PlayerPowerData, int)}.
     */
    public static boolean tryActivateById(Player player, Level level, PlayerPowerData data, String powerId) {
        // All checks run before anything is spent, so a refused activation leaves mana and
        // cooldowns untouched. canUse is reached only after the cooldown and mana checks pass.
        IPower power = getPower(powerId);
        if (power == null) return false;
        if (data.isOnCooldown(power.getId())) return false;

        // Scale the base cost by the Control stat so each point of Control
        // makes the same power feel cheaper to cast.
        int scaledManaCost = StatCalculator.scaleManaCost(data, power.getManaCost());
        if (!data.hasEnoughMana(scaledManaCost)) return false;
        if (!power.canUse(player, data)) return false;

        // Mana is spent and the cooldown started before activate runs, so the power sees the
        // post-cost state. Both still apply if activate itself does nothing.
        data.spendMana(scaledManaCost);
        // Cooldown also shrinks with Speed so high-speed players can chain skills.
        int scaledCooldown = StatCalculator.scaleCooldown(data, power.getCooldownTicks());
        data.startCooldown(power.getId(), scaledCooldown);
        power.activate(player, level, data);
        return true;
    }
}
