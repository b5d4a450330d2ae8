/*
 * Server-side multi-target hold. It finds a primary target in the aim cone and adds other living
 * entities near it, up to a level-based cap. For each target it spawns a few GRAB hands at random
 * points on a circle around the target's chest. Every hand carries the scaled damage per interval
 * and the level-scaled grab duration.
 */
package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Invisible Grab — sends hands at up to N targets that hold them and slowly drain HP.
 * Target count, hands per target and grab duration scale with level.
 */
public class PetelgeuseInvisibleGrabPower extends AbstractPower {

    private static final Vector3f VOID_PURPLE    = new Vector3f(0.35f, 0.05f, 0.50f);
    private static final float BASE_DAMAGE_PER_INTERVAL = 1.5f;
    private static final double BASE_RANGE = 14.0;
    private static final double BASE_SPAWN_RADIUS = 2.5;

    /**
     * Level 125 and up allows 3 targets, 60–124 allows 2, and anything lower allows 1; the count
     * includes the primary target.
     */
    private static int maxTargetsForLevel(int level) {
        if (level >= 125) return 3;
        if (level >= 60)  return 2;
        return 1;
    }

    private static int handsPerTargetForLevel(int level) {
        if (level >= 100) return 4;
        if (level >= 50)  return 3;
        return 2;
    }

    public PetelgeuseInvisibleGrabPower() {
        super("petelgeuse_invisible_grab", "Invisible Grab", 30, 140);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        if (!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) return;

        double range = StatCalculator.scaleRange(data, BASE_RANGE);
        int maxTargets = maxTargetsForLevel(data.getLevel());
        List<LivingEntity> targets = findTargets(sp, sl, range, maxTargets);
        if (targets.isEmpty()) {
            sp.m_213846_(Component.m_237113_("§7Nenhum alvo à vista."));
            return;
        }

        int handsPer = handsPerTargetForLevel(data.getLevel());
        float damagePerInterval = StatCalculator.scaleDamage(data, BASE_DAMAGE_PER_INTERVAL);
        double spawnRadius = StatCalculator.scaleRadius(data, BASE_SPAWN_RADIUS);
        int grabDuration = (int) StatCalculator.scaleByLevel(data, 30, 150); // ~1.5 - 7.5 sec

        sl.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_215769_, SoundSource.HOSTILE, 0.6f, 1.3f);

        for (LivingEntity target : targets) {
            Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            EffectEngine.dust(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    VOID_PURPLE, 1.0f, 10, 0.5, 0.02);

            for (int i = 0; i < handsPer; i++) {
                // Unlike the evenly spaced crush ring, these angles are random, so two hands on
                // one target can land close together.
                double angle = RANDOM.nextDouble() * Math.PI * 2.0;
                Vec3 spawnPos = targetPos.m_82520_(
                        Math.cos(angle) * spawnRadius, 0, Math.sin(angle) * spawnRadius
                );
                // The last argument fills the same slot where the crush power passes
                // SURROUND_TRAVEL_TICKS; here it is a fixed 6 at every level.
                InvisibleHandEntity hand = InvisibleHandEntity.create(
                        sl, sp, spawnPos, targetPos,
                        InvisibleHandEntity.Action.GRAB,
                        damagePerInterval,
                        6
                );
                // The duration is set after create and before the hand is added to the world, so
                // the hand already has it when it spawns.
                hand.setGrabDurationTicks(grabDuration);
                sl.m_7967_(hand);
            }
        }
    }

    /**
     * Returns an empty list when no primary target is found; otherwise the primary is always
     * first. Extras come from a box grown 6 blocks around the primary, excluding the caster, the
     * primary and dead entities. They are taken in the order the level query returns them, not by
     * distance, until maxTargets is reached.
     */
    private List<LivingEntity> findTargets(ServerPlayer player, ServerLevel level, double range, int maxTargets) {
        List<LivingEntity> found = new ArrayList<>();
        LivingEntity primary = PetelgeuseInvisibleProvidencePower.findTarget(player, level, range);
        if (primary == null) return found;
        found.add(primary);
        if (maxTargets <= 1) return found;

        AABB box = primary.m_20191_().m_82400_(6.0);
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, box,
                e -> e != player && e != primary && e.m_6084_()
        );
        for (LivingEntity e : nearby) {
            if (found.size() >= maxTargets) break;
            found.add(e);
        }
        return found;
    }

    private static final Random RANDOM = new Random();
}
