/*
 * Stores the four values each power reports and returns them through the IPower getters.
 * Subclasses only pass the values up to this constructor and add their own behaviour.
 */
package com.example.examplemod.power;

/**
 * Base of every power: holds the id, name, mana cost and cooldown given by the subclass.
 */
public abstract class AbstractPower implements IPower {
    private final String id;
    private final String displayName;
    private final int manaCost;
    private final int cooldownTicks;

    /**
     * All four fields are final and have no setters, so the values a subclass passes here never
     * change afterwards.
     */
    protected AbstractPower(String id, String displayName, int manaCost, int cooldownTicks) {
        this.id = id;
        this.displayName = displayName;
        this.manaCost = manaCost;
        this.cooldownTicks = cooldownTicks;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getManaCost() {
        return manaCost;
    }

    @Override
    public int getCooldownTicks() {
        return cooldownTicks;
    }
}
