/*
 * Immutable holder of the fixed data one character shows on the selection screen: identity,
 * category, whether it can be picked, six text fields and six stat values. Every field is set once
 * by the constructor and only read through getters, so one instance can be shared between the
 * registry, the list and the info panel.
 */
package com.example.examplemod.character;

/**
 * Info estática de um personagem, exibida no painel lateral da tela de seleção.
 * Personagens ainda não implementados são marcados com implemented = false.
 */
public class CharacterInfo {

    /**
     * Category order here is the order of the groups on the selection screen, because the screen
     * walks values() to build its headers; the label is the header text.
     */
    public enum Category {
        HEROI("Heroes"),
        ARCEBISPO("Archbishops of Sin"),
        BRUXA("Witches"),
        OUTRO("Others");

        private final String label;

        Category(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private final String id;
    private final String displayName;
    private final Category category;
    /**
     * False marks a placeholder: the list greys it out with a lock, the panel adds a not-available
     * line and the select button stays disabled.
     */
    private final boolean implemented;

    private final String race;
    private final String affiliation;
    private final String authority;
    private final String weapon;
    private final String combatStyle;
    private final String difficulty;
    private final String description;

    // Status em escala 0.0-1.0 (barra de progresso)
    private final float health;
    /**
     * Stats are not clamped here; the panel clamps each to 0-1 when drawing, so 1.2 draws a full
     * bar and -0.1 an empty one.
     */
    private final float mana;
    private final float strength;
    private final float defense;
    private final float control;
    private final float magic;

    /**
     * Arguments are positional: the six strings run race, affiliation, authority, weapon, combat
     * style, difficulty, then description, and the six floats run health, mana, strength, defense,
     * control, magic.
     */
    public CharacterInfo(String id, String displayName, Category category, boolean implemented,
                         String race, String affiliation, String authority, String weapon,
                         String combatStyle, String difficulty, String description,
                         float health, float mana, float strength, float defense, float control, float magic) {
        this.id = id;
        this.displayName = displayName;
        this.category = category;
        this.implemented = implemented;
        this.race = race;
        this.affiliation = affiliation;
        this.authority = authority;
        this.weapon = weapon;
        this.combatStyle = combatStyle;
        this.difficulty = difficulty;
        this.description = description;
        this.health = health;
        this.mana = mana;
        this.strength = strength;
        this.defense = defense;
        this.control = control;
        this.magic = magic;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isImplemented() {
        return implemented;
    }

    public String getRace() {
        return race;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getAuthority() {
        return authority;
    }

    public String getWeapon() {
        return weapon;
    }

    public String getCombatStyle() {
        return combatStyle;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDescription() {
        return description;
    }

    public float getHealth() {
        return health;
    }

    public float getMana() {
        return mana;
    }

    public float getStrength() {
        return strength;
    }

    public float getDefense() {
        return defense;
    }

    public float getControl() {
        return control;
    }

    public float getMagic() {
        return magic;
    }
}
