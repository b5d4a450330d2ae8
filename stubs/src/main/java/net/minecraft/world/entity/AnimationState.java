// Plain stand-in for Minecraft's net.minecraft.world.entity.AnimationState: only what the mod calls, for running it here.
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private static final long STOPPED = Long.MIN_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void m_216977_(int tickCount) {
        lastTime = tickCount * 1000L / 20L;
        accumulatedTime = 0L;
    }

    public void m_216982_(int tickCount) {
        if (!m_216984_()) m_216977_(tickCount);
    }

    public void m_216973_() {
        lastTime = STOPPED;
    }

    public boolean m_216984_() {
        return lastTime != STOPPED;
    }

    // Advances the running time to the given age (in ticks, with the partial tick), scaled by speed.
    public void m_246118_(float ageInTicks, float speed) {
        if (m_216984_()) {
            long now = (long) (ageInTicks * 1000.0F / 20.0F);
            accumulatedTime += (long) ((now - lastTime) * speed);
            lastTime = now;
        }
    }

    public long m_216981_() {
        return accumulatedTime;
    }
}
