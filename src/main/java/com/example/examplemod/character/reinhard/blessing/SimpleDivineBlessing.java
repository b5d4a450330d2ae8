/*
 * Implements DivineBlessing as an immutable record whose four getters return the matching
 * components as given, with no checks, so null or empty text passes straight through.
 */
package com.example.examplemod.character.reinhard.blessing;

/**
 * A blessing that is only its four texts.
 */
public record SimpleDivineBlessing(String id, String displayName, String icon, String description) implements DivineBlessing {

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
