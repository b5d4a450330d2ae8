// Plain stand-in for Minecraft's net.minecraft.util.RandomSource: only what the mod calls, for running it here.
package net.minecraft.util;

import java.util.Random;

/**
 * Offers just these five draws; the game's interface also has seeding, forking and ranged int
 * methods.
 */
public interface RandomSource {
    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    double m_188583_();

    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            public double m_188500_() {
                return random.nextDouble();
            }

            public float m_188501_() {
                return random.nextFloat();
            }

            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            public double m_188583_() {
                return random.nextGaussian();
            }
        };
    }
}
