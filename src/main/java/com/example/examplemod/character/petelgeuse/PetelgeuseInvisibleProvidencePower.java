/*
 * Server-side single-target attack, plus the targeting helper shared with the crush and grab
 * powers. activate finds a target with findTarget and takes hand count from level tiers. Damage,
 * spawn radius and travel time come from the power data. After dust, smoke and a sound at the
 * target's chest, it delegates spawning to InvisibleHandManager.spawnHandsOnTarget with the ATTACK
 * action. findTarget is static and package-private so the sibling powers can call it directly.
 */
package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.StatCalculator;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Invisible Providence — spawns N invisible hands around a single target that attack it.
 * Hand count scales with level.
 */
public class PetelgeuseInvisibleProvidencePower extends AbstractPower {

    private static final Vector3f VOID_PURPLE = new Vector3f(0.35f, 0.05f, 0.50f);
    private static final float BASE_DAMAGE = 4.0f;
    private static final double BASE_SPAWN_RADIUS = 3.0;
    private static final double BASE_RANGE = 16.0;

    /**
     * There are six tiers, from 2 hands below level 25 up to 20 hands at level 150. Thresholds are
     * checked top-down, so the first match wins.
     */
    private static int handCountForLevel(int level) {
        if (level >= 150) return 20;
        if (level >= 100) return 12;
        if (level >= 75)  return 8;
        if (level >= 50)  return 6;
        if (level >= 25)  return 4;
        return 2;
    }

    public PetelgeuseInvisibleProvidencePower() {
        super("petelgeuse_invisible_providence", "Invisible Providence", 25, 60);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        if (!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel sl)) return;

        double range = StatCalculator.scaleRange(data, BASE_RANGE);
        LivingEntity target = findTarget(sp, sl, range);
        if (target == null) {
            sp.m_213846_(Component.m_237113_("§7Nenhum alvo à vista."));
            return;
        }

        int handCount = handCountForLevel(data.getLevel());
        float damage = StatCalculator.scaleDamage(data, BASE_DAMAGE);
        double spawnRadius = StatCalculator.scaleRadius(data, BASE_SPAWN_RADIUS);
        // A higher speed stat shortens travel. A speed of 20 gives round(6.0) = 6, so 14 - 6 = 8
        // ticks. From a speed of about 32 upward the result hits the floor of 4.
        int travelTicks = Math.max(4, 14 - Math.round(data.getStatSpeed() * 0.3f));

        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        EffectEngine.dust(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                VOID_PURPLE, 1.2f, 15, 0.6, 0.02);
        EffectEngine.smoke(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 10, 0.5);
        sl.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                SoundEvents.f_215762_, SoundSource.HOSTILE, 0.8f, 0.6f);

        InvisibleHandManager.spawnHandsOnTarget(sl, sp, target, handCount,
                InvisibleHandEntity.Action.ATTACK, damage, spawnRadius, travelTicks);
    }

    /**
     * Finds the best target in front of the player within range.
     * A block raycast caps the search distance; the nearest living entity within a narrow cone
     * around the look direction is picked.
     */
    static LivingEntity findTarget(ServerPlayer player, ServerLevel level, double range) {
        Vec3 eyePos = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 endPos = eyePos.m_82549_(look.m_82490_(range));

        HitResult blockHit = level.m_45547_(new ClipContext(
                eyePos, endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
        ));
        // A block hit cuts the usable distance to the hit point, so entities behind a wall are
        // skipped; the ray ignores fluids.
        double maxDist = blockHit.m_6662_() != HitResult.Type.MISS
                ? blockHit.m_82450_().m_82554_(eyePos) : range;

        // The box is the player's bounding box grown by range on every side. The maxDist check
        // below trims this cube down to the ray's reach.
        AABB searchBox = player.m_20191_().m_82400_(range);
        LivingEntity closest = null;
        double coneThreshold = 0.9; // cos threshold ~25° off-axis
        double closestDist = Double.MAX_VALUE;

        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, searchBox,
                e -> e != player && e.m_6084_()
        );
        for (LivingEntity e : candidates) {
            // Distance is measured from the eyes to the entity's base position, the same point the
            // powers offset by half its height to get a chest point.
            Vec3 toEntity = e.m_20182_().m_82546_(eyePos);
            double dist = toEntity.m_82553_();
            if (dist > maxDist) continue;
            // The normalised direction dotted with the look vector is the cosine of the off-axis
            // angle. Entities below 0.9 are rejected, and the nearest of the rest wins. The method
            // returns null when none pass.
            double dot = toEntity.m_82541_().m_82526_(look);
            if (dot < coneThreshold) continue;
            if (dist < closestDist) {
                closest = e;
                closestDist = dist;
            }
        }
        return closest;
    }
}
