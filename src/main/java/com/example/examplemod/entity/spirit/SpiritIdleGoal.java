/*
 * A LOOK-flag goal that asks the level for a player within OBSERVE_RANGE of the spirit and keeps
 * the spirit's look control aimed at that player. Each m_8037_ call also resets the unseen-player
 * counter, which keeps an unowned spirit from despawning while someone stays close.
 */
package com.example.examplemod.entity.spirit;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Makes the spirit look at the nearest player within range. */
public class SpiritIdleGoal extends Goal {

    private static final double OBSERVE_RANGE = 10.0;

    private final SpiritEntity spirit;
    private Player observedPlayer;

    public SpiritIdleGoal(SpiritEntity spirit) {
        this.spirit = spirit;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        observedPlayer = spirit.m_9236_().m_45930_(spirit, OBSERVE_RANGE);
        return observedPlayer != null;
    }

    @Override
    public boolean m_8045_() {
        // It continues out to OBSERVE_RANGE + 2 = 12 blocks, further than the start check, so a
        // player hovering near 10 blocks does not make the goal stop and restart over and over.
        return observedPlayer != null
                && observedPlayer.m_6084_()
                && spirit.m_20270_(observedPlayer) <= OBSERVE_RANGE + 2;
    }

    @Override
    public void m_8037_() {
        if (observedPlayer != null) {
            spirit.m_21563_().m_24960_(observedPlayer, 20.0f, 20.0f);
            spirit.getSpiritData().resetTicksSinceSawPlayer();
        }
    }

    @Override
    public void m_8041_() { observedPlayer = null; }
}
