/*
 * Keeps Reinhard's blessings in one static list that registerAll fills and getAll exposes to the
 * blessings screen. The list is empty until registerAll runs, and its insertion order is the order
 * in which rows are drawn.
 */
package com.example.examplemod.character.reinhard.blessing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReinhardBlessingRegistry {

    private static final List<DivineBlessing> BLESSINGS = new ArrayList<>();

    private ReinhardBlessingRegistry() {}

    public static void registerAll() {
        // Clearing first lets registerAll run more than once without doubling the eight entries.
        BLESSINGS.clear();
        register("sword_saint",              "Santo da Espada",     "⚔", "Aumenta dano e chance de critico com espadas.");
        register("divine_protection",        "Protecao Divina",     "🛡", "Resistencia a fogo, respiracao aquatica, regeneracao e imunidade a queda.");
        register("purification",             "Purificacao",         "✨", "Remove veneno e wither, e apaga fogo automaticamente.");
        register("water_walking",            "Travessia da Agua",   "🌊", "Anda sobre a superficie da agua sem afundar.");
        register("knockback_resistance",     "Resistencia a Empurrao", "🛡", "Quase impossivel de ser empurrado por golpes.");
        register("night_vision",             "Visao Noturna",       "👁", "Enxerga perfeitamente no escuro.");
        register("vitality",                 "Vitalidade",          "❤", "Vida maxima aumentada.");
        register("luck",                     "Sorte",               "🍀", "Melhores drops e pesca mais sortuda.");
    }

    private static void register(String id, String displayName, String icon, String description) {
        BLESSINGS.add(new SimpleDivineBlessing(id, displayName, icon, description));
    }

    /**
     * Returns a read-only view over the shared list, so callers cannot change it. Entries added by
     * a later registerAll still show through the view.
     */
    public static List<DivineBlessing> getAll() {
        return Collections.unmodifiableList(BLESSINGS);
    }
}
