/*
 * Runs timed area barrages for players. start() appends a Barrage to a static list shared by all
 * players, and each tick() call advances every entry by one step. An entry fires a wave of ATTACK
 * hands around its owner's current position every waveIntervalTicks. It is dropped when its
 * duration runs out or its owner fails the liveness checks. start() does not check for an existing
 * entry, so one owner can run several barrages at once.
 */
package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class PetelgeuseBarrageManager {

    private static final Vector3f VOID_PURPLE = new Vector3f(0.4f, 0.05f, 0.55f);

    private PetelgeuseBarrageManager() {}

    private static class Barrage {
        final ServerPlayer owner;
        final double radius;
        final int handsPerWave;
        final float damagePerHit;
        final int waveIntervalTicks;
        int remainingTicks;
        int waveTimer = 0;

        Barrage(ServerPlayer owner, double radius, int handsPerWave, float damagePerHit,
                int waveIntervalTicks, int durationTicks) {
            this.owner = owner;
            this.radius = radius;
            this.handsPerWave = handsPerWave;
            this.damagePerHit = damagePerHit;
            this.waveIntervalTicks = waveIntervalTicks;
            this.remainingTicks = durationTicks;
        }
    }

    /**
     * A plain ArrayList, so start and tick must run on the same thread.
     */
    private static final List<Barrage> ACTIVE = new ArrayList<>();

    public static void start(ServerPlayer owner, double radius, int handsPerWave,
                             float damagePerHit, int waveIntervalTicks, int durationTicks) {
        ACTIVE.add(new Barrage(owner, radius, handsPerWave, damagePerHit,
                waveIntervalTicks, durationTicks));
    }

    public static void tick() {
        if (ACTIVE.isEmpty()) return;
        Iterator<Barrage> it = ACTIVE.iterator();
        // Removal goes through the iterator, so entries can be dropped during the loop.
        while (it.hasNext()) {
            Barrage b = it.next();
            if (!b.owner.m_6084_() || b.owner.m_9232_()) {
                it.remove();
                continue;
            }
            if (!(b.owner.m_9236_() instanceof ServerLevel sl)) {
                it.remove();
                continue;
            }
            b.waveTimer++;
            // With interval 10 and duration 40, waves fire on ticks 10, 20, 30 and 40, and the
            // entry is removed on tick 40 right after the last wave; an interval of 0 or less
            // fires every tick.
            if (b.waveTimer >= b.waveIntervalTicks) {
                b.waveTimer = 0;
                fireWave(sl, b);
            }
            b.remainingTicks--;
            if (b.remainingTicks <= 0) it.remove();
        }
    }

    private static void fireWave(ServerLevel sl, Barrage b) {
        Vec3 center = b.owner.m_20182_();
        // Hands travel a fixed 5 ticks, whatever the barrage's settings.
        InvisibleHandManager.spawnHandsInArea(sl, b.owner, center, b.radius,
                b.handsPerWave, InvisibleHandEntity.Action.ATTACK, b.damagePerHit, 5);

        EffectEngine.dust(sl, center.f_82479_, center.f_82480_ + 1, center.f_82481_,
                VOID_PURPLE, 1.0f, 8, b.radius * 0.6, 0.05);
        EffectEngine.cameraShake(sl, center.f_82479_, center.f_82480_, center.f_82481_,
                20.0, 6, 0.3F);
        // tick() resets waveTimer to 0 before calling here, so from that path the sound plays with
        // every wave.
        if (b.waveTimer == 0) {
            sl.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                    SoundEvents.f_215778_, SoundSource.HOSTILE, 0.7F, 0.6F);
        }
    }
}
