package com.example.examplemod.power.bond;

/**
 * Wife limit by XP level.
 *
 * <pre>
 * Level   0-4  →  1
 * Level   5-9  →  2
 * Level 10-19  →  4
 * Level 20-29  →  8
 * Level 30-44  → 16
 * Level 45-59  → 32
 * Level 60+    → 79
 * </pre>
 */
public final class WifeLimitProgression {

    /**
     * Rows must stay sorted by ascending level, because the loop stops at the first row above the
     * given level.
     */
    private static final int[][] TIERS = {
        {0, 1}, {5, 2}, {10, 4}, {20, 8}, {30, 16}, {45, 32}, {60, 79},
    };

    private WifeLimitProgression() {}

    public static int calculateMaxWivesForLevel(int xpLevel) {
        // Levels below the first threshold, including negatives, fall back to the first tier.
        // Example: level 25 passes 20 but not 30, giving 8.
        int result = TIERS[0][1];
        for (int[] row : TIERS) {
            if (xpLevel < row[0]) break;
            result = row[1];
        }
        return result;
    }
}
