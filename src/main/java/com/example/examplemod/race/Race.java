/*
 * Holds one race's fixed definition: an id, display texts, six stat multipliers and the advantage
 * and disadvantage lines shown to players. All fields are final and set once by the constructor.
 * The getters hand back exactly the references that were passed in, including the same list
 * objects.
 */
package com.example.examplemod.race;

import java.util.List;

public class Race {
    private final String id;
    private final String displayName;
    private final String description;
    private final String history;

    /**
     * Multipliers are plain factors where 1.0 is the baseline. RaceInfoPanel draws each one as a
     * percentage bar, so 1.30 reads as 130% and fills 65% of the bar.
     */
    private final float healthMultiplier;
    private final float manaMultiplier;
    private final float forceMultiplier;
    private final float defenseMultiplier;
    private final float speedMultiplier;
    private final float controlMultiplier;

    /**
     * These are free-text lines drawn one per row by the detail screen and the info panel. They
     * are not derived from the multipliers, so editing a number does not change this text.
     */
    private final List<String> advantages;
    private final List<String> disadvantages;

    public Race(String id, String displayName, String description, String history,
                float healthMultiplier, float manaMultiplier, float forceMultiplier,
                float defenseMultiplier, float speedMultiplier, float controlMultiplier,
                List<String> advantages, List<String> disadvantages) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.history = history;
        this.healthMultiplier = healthMultiplier;
        this.manaMultiplier = manaMultiplier;
        this.forceMultiplier = forceMultiplier;
        this.defenseMultiplier = defenseMultiplier;
        this.speedMultiplier = speedMultiplier;
        this.controlMultiplier = controlMultiplier;
        this.advantages = advantages;
        this.disadvantages = disadvantages;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public String getHistory() { return history; }
    public float getHealthMultiplier() { return healthMultiplier; }
    public float getManaMultiplier() { return manaMultiplier; }
    public float getForceMultiplier() { return forceMultiplier; }
    public float getDefenseMultiplier() { return defenseMultiplier; }
    public float getSpeedMultiplier() { return speedMultiplier; }
    public float getControlMultiplier() { return controlMultiplier; }
    public List<String> getAdvantages() { return advantages; }
    public List<String> getDisadvantages() { return disadvantages; }
}
