/*
 * Holds one player's power state: mana with its regeneration, per-power cooldowns, the chosen
 * character and five equipped power slots, a capped set of bonded wives keyed by entity UUID,
 * several tick-based timers, level, XP, unspent points, four stats and the race id. tickCooldowns
 * is where every timer counts down, so each timer runs only as fast as that method is called. save
 * and load turn the state into a CompoundTag and back, and copyFrom reuses that round trip, so a
 * field left out of save is also left out of copies.
 */
package com.example.examplemod.power;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class PlayerPowerData {

    /**
     * Fixes the equippedSlots length; the slot getter and setter reject indexes outside 0 to
     * SLOT_COUNT - 1, and load copies at most this many saved entries.
     */
    public static final int SLOT_COUNT = 5;

    /** Maximum level for all passive stats (levels 1–150). */
    public static final int MAX_STAT_VALUE = 150;

    // --- Mana ---
    private float mana = 100f;
    private float maxMana = 100f;
    private float manaRegenPerTick = 0.5f; // per server tick (~20 ticks/sec)

    // --- Cooldowns: powerId -> ticks remaining ---
    private final Map<String, Integer> cooldowns = new HashMap<>();

    // --- Character ---
    private String selectedCharacter = "";
    /**
     * Stays SLOT_COUNT long; the constructor fills it with empty strings and setEquippedPower
     * stores null as an empty string.
     */
    private final String[] equippedSlots = new String[SLOT_COUNT];

    // --- Wives ---
    private final Set<UUID> wives = new LinkedHashSet<>();
    /**
     * Never below 1: both setMaxWives and load raise smaller values to 1.
     */
    private int maxWives = 1;
    private int bondCooldownTicks = 0;

    // --- Regulus-specific state ---
    private int bodyStopTicks = 0;
    private boolean swordDrawn = false;
    /** Last used pose-replacement move ability id (empty = none). */
    private String activePoseId = "";
    /** Ticks remaining for the active pose before it expires. */
    private int poseTicksRemaining = 0;
    /** Total ticks the pose lasts (used for progress-bar rendering). */
    private int poseDurationTicks = 0;

    // --- Experience / leveling ---
    /** Current level (1–150). */
    private int level = 1;
    /** Current XP amount. */
    private int experience = 0;
    /** Unspent stat points available to allocate. */
    private int unspentPoints = 0;

    // --- Character race ---
    /** Selected race id (empty = not yet chosen). */
    private String raceId = "";

    // --- Stats (each 0–MAX_STAT_VALUE) ---
    /** Force: scales outgoing damage. */
    private int statForce = 0;
    /** Defense: reduces incoming damage. */
    private int statDefense = 0;
    /** Speed: scales movement speed. */
    private int statSpeed = 0;
    /** Control stat. */
    private int statControl = 0;

    public PlayerPowerData() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            equippedSlots[i] = "";
        }
    }

    // ------------------------------------------------------------------ //
    // Mana
    // ------------------------------------------------------------------ //

    public float getMana() { return mana; }
    public float getMaxMana() { return maxMana; }

    /**
     * Lowering the cap pulls current mana down to it, e.g. mana 80 with a new max of 50 becomes
     * 50; raising the cap leaves mana where it is for regenTick to fill.
     */
    public void setMaxMana(float maxMana) {
        this.maxMana = maxMana;
        this.mana = Math.min(this.mana, maxMana);
    }

    /**
     * Compares the float mana against an int cost, so 9.5 mana is not enough for a cost of 10.
     */
    public boolean hasEnoughMana(int cost) {
        return mana >= cost;
    }

    /** Deducts mana. Returns false if insufficient. */
    public boolean spendMana(int cost) {
        // On a failed check nothing is deducted, so callers can test and spend in one call.
        if (!hasEnoughMana(cost)) return false;
        mana -= cost;
        return true;
    }

    public void refillMana() {
        this.mana = maxMana;
    }

    /**
     * Each bonded wife adds 5% to the regen rate: with two wives the default 0.5 per tick becomes
     * 0.5 × 1.10 = 0.55. The result is capped at maxMana, and mana already at or above the cap is
     * left unchanged.
     */
    public void regenTick() {
        float bonusMultiplier = 1.0f + wives.size() * 0.05f;
        if (mana < maxMana) {
            mana = Math.min(maxMana, mana + (manaRegenPerTick * bonusMultiplier));
        }
    }

    public void setManaRegenPerTick(float manaRegenPerTick) {
        this.manaRegenPerTick = manaRegenPerTick;
    }

    // ------------------------------------------------------------------ //
    // Cooldowns
    // ------------------------------------------------------------------ //

    public boolean isOnCooldown(String powerId) {
        // A missing id reads as 0, and only a positive count means the power is cooling down.
        return cooldowns.getOrDefault(powerId, 0) > 0;
    }

    public int getRemainingCooldown(String powerId) {
        return cooldowns.getOrDefault(powerId, 0);
    }

    public void startCooldown(String powerId, int ticks) {
        // Overwrites any remaining time rather than adding to it; a value of 0 or less is stored
        // but dropped on the next tickCooldowns.
        cooldowns.put(powerId, ticks);
    }

    public void tickCooldowns() {
        // Every cooldown first drops by one, floored at 0, then zero entries are removed, so after
        // this call the map holds only positive counts; a cooldown started at 3 is gone after the
        // third call.
        cooldowns.replaceAll((id, t) -> Math.max(0, t - 1));
        cooldowns.values().removeIf(t -> t <= 0);
        if (bondCooldownTicks > 0) bondCooldownTicks--;
        // Decay body stop timer
        if (bodyStopTicks > 0) bodyStopTicks--;
        // Decay active pose timer
        if (poseTicksRemaining > 0) {
            poseTicksRemaining--;
            // The pose id is cleared only when the countdown reaches zero here; poseDurationTicks
            // is kept, so getPoseProgress reports 1 once a pose has expired.
            if (poseTicksRemaining <= 0) activePoseId = "";
        }
    }

    // ------------------------------------------------------------------ //
    // Character / slots
    // ------------------------------------------------------------------ //

    public String getSelectedCharacter() { return selectedCharacter; }

    public void setSelectedCharacter(String characterId) {
        this.selectedCharacter = characterId;
    }

    public boolean hasSelectedCharacter() {
        return !selectedCharacter.isEmpty();
    }

    public String getEquippedPower(int slot) {
        // Out-of-range indexes read as an empty slot instead of throwing.
        if (slot < 0 || slot >= SLOT_COUNT) return "";
        return equippedSlots[slot];
    }

    public void setEquippedPower(int slot, String powerId) {
        // Out-of-range indexes are ignored without error, matching the getter.
        if (slot < 0 || slot >= SLOT_COUNT) return;
        equippedSlots[slot] = powerId != null ? powerId : "";
    }

    // ------------------------------------------------------------------ //
    // Wives
    // ------------------------------------------------------------------ //

    public Set<UUID> getWives() { return wives; }

    public int getWifeCount() { return wives.size(); }

    public int getMaxWives() { return maxWives; }

    public void setMaxWives(int maxWives) {
        this.maxWives = Math.max(1, maxWives);
    }

    public boolean canBondMoreWives() {
        return wives.size() < maxWives;
    }

    public boolean isBondCooldownActive() {
        return bondCooldownTicks > 0;
    }

    public int getBondCooldownTicks() {
        return bondCooldownTicks;
    }

    public void startBondCooldown(int ticks) {
        this.bondCooldownTicks = ticks;
    }

    /**
     * Returns false both when the cap is reached and when the UUID is already bonded, since
     * Set.add rejects duplicates; the cap is checked first.
     */
    public boolean addWife(UUID entityId) {
        if (!canBondMoreWives()) return false;
        return wives.add(entityId);
    }

    public boolean removeWife(UUID entityId) {
        return wives.remove(entityId);
    }

    public boolean isWife(UUID entityId) {
        return wives.contains(entityId);
    }

    // ------------------------------------------------------------------ //
    // Body Stop
    // ------------------------------------------------------------------ //

    public boolean isBodyStopActive() {
        return bodyStopTicks > 0;
    }

    public int getBodyStopTicks() {
        return bodyStopTicks;
    }

    /**
     * Overwrites any remaining duration; consumeBodyStop ends it at once, otherwise tickCooldowns
     * counts it down to zero.
     */
    public void activateBodyStop(int durationTicks) {
        this.bodyStopTicks = durationTicks;
    }

    public void consumeBodyStop() {
        this.bodyStopTicks = 0;
    }

    // ------------------------------------------------------------------ //
    // Sword draw state
    // ------------------------------------------------------------------ //

    public boolean isSwordDrawn() {
        return swordDrawn;
    }

    public void setSwordDrawn(boolean swordDrawn) {
        this.swordDrawn = swordDrawn;
    }

    // ------------------------------------------------------------------ //
    // Pose / move state (shared by move-replacement poses)
    // ------------------------------------------------------------------ //

    /**
     * Starts a temporary pose lasting {@code durationTicks} ticks.
     * Sets {@code activePoseId} to {@code poseId} and arms the pose timer.
     */
    public void startPose(String poseId, int durationTicks) {
        // A null id becomes empty, the same value tickCooldowns writes when a pose expires.
        this.activePoseId = poseId != null ? poseId : "";
        // Durations below 1 become 1, so a started pose lasts at least one tick and the progress
        // division below always has a positive divisor.
        this.poseDurationTicks = Math.max(1, durationTicks);
        this.poseTicksRemaining = this.poseDurationTicks;
    }

    /** Returns the id of the currently active pose (empty if none). */
    public String getActivePoseId() { return activePoseId; }

    /** Ticks remaining before the active pose expires (0 = none active). */
    public int getPoseTicksRemaining() { return poseTicksRemaining; }

    /** Total duration of the active pose in ticks (0 = no pose ever activated). */
    public int getPoseDurationTicks() { return poseDurationTicks; }

    /** Progress of the active pose as a 0…1 float (0 = just started, 1 = finished). */
    public float getPoseProgress() {
        // Before any pose has started the duration is 0, so progress reads as finished instead of
        // dividing by zero.
        if (poseDurationTicks <= 0) return 1f;
        // E.g. a 20-tick pose with 5 ticks left gives 1 - 5/20 = 0.75.
        return 1f - (float) poseTicksRemaining / poseDurationTicks;
    }

    // ------------------------------------------------------------------ //
    // Experience / leveling
    // ------------------------------------------------------------------ //

    public int getLevel() { return level; }

    public void setLevel(int level) {
        // Clamped to 1 through MAX_STAT_VALUE, so the level cap shares the 150 used for stats.
        this.level = Math.max(1, Math.min(MAX_STAT_VALUE, level));
    }

    public int getExperience() { return experience; }

    /**
     * setExperience floors at 0, while addExperience below adds the amount without any bound.
     */
    public void setExperience(int experience) { this.experience = Math.max(0, experience); }

    public void addExperience(int amount) { this.experience += amount; }

    public int getUnspentPoints() { return unspentPoints; }

    public void addUnspentPoints(int amount) { this.unspentPoints += amount; }

    /**
     * Spends one unspent point on the given stat.
     *
     * @param stat one of {@code "force"}, {@code "defense"}, {@code "speed"}, {@code "control"}
     * @return {@code true} if the point was successfully allocated
     */
    public boolean spendPoint(String stat) {
        // With no points, an unknown stat name, or the stat already at MAX_STAT_VALUE, the method
        // returns false before unspentPoints is touched, so a failed call costs nothing.
        if (unspentPoints <= 0) return false;
        switch (stat) {
            case "force"   -> { if (statForce   >= MAX_STAT_VALUE) return false; statForce++;   }
            case "defense" -> { if (statDefense  >= MAX_STAT_VALUE) return false; statDefense++;  }
            case "speed"   -> { if (statSpeed   >= MAX_STAT_VALUE) return false; statSpeed++;   }
            case "control" -> { if (statControl  >= MAX_STAT_VALUE) return false; statControl++;  }
            default        -> { return false; }
        }
        unspentPoints--;
        return true;
    }

    /**
     * Refunds all allocated stat points back to unspent (e.g. for a respec).
     */
    public void resetStats() {
        // Every allocated point is returned, e.g. force 3, defense 2 and the others 0 adds 5 to
        // unspentPoints; level and experience are unchanged.
        unspentPoints += statForce + statDefense + statSpeed + statControl;
        statForce = 0;
        statDefense = 0;
        statSpeed = 0;
        statControl = 0;
    }

    // ------------------------------------------------------------------ //
    // Stat accessors
    // ------------------------------------------------------------------ //

    public int getStatForce() { return statForce; }
    public int getStatDefense() { return statDefense; }
    public int getStatSpeed() { return statSpeed; }
    public int getStatControl() { return statControl; }

    // ------------------------------------------------------------------ //
    // Character Race
    // ------------------------------------------------------------------ //

    /** Returns the id of the currently selected race (empty = none selected). */
    public String getRaceId() { return raceId; }

    /** Sets the character race. Pass an empty string to clear. */
    public void setRaceId(String raceId) { this.raceId = raceId != null ? raceId : ""; }

    /** Returns {@code true} if the player has chosen a race. */
    public boolean hasSelectedRace() { return !raceId.isEmpty(); }

    // ------------------------------------------------------------------ //
    // Persistence
    // ------------------------------------------------------------------ //

    public CompoundTag save() {
        // activePoseId, poseTicksRemaining, poseDurationTicks and manaRegenPerTick are not
        // written, so load and copyFrom leave those fields as they already are on the receiving
        // object.
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Mana", mana);
        tag.m_128350_("MaxMana", maxMana);
        tag.m_128359_("SelectedCharacter", selectedCharacter);

        ListTag slotsTag = new ListTag();
        for (String s : equippedSlots) {
            slotsTag.add(StringTag.m_129297_(s));
        }
        tag.m_128365_("EquippedSlots", slotsTag);

        CompoundTag cooldownsTag = new CompoundTag();
        // Cooldowns become a nested tag keyed by power id, each value being the ticks remaining.
        cooldowns.forEach(cooldownsTag::m_128405_);
        tag.m_128365_("Cooldowns", cooldownsTag);

        ListTag wivesTag = new ListTag();
        for (UUID id : wives) {
            wivesTag.add(StringTag.m_129297_(id.toString()));
        }
        tag.m_128365_("Wives", wivesTag);

        tag.m_128405_("MaxWives", maxWives);
        tag.m_128405_("BondCooldownTicks", bondCooldownTicks);
        tag.m_128405_("BodyStopTicks", bodyStopTicks);
        tag.m_128379_("SwordDrawn", swordDrawn);

        tag.m_128405_("Level", level);
        tag.m_128405_("Experience", experience);
        tag.m_128405_("UnspentPoints", unspentPoints);
        tag.m_128405_("StatForce", statForce);
        tag.m_128405_("StatDefense", statDefense);
        tag.m_128405_("StatSpeed", statSpeed);
        tag.m_128405_("StatControl", statControl);
        tag.m_128359_("RaceId", raceId);

        return tag;
    }

    /**
     * Cooldowns and wives are cleared before refilling, so entries absent from the tag don't
     * survive from the old state.
     */
    public void load(CompoundTag tag) {
        mana = tag.m_128457_("Mana");
        maxMana = tag.m_128457_("MaxMana");
        selectedCharacter = tag.m_128461_("SelectedCharacter");

        ListTag slotsTag = tag.m_128437_("EquippedSlots", 8);
        // Copies at most SLOT_COUNT entries; if the saved list is shorter, the remaining slots
        // keep whatever they held before this call.
        for (int i = 0; i < SLOT_COUNT && i < slotsTag.size(); i++) {
            equippedSlots[i] = slotsTag.m_128778_(i);
        }

        cooldowns.clear();
        CompoundTag cooldownsTag = tag.m_128469_("Cooldowns");
        for (String key : cooldownsTag.m_128431_()) {
            cooldowns.put(key, cooldownsTag.m_128451_(key));
        }

        wives.clear();
        ListTag wivesTag = tag.m_128437_("Wives", 8);
        for (int i = 0; i < wivesTag.size(); i++) {
            try {
                // A string that UUID.fromString rejects is skipped, so one malformed entry doesn't
                // abort the rest of the load.
                wives.add(UUID.fromString(wivesTag.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }

        // A missing key gives 1, and a stored value below 1 is raised to 1, the same floor
        // setMaxWives keeps.
        maxWives = tag.m_128441_("MaxWives") ? Math.max(1, tag.m_128451_("MaxWives")) : 1;
        bondCooldownTicks = tag.m_128451_("BondCooldownTicks");
        bodyStopTicks = tag.m_128451_("BodyStopTicks");
        swordDrawn = tag.m_128471_("SwordDrawn");

        // A missing or sub-1 Level becomes 1; the counters and stats below are taken as they come.
        level = tag.m_128441_("Level") ? Math.max(1, tag.m_128451_("Level")) : 1;
        experience = tag.m_128451_("Experience");
        unspentPoints = tag.m_128451_("UnspentPoints");
        statForce   = tag.m_128451_("StatForce");
        statDefense = tag.m_128451_("StatDefense");
        statSpeed   = tag.m_128451_("StatSpeed");
        statControl = tag.m_128451_("StatControl");
        raceId = tag.m_128461_("RaceId");
    }

    /**
     * Copies through a save/load round trip, so only the fields save writes are copied, and this
     * object's collections are refilled rather than shared with other.
     */
    public void copyFrom(PlayerPowerData other) {
        this.load(other.save());
    }
}
