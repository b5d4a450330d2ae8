package com.example.examplemod.hud;

import com.example.examplemod.power.PlayerPowerData;

/**
 * Cache estático no lado CLIENT com os dados de mana e powers do jogador.
 */
public class ClientPowerDataCache {

    /**
     * This class holds static state only and is never instantiated.
     */
    private ClientPowerDataCache() {}

    /**
     * Until the first update, selectedCharacter is empty, so the HUD stays hidden and these
     * defaults are never drawn.
     */
    private static float mana = 0f;
    private static float maxMana = 100f;

    /** ID do personagem selecionado — vazio se nenhum */
    private static String selectedCharacter = "";

    /** Slots do hotbar custom (5 slots) */
    private static String[] equippedSlots = new String[PlayerPowerData.SLOT_COUNT];
    
    /** Cooldowns restantes em ticks para cada slot */
    private static int[] cooldownsRemaining = new int[PlayerPowerData.SLOT_COUNT];

    /** True se a espada (sword pose) está atualmente desenhada */
    private static boolean swordDrawn = false;

    /** ID da pose ativa no momento — vazio se nenhuma */
    private static String activePoseId = "";
    /**
     * These are the pose countdown and its total length, both in ticks. getPoseProgress divides
     * the first by the second.
     */
    private static int poseTicksRemaining = 0;
    private static int poseDurationTicks = 0;

    /** Level do jogador */
    private static int level = 1;
    /** XP acumulado no level atual */
    private static int experience = 0;
    /** Pontos de stat disponíveis para distribuir */
    private static int unspentPoints = 0;

    /** Atributos baseados nos pontos gastos */
    private static int statForce = 0;
    private static int statDefense = 0;
    private static int statSpeed = 0;
    private static int statControl = 0;

    // ── Setters ────────────────────────────────────────────────────────

    public static void update(float newMana, float newMaxMana, String character, String[] slots, int[] cooldowns, boolean newSwordDrawn, String newActivePoseId, int newPoseTicksRemaining, int newPoseDurationTicks, int newLevel, int newExperience, int newUnspentPoints, int newStatForce, int newStatDefense, int newStatSpeed, int newStatControl) {
        mana = newMana;
        maxMana = newMaxMana;
        selectedCharacter = character;
        // The arrays are stored as given, not copied. The slot getters bound-check against each
        // array's own length, so any length is accepted, but a null array makes them throw.
        equippedSlots = slots;
        cooldownsRemaining = cooldowns;
        swordDrawn = newSwordDrawn;
        activePoseId = newActivePoseId;
        poseTicksRemaining = newPoseTicksRemaining;
        poseDurationTicks = newPoseDurationTicks;
        level = newLevel;
        experience = newExperience;
        unspentPoints = newUnspentPoints;
        statForce = newStatForce;
        statDefense = newStatDefense;
        statSpeed = newStatSpeed;
        statControl = newStatControl;
    }

    // ── Getters usados pelo HUD ────────────────────────────────────────────

    public static float getMana()           { return mana; }
    public static float getMaxMana()        { return maxMana; }
    public static String getSelectedCharacter() { return selectedCharacter; }

    /** Retorna true se o jogador tem um personagem selecionado. */
    public static boolean hasSelectedCharacter() {
        // Null is tolerated because update stores the character string exactly as passed.
        return selectedCharacter != null && !selectedCharacter.isEmpty();
    }

    /** Retorna o power do slot [slot] (0..4), ou vazia se não equipado. */
    public static String getEquippedSlot(int slot) {
        // Out-of-range indexes and unequipped slots both return "", so callers never receive null.
        if (slot < 0 || slot >= equippedSlots.length || equippedSlots[slot] == null) {
            return "";
        }
        return equippedSlots[slot];
    }

    public static int getCooldownRemaining(int slot) {
        // A slot outside the array reads as no cooldown.
        if (slot < 0 || slot >= cooldownsRemaining.length) return 0;
        return cooldownsRemaining[slot];
    }

    /** Retorna true se a espada (sword pose) está atualmente desenhada. */
    public static boolean isSwordDrawn() {
        return swordDrawn;
    }

    /** ID da pose ativa no momento — vazio se nenhuma */
    public static String getActivePoseId()      { return activePoseId == null ? "" : activePoseId; }
    /**
     * Null and empty both mean that no pose is active.
     */
    public static boolean hasActivePose()       { return activePoseId != null && !activePoseId.isEmpty(); }

    /** Progresso da pose: 0.0 (recém ativada) a 1.0 (expirando). */
    public static float getPoseProgress() {
        // A duration of zero or less reads as fully expired and avoids dividing by zero. Example:
        // 30 of 40 ticks left gives 1 - 30/40 = 0.25. The result is not clamped, so remaining
        // greater than duration goes negative.
        if (poseDurationTicks <= 0) return 1f;
        return 1f - ((float) poseTicksRemaining / poseDurationTicks);
    }

    // ── Getters de level/XP/stats ─────────────────────────────────────────

    public static int getLevel()         { return level; }
    public static int getExperience()    { return experience; }
    public static int getUnspentPoints() { return unspentPoints; }
    public static int getStatForce()     { return statForce; }
    public static int getStatDefense()   { return statDefense; }
    public static int getStatSpeed()     { return statSpeed; }
    public static int getStatControl()   { return statControl; }
}
