/*
 * Fixed set of five selectable characters, each pairing a lowercase id with a display name; fromId
 * maps an id back to its constant.
 */
package com.example.examplemod.character;

/**
 * Personagem base que o jogador pode escolher.
 */
public enum Character {
    REGULUS("regulus", "Regulus Corneas"),
    SUBARU("subaru", "Subaru Natsuki"),
    EMILIA("emilia", "Emilia"),
    PETELGEUSE("petelgeuse", "Petelgeuse Romanée-Conti"),
    REINHARD("reinhard", "Reinhard van Astrea");

    private final String id;
    private final String displayName;

    Character(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Linear scan over values(); an unknown id or a null id yields null, since equals(null) is
     * false for every constant.
     */
    public static Character fromId(String id) {
        for (Character c : values()) {
            if (c.id.equals(id)) {
                return c;
            }
        }

        return null;
    }
}
