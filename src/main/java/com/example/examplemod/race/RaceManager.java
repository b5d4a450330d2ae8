/*
 * Keeps a static registry of races keyed by id and fills it with seven built-in definitions.
 * register stores a race under its id, get looks one up and getAll exposes the stored values.
 * Because the map is a LinkedHashMap, getAll yields races in the order they were first registered.
 * After registerAll, that puts human first and dragon last.
 */
package com.example.examplemod.race;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RaceManager {
    /**
     * The map is shared by all callers for the life of the class. Registering an id that already
     * exists replaces the stored race but keeps its original position in iteration order.
     */
    private static final Map<String, Race> RACES = new LinkedHashMap<>();

    private RaceManager() {}

    public static void register(Race race) {
        RACES.put(race.getId(), race);
    }

    /**
     * Returns null for an id that has not been registered.
     */
    public static Race get(String id) {
        return RACES.get(id);
    }

    /**
     * Returns the map's live values view, so later registrations show up in a collection obtained
     * earlier.
     */
    public static Collection<Race> getAll() {
        return RACES.values();
    }

    /**
     * Calling this again replaces each of the seven entries with new Race objects without changing
     * their order.
     */
    public static void registerAll() {
        // The multiplier arguments follow the constructor order: health, mana, force, defense,
        // speed, control. All six are 1.0 here, the baseline.
        register(new Race("human", "Human",
                "The most common and versatile race. No major advantages or disadvantages - the balanced starting point.",
                "Humans make up most of the continent's population, with no innate magic, but capable of learning any path.",
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                List.of("Balanced in everything", "No penalties"),
                List.of("No special bonuses")));

        // For Oni, health 1.30 and force 1.25 match the +30% and +25% lines, and mana 0.80 matches
        // -20%. The list text is written separately from the numbers and must be kept in step by
        // hand.
        register(new Race("oni", "Oni",
                "They possess extraordinary physical strength, great resilience, and body regeneration - but pay the price with lower, slower mana.",
                "Descendants of legendary warriors, the Oni bear horns and a strength few peoples can match in melee combat.",
                1.30f, 0.80f, 1.25f, 1.15f, 1.00f, 1.00f,
                List.of("+30% Health", "+25% Strength", "Elevated resistance"),
                List.of("-20% Mana", "Slower mana regeneration")));

        register(new Race("half_elf", "Half-Elf",
                "They inherit a natural magical affinity from elves, with mana reserves and control well above average.",
                "Born from the union between humans and elves, they often face prejudice, but carry a rare magical gift.",
                1.00f, 1.50f, 1.00f, 1.00f, 1.00f, 1.20f,
                List.of("+50% Mana", "+20% Control"),
                List.of("No direct stat disadvantage")));

        register(new Race("spirit", "Spirit",
                "Beings of pure magical essence. Physically frail, but with an ocean of mana and near-perfect precision in their abilities.",
                "They aren't born like other peoples - they are manifestations of mana that take form, living through contracts with whoever summons them.",
                0.70f, 1.80f, 0.85f, 0.90f, 1.00f, 1.40f,
                List.of("+80% Mana", "+40% Control"),
                List.of("-30% Health", "-15% Strength", "-10% Defense")));

        register(new Race("vampire", "Vampire",
                "Nocturnal predators with supernatural vitality. They thrive in darkness, but the sun is a real weakness.",
                "Cursed or blessed, depending on who tells the story - they live on the fringes of society, hiding their nature.",
                1.20f, 1.10f, 1.10f, 1.00f, 1.10f, 1.00f,
                List.of("+20% Health", "+10% Strength", "+10% Speed", "Regenerates faster at night"),
                List.of("Takes damage under direct sunlight")));

        register(new Race("beastman", "Beastman",
                "Sharp instincts and reflexes, a body built for speed and melee combat - but less attuned to magic.",
                "Tribes living on the kingdom's frontiers, bearing animal traits in their form - ears, claws, sharp eyes.",
                1.10f, 0.85f, 1.15f, 1.00f, 1.30f, 0.80f,
                List.of("+30% Speed", "+15% Strength", "+10% Health"),
                List.of("-15% Mana", "-20% Control")));

        register(new Race("dragon", "Dragon",
                "Descendants of ancient dragons. Extremely powerful and resilient, at the cost of agility.",
                "Rare to the point of being almost myth - some say they carry the blood of the very dragons that once ruled the skies.",
                1.40f, 0.90f, 1.30f, 1.20f, 0.90f, 1.00f,
                List.of("+40% Health", "+30% Strength", "+20% Defense"),
                List.of("-10% Mana", "-10% Speed")));
    }
}
