/*
 * Static catalogue that the selection screen reads to build its list. registerAll fills the shared
 * list with five fully described, selectable characters and then 33 placeholders built by
 * comingSoon. The screen groups entries by category but keeps registration order inside each
 * group, and if nothing has been registered it shows no rows.
 */
package com.example.examplemod.character;

import java.util.ArrayList;
import java.util.List;

/**
 * Catálogo completo de personagens para seleção: os já implementados (com kit e status
 * completos) mais os listados para futura implementação (marcados como não implementados,
 * com status padrão 0.5).
 */
public final class CharacterRegistry {

    /**
     * getAll returns this list itself, so a caller that modifies the result changes the catalogue.
     */
    private static final List<CharacterInfo> ALL = new ArrayList<>();

    private CharacterRegistry() {
    }

    /**
     * Appends without checking ids, so the list keeps insertion order and registering the same id
     * twice leaves two entries.
     */
    public static void register(CharacterInfo info) {
        ALL.add(info);
    }

    public static List<CharacterInfo> getAll() {
        return ALL;
    }

    /**
     * Placeholder factory: implemented is false, every text field is "???" with a generic
     * description, and all six stats are 0.5, so each bar draws half full.
     */
    private static void comingSoon(String id, String displayName, CharacterInfo.Category category) {
        register(new CharacterInfo(id, displayName, category, false,
                "???", "???", "???", "???", "???", "???",
                "Not implemented in this mod yet.",
                0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f));
    }

    /**
     * Regulus is registered first but appears under the Archbishops header, because the screen
     * lists categories in enum order: Heroes shows Emilia, Subaru and Reinhard, then the
     * placeholders from Rem onward.
     */
    public static void registerAll() {
        register(new CharacterInfo("regulus", "Regulus Corneas", CharacterInfo.Category.ARCEBISPO, true,
                "Human", "Archbishop of Sin - Greed", "Authority Bond", "Reality Cutting",
                "Melee + magic cuts", "Hard",
                "Convinced that everything he owns is rightfully his, the Archbishop of Greed cuts through reality itself with his bare hands.",
                0.80f, 0.50f, 0.90f, 0.60f, 0.50f, 0.40f));

        register(new CharacterInfo("emilia", "Emilia", CharacterInfo.Category.HEROI, true,
                "Half-Elf (Silver-haired)", "Royal Candidate", "Ice Spirit", "Ice Magic",
                "Area control + ranged damage", "Medium",
                "A candidate for the throne, she bears the appearance of the world's most hated witch. She commands ice magic with lethal precision.",
                0.50f, 0.95f, 0.30f, 0.40f, 0.80f, 0.95f));

        // Subaru is flagged implemented, so he is selectable even though his description says his
        // kit is still in development.
        register(new CharacterInfo("subaru", "Subaru Natsuki", CharacterInfo.Category.HEROI, true,
                "Human (Another World)", "Emilia's Knight", "Return by Death", "None",
                "Support / unknown", "Special",
                "Brought from another world with no combat ability whatsoever - but he carries a power that rewrites fate itself. (Kit still in development)",
                0.40f, 0.30f, 0.30f, 0.30f, 0.30f, 0.20f));

        register(new CharacterInfo("petelgeuse", "Petelgeuse Romanée-Conti", CharacterInfo.Category.ARCEBISPO, true,
                "Human (Archbishop)", "Archbishop of Sin - Sloth", "Invisible Providence", "Invisible hands",
                "Area control + grabs + mass destruction", "Very Hard",
                "The fanatical Archbishop of Sloth summons countless invisible hands to attack, grab, and crush everything around him.",
                0.70f, 0.60f, 0.50f, 0.50f, 0.60f, 0.70f));

        // Reinhard's strength of 1.00 is the only stat value of 1.00 in the catalogue, so it is
        // the only full-width bar.
        register(new CharacterInfo("reinhard", "Reinhard van Astrea", CharacterInfo.Category.HEROI, true,
                "Human", "Holy Knight of the Kingdom - The Strongest Swordsman", "Divine Blessings",
                "Dragon Sword Reid", "Pure melee + divine authorities", "Very Hard",
                "Blessed by nearly every spirit in the world, Reinhard is considered the strongest warrior in history - his sword only truly awakens before a worthy opponent.",
                0.85f, 0.40f, 1.00f, 0.70f, 0.80f, 0.20f));

        // Placeholders per category: 13 heroes, 5 archbishops, 7 witches and 8 others, 33 in all;
        // with the 5 full entries the catalogue holds 38 characters.
        comingSoon("rem", "Rem", CharacterInfo.Category.HEROI);
        comingSoon("ram", "Ram", CharacterInfo.Category.HEROI);
        comingSoon("beatrice", "Beatrice", CharacterInfo.Category.HEROI);
        comingSoon("julius", "Julius Juukulius", CharacterInfo.Category.HEROI);
        comingSoon("otto", "Otto Suwen", CharacterInfo.Category.HEROI);
        comingSoon("garfiel", "Garfiel Tinsel", CharacterInfo.Category.HEROI);
        comingSoon("wilhelm", "Wilhelm van Astrea", CharacterInfo.Category.HEROI);
        comingSoon("crusch", "Crusch Karsten", CharacterInfo.Category.HEROI);
        comingSoon("felix", "Felix Argyle", CharacterInfo.Category.HEROI);
        comingSoon("anastasia", "Anastasia Hoshin", CharacterInfo.Category.HEROI);
        comingSoon("priscilla", "Priscilla Barielle", CharacterInfo.Category.HEROI);
        comingSoon("felt", "Felt", CharacterInfo.Category.HEROI);
        comingSoon("al", "Al", CharacterInfo.Category.HEROI);
        comingSoon("sirius", "Sirius Romanée-Conti", CharacterInfo.Category.ARCEBISPO);
        comingSoon("capella", "Capella Emerada Lugunica", CharacterInfo.Category.ARCEBISPO);
        comingSoon("lye", "Lye Batenkaitos", CharacterInfo.Category.ARCEBISPO);
        comingSoon("roy", "Roy Alphard", CharacterInfo.Category.ARCEBISPO);
        comingSoon("louis", "Louis Arneb", CharacterInfo.Category.ARCEBISPO);
        // Witches exist only as placeholders, so every row under that header is greyed out and
        // locked.
        comingSoon("satella", "Satella", CharacterInfo.Category.BRUXA);
        comingSoon("echidna", "Echidna", CharacterInfo.Category.BRUXA);
        comingSoon("sekhmet", "Sekhmet", CharacterInfo.Category.BRUXA);
        comingSoon("minerva", "Minerva", CharacterInfo.Category.BRUXA);
        comingSoon("daphne", "Daphne", CharacterInfo.Category.BRUXA);
        comingSoon("typhon", "Typhon", CharacterInfo.Category.BRUXA);
        comingSoon("carmilla", "Carmilla", CharacterInfo.Category.BRUXA);
        // The Others group is also placeholders only, and because it is last in the enum it
        // appears at the bottom of the scrolled list.
        comingSoon("elsa", "Elsa Granhiert", CharacterInfo.Category.OUTRO);
        comingSoon("meili", "Meili Portroute", CharacterInfo.Category.OUTRO);
        comingSoon("roswaal", "Roswaal L Mathers", CharacterInfo.Category.OUTRO);
        comingSoon("pandora", "Pandora", CharacterInfo.Category.OUTRO);
        comingSoon("shaula", "Shaula", CharacterInfo.Category.OUTRO);
        comingSoon("cecilus", "Cecilus Segmunt", CharacterInfo.Category.OUTRO);
        comingSoon("reid", "Reid Astrea", CharacterInfo.Category.OUTRO);
        comingSoon("volcanica", "Volcanica", CharacterInfo.Category.OUTRO);
    }
}
