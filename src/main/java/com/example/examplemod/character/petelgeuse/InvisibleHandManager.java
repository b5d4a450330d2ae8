package com.example.examplemod.character.petelgeuse;

import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Helpers for the common hand spawn patterns:
 *   - hands clustered around a target
 *   - hands scattered over an area
 */
public final class InvisibleHandManager {

    private static final Random RANDOM = new Random();

    private InvisibleHandManager() {}

    /**
     * Spawn {@code count} hands that all converge on the same point near {@code target}.
     * The hands appear at random offsets and slam in together.
     */
    public static void spawnHandsOnTarget(ServerLevel level, LivingEntity owner, LivingEntity target,
                                          int count, InvisibleHandEntity.Action action,
                                          float damage, double spawnRadius, int travelTicks) {
        // The hands converge on the target's body centre, its position raised by half of the
        // m_20206_ value.
        Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        for (int i = 0; i < count; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // The vertical offset runs from -0.6 to 1.4, so most hands come from slightly above
            // the centre.
            double vertical = (RANDOM.nextDouble() - 0.3) * 2.0;
            // Every hand starts exactly spawnRadius away horizontally. Only the angle and height
            // vary.
            Vec3 spawnPos = targetCenter.m_82520_(
                    Math.cos(angle) * spawnRadius,
                    vertical,
                    Math.sin(angle) * spawnRadius
            );
            InvisibleHandEntity hand = InvisibleHandEntity.create(level, owner, spawnPos,
                    targetCenter, action, damage, travelTicks);
            level.m_7967_(hand);
        }
    }

    /**
     * Spawn {@code count} hands scattered around a center, each targeting a nearby
     * living entity (or falling to the ground if none nearby).
     */
    public static void spawnHandsInArea(ServerLevel level, LivingEntity owner, Vec3 center,
                                        double areaRadius, int count,
                                        InvisibleHandEntity.Action action,
                                        float damage, int travelTicks) {
        for (int i = 0; i < count; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // The square root spreads spawns evenly over the disc's area instead of bunching them
            // at the centre.
            double dist = Math.sqrt(RANDOM.nextDouble()) * areaRadius;
            Vec3 spawnPos = center.m_82520_(
                    Math.cos(angle) * dist,
                    1.0 + RANDOM.nextDouble() * 2.0,
                    Math.sin(angle) * dist
            );

            // The search box is centred on the spawn point, not on the area centre. It reaches
            // areaRadius horizontally and 3 blocks vertically, so a pick can lie up to twice
            // areaRadius from the centre.
            List<LivingEntity> nearby = level.m_6443_(LivingEntity.class,
                    new AABB(spawnPos.f_82479_ - areaRadius, spawnPos.f_82480_ - 3, spawnPos.f_82481_ - areaRadius,
                             spawnPos.f_82479_ + areaRadius, spawnPos.f_82480_ + 3, spawnPos.f_82481_ + areaRadius),
                    e -> e != owner && e.m_6084_());

            Vec3 targetPos;
            // With no living target nearby, the hand just drops 1 block from its spawn point and
            // strikes there.
            if (nearby.isEmpty()) {
                targetPos = spawnPos.m_82520_(0, -1, 0);
            } else {
                LivingEntity pick = nearby.get(RANDOM.nextInt(nearby.size()));
                // The aim point is 1 block above the chosen entity's position.
                targetPos = pick.m_20182_().m_82520_(0, 1, 0);
            }
            InvisibleHandEntity hand = InvisibleHandEntity.create(level, owner, spawnPos,
                    targetPos, action, damage, travelTicks);
            level.m_7967_(hand);
        }
    }
}
