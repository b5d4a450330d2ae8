// Plain stand-in for Minecraft's net.minecraft.util.Mth: only what the mod calls, for running it here.
package net.minecraft.util;

public class Mth {
    private Mth() {
    }

    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    // Turns current toward target by at most maxDelta degrees, the short way round.
    public static float m_14094_(float current, float target, float maxDelta) {
        float goal = current + wrapDegrees(target - current);
        maxDelta = Math.abs(maxDelta);
        return current < goal ? m_14036_(current + maxDelta, current, goal) : m_14036_(current - maxDelta, goal, current);
    }

    private static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
