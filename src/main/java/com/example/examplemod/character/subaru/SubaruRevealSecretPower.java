package com.example.examplemod.character.subaru;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.effects.ModParticles;
import com.example.examplemod.entity.hostile.GiantKillerRabbitEntity;
import com.example.examplemod.entity.hostile.SatellaEntity;
import com.example.examplemod.entity.hostile.WhiteWhaleEntity;
import com.example.examplemod.entity.hostile.WolgarmEntity;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * "Reveal the Secret": Subaru starts to speak, is interrupted, and an artificial Satella is
 * conjured in front of him. Nearby mobs and the player are frozen while she is present, the
 * Satella pulse and a camera shake are sent, and afterwards every nearby Mabeast is forced to
 * target the player.
 */
public class SubaruRevealSecretPower extends AbstractPower {

    /** Delay between the spoken phrase and the interruption. */
    private static final int PHRASE_DELAY_TICKS = 40;
    /** How long the artificial Satella remains in the world. */
    private static final int SATELLA_PRESENCE_TICKS = 100;
    /** Tick interval between successive Satella pulse rings. */
    private static final int PULSE_INTERVAL = 15;
    /** Total length of the "every mob hunts the player" phase at the end of the sequence. */
    private static final int HUNT_DURATION_TICKS = 400;
    /** How often mobs get re-aimed at the player during the hunt phase. */
    private static final int RETARGET_INTERVAL = 20;
    private static final double HUNT_RADIUS = 64.0;
    private static final double LOOK_REACH = 8.0;
    private static final double TIME_STOP_RADIUS = 30.0;

    public SubaruRevealSecretPower() {
        super("subaru_reveal_secret", "Reveal the Secret", 10, 100);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // All effects are server-side; on a client level activate does nothing.
        if (level instanceof ServerLevel sl) {
            // Either phrase has an even chance, drawn from the level's random source.
            String phrase = sl.f_46441_.m_188499_()
                    ? "I can return by death..."
                    : "There's something I need to tell you...";
            player.m_5661_(Component.m_237113_("§7\"" + phrase + "\""), true);
            EffectSequencer.schedule(PHRASE_DELAY_TICKS, () -> interrupt(sl, player));
        }
    }

    private LivingEntity findLookTarget(Player player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 look = player.m_20154_();
        List<LivingEntity> candidates = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82369_(look.m_82490_(LOOK_REACH)).m_82400_(1.0),
                e -> e != player && e.m_6084_()
        );
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            double dist = candidate.m_20191_().m_272282_(eyePos);
            if (dist < closestDist) {
                closestDist = dist;
                closest = candidate;
            }
        }
        return closest;
    }

    /**
     * Runs PHRASE_DELAY_TICKS after activate. Later steps are timed from here: Satella stays for
     * SATELLA_PRESENCE_TICKS, and the hunt starts when she leaves.
     */
    private void interrupt(ServerLevel level, Player player) {
        // --- interruption: a sound plus an on-screen cue
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_215762_,
                SoundSource.MASTER, 1.5f, 0.6f);
        player.m_5661_(
                Component.m_237113_("§5§oThe Witch's Scent has intensified..."), true);
        // This effect lasts exactly as long as Satella is present.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, SATELLA_PRESENCE_TICKS, 1, false, false));

        // --- Satella pulse, re-sent every PULSE_INTERVAL ticks
        int pulseSteps = 6;
        // The loop includes pulseSteps, giving seven pulses at ticks 0, 15 … 90, all before
        // Satella leaves at 100. Position is read when each pulse runs, so the pulses follow the
        // player.
        for (int step = 0; step <= pulseSteps; step++) {
            EffectSequencer.schedule(step * PULSE_INTERVAL,
                    () -> NetworkHandler.sendSatellaPulse(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1.0));
        }

        // --- camera shake, once, lasting for Satella's presence
        NetworkHandler.sendCameraShake(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                1.0, SATELLA_PRESENCE_TICKS, 0.6f);

        // --- artificial Satella: dense smoke entrance, then she appears in the world
        Vec3 front = player.m_20182_().m_82549_(player.m_20154_().m_82490_(2.0));
        spawnSatellaEntrance(level, front);
        spawnRealSatella(level, front, player);

        // --- freeze time: nearby mobs are frozen for the duration of Satella's presence
        stopTimeAround(level, player);

        // --- hold the player in place by zeroing their motion every tick
        freezePlayer(player, SATELLA_PRESENCE_TICKS);

        // --- hunt phase: make every nearby Mabeast turn on the player
        huntSubaru(level, player);
    }

    private void spawnSatellaEntrance(ServerLevel level, Vec3 center) {
        puffSmoke(level, center);
        // The second puff at tick 90 comes just before her removal at tick 100.
        EffectSequencer.schedule(90, () -> puffSmoke(level, center));
    }

    private void puffSmoke(ServerLevel level, Vec3 center) {
        // 50 particles per puff: x within ±0.6, z within ±0.3, and up to 2.2 above the centre.
        for (int i = 0; i < 50; i++) {
            double ox = (level.f_46441_.m_188500_() - 0.5) * 1.2;
            double oy = level.f_46441_.m_188500_() * 2.2;
            double oz = (level.f_46441_.m_188500_() - 0.5) * 0.6;
            level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                    center.f_82479_ + ox, center.f_82480_ + oy, center.f_82481_ + oz,
                    1, 0.0, 0.02, 0.0, 0.0);
        }
    }

    private void spawnRealSatella(ServerLevel level, Vec3 position, Player player) {
        SatellaEntity satella = ExampleMod.SATELLA.get().m_20615_(level);
        // On null no Satella appears, but the freeze and hunt steps still run.
        if (satella == null) {
            return;
        }
        double dx = player.m_20185_() - position.f_82479_;
        double dz = player.m_20189_() - position.f_82481_;
        // Yaw that turns her towards the player at spawn. The same value is used for body and
        // head.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        satella.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, yaw, 0.0f);
        satella.m_5616_(yaw);
        satella.m_5618_(yaw);
        satella.m_21557_(true);
        satella.m_20331_(true);
        satella.m_20225_(true);
        level.m_7967_(satella);
        // She is removed on a schedule after SATELLA_PRESENCE_TICKS, not by dying.
        EffectSequencer.schedule(SATELLA_PRESENCE_TICKS, satella::m_146870_);
    }

    private void stopTimeAround(ServerLevel level, Player player) {
        // The list is copied once, without mobs whose AI is already off, so release leaves theirs
        // off. Mobs entering the radius later are not frozen, and only these mobs are released.
        List<Mob> frozen = new ArrayList<>(level.m_6443_(
                Mob.class, player.m_20191_().m_82400_(TIME_STOP_RADIUS), mob -> !mob.m_21525_()));
        for (Mob mob : frozen) {
            mob.m_21557_(true);
        }
        EffectSequencer.schedule(SATELLA_PRESENCE_TICKS, () -> {
            for (Mob mob : frozen) {
                // Mobs failing m_6084_ at release time are left as they are.
                if (mob.m_6084_()) {
                    mob.m_21557_(false);
                }
            }
        });
    }

    /**
     * Schedules one task per tick, so 100 tasks for SATELLA_PRESENCE_TICKS. Each marks the motion
     * for sending, as the client moves its own player.
     */
    private void freezePlayer(Player player, int ticks) {
        for (int t = 0; t < ticks; t++) {
            EffectSequencer.schedule(t, () -> {
                player.m_20256_(Vec3.f_82478_);
                player.f_19864_ = true;
            });
        }
    }

    private void huntSubaru(ServerLevel level, Player player) {
        // The hunt area is centred where the player stood at the interruption, not where he moves
        // afterwards.
        double px = player.m_20185_();
        double py = player.m_20186_();
        double pz = player.m_20189_();
        // Re-target on a steady schedule for the whole hunt phase.
        int steps = HUNT_DURATION_TICKS / RETARGET_INTERVAL;
        for (int step = 0; step <= steps; step++) {
            EffectSequencer.schedule(SATELLA_PRESENCE_TICKS + step * RETARGET_INTERVAL, () -> {
                for (Mob beast : level.m_6443_(Mob.class,
                        new AABB(px - HUNT_RADIUS, py - HUNT_RADIUS, pz - HUNT_RADIUS,
                                px + HUNT_RADIUS, py + HUNT_RADIUS, pz + HUNT_RADIUS),
                        SubaruRevealSecretPower::isMabeast)) {
                    beast.m_6710_(player);
                }
            });
        }
    }

    /**
     * Only these three types are forced to target the player during the hunt.
     */
    private static boolean isMabeast(Mob mob) {
        return mob instanceof WolgarmEntity
                || mob instanceof GiantKillerRabbitEntity
                || mob instanceof WhiteWhaleEntity;
    }
}
