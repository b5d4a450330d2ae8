/*
 * Drives one water orb per caster through two phases. startCharge scans for still water sources
 * and spawns a WaterSphereEntity offset HOVER_HEIGHT up from caster.m_20182_(), then registers a
 * Charge. tick() must be called once per server tick: it drains one listed source per charging
 * tick while the sphere grows, then switches to HOLDING. requestRelease either bursts a holding
 * orb into particles and a RegulusWaterRainManager rain, or just discards a charging one. Drained
 * blocks wait in a FIFO queue, and all deadlines and cooldowns use the manager's own tick counter,
 * not world time.
 */
package com.example.examplemod.character.regulus;

import com.example.examplemod.effects.EffectEngine;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Orquestra a carga da esfera de água de Regulus: drena os blocos-fonte de água
 * existentes num raio grande (dando o efeito visual de "sucção"), vai crescendo
 * a esfera até o tamanho máximo, segura no lugar até o jogador apertar "liberar",
 * e então estoura — gerando um estouro visual + iniciando uma chuva de água.
 *
 * Os blocos drenados são restaurados depois de um tempo. O estado é estático e
 * avançado por {@link #tick()}; restores still pending when the server stops are done then.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public final class RegulusWaterOrbChargeManager {
    /**
     * CHARGING grows the sphere and drains water each tick, and HOLDING keeps it at full radius;
     * there is no released phase because the Charge is removed on release.
     */
    private enum Phase { CHARGING, HOLDING }

    /**
     * Over this many ticks the radius rises linearly from 0.2 to MAX_ORB_RADIUS, and then the
     * charge enters HOLDING.
     */
    private static final int CHARGE_DURATION_TICKS = 50;
    private static final float MAX_ORB_RADIUS = 7.0F;
    private static final double HOVER_HEIGHT = 13.0D;
    private static final double DRAIN_RADIUS = 50.0D;
    /**
     * One source is drained per charging tick, and there are 50 charging ticks, so with this cap
     * of 50 every found source is drained before HOLDING begins.
     */
    private static final int MAX_BLOCKS_DRAINED = 50;
    /**
     * Delay in manager ticks from draining a block to its scheduled restore.
     */
    private static final int DRAINED_BLOCK_RESTORE_TICKS = 200;
    private static final double RAIN_RADIUS = 30.0D;
    private static final int RAIN_DURATION_TICKS = 300;

    /**
     * Measured from the caster's last real release; only canStartNewCharge checks it, and
     * startCharge does not.
     */
    private static final int REUSE_COOLDOWN_TICKS = 300;

    private static final Random RANDOM = new Random();
    /**
     * Holds at most one Charge per caster, because startCharge refuses a caster that already has
     * one and lookups stop at the first match.
     */
    private static final List<Charge> ACTIVE_CHARGES = new ArrayList<>();
    /**
     * Each entry gets currentTick plus the same fixed delay, so appending keeps the deque sorted
     * by restoreAtTick and tick() can stop at the first entry that is not yet due.
     */
    private static final Deque<PendingRestore> PENDING_WATER_RESTORES = new ArrayDeque<>();
    /**
     * Keyed by caster UUID; an entry is overwritten on each release and never removed.
     */
    private static final Map<UUID, Integer> LAST_RELEASE_TICK = new HashMap<>();
    /**
     * Starts at 0 and is advanced only by tick(), so it counts manager ticks, not world time.
     */
    private static int currentTick = 0;

    private RegulusWaterOrbChargeManager() {}

    /**
     * Keeps its own ServerLevel so a restore can run after the caster and the charge are gone.
     */
    private record PendingRestore(ServerLevel level, BlockPos pos, BlockState original, int restoreAtTick) {}

    private static class Charge {
        final LivingEntity caster;
        /**
         * Fixed at start and drained in list order, using drainedCount as the index of the next
         * block.
         */
        final List<BlockPos> waterSources;
        final WaterSphereEntity sphere;

        Phase phase = Phase.CHARGING;
        /**
         * Read before it is incremented in tickCharging, so its value runs 0 to 49 while radius,
         * sounds and particles are computed.
         */
        int elapsedTicks = 0;
        int drainedCount = 0;

        Charge(LivingEntity caster, List<BlockPos> waterSources, WaterSphereEntity sphere) {
            this.caster = caster;
            this.waterSources = waterSources;
            this.sphere = sphere;
        }
    }

    public static boolean hasActiveOrb(LivingEntity caster) {
        for (Charge charge : ACTIVE_CHARGES) {
            if (charge.caster == caster) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHolding(LivingEntity caster) {
        for (Charge charge : ACTIVE_CHARGES) {
            if (charge.caster == caster) {
                return charge.phase == Phase.HOLDING;
            }
        }
        return false;
    }

    /**
     * Example: a caster who released at tick 1000 gets false at tick 1299 (gap 299) and true at
     * tick 1300 (gap 300).
     */
    public static boolean canStartNewCharge(LivingEntity caster) {
        if (hasActiveOrb(caster)) {
            return false;
        }
        Integer last = LAST_RELEASE_TICK.get(caster.m_20148_());
        return last == null || (currentTick - last) >= REUSE_COOLDOWN_TICKS;
    }

    private static Vec3 computeOrbCenter(LivingEntity caster) {
        return caster.m_20182_().m_82520_(0.0D, HOVER_HEIGHT, 0.0D);
    }

    public static void startCharge(LivingEntity caster) {
        // On a client level nothing happens.
        if (!(caster.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (hasActiveOrb(caster)) {
            return;
        }

        // Positions are captured now and drained later; if a listed block changed in the meantime
        // it is still set to air, and its state at that moment is what gets queued for restore.
        List<BlockPos> nearbyWater = findNearbyWaterSources(serverLevel, caster.m_20183_(), DRAIN_RADIUS, MAX_BLOCKS_DRAINED);
        if (nearbyWater.isEmpty()) {
            sendMessage(caster, "§7Não há água por perto para formar a esfera.");
            return;
        }

        Vec3 orbCenter = computeOrbCenter(caster);
        // A tiny starting radius; the first charging tick sets it from progress 0, which is again
        // 0.2.
        WaterSphereEntity sphere = new WaterSphereEntity(serverLevel, orbCenter, 0.2F);
        serverLevel.m_7967_(sphere);

        ACTIVE_CHARGES.add(new Charge(caster, nearbyWater, sphere));

        sendMessage(caster, "§7A água ao redor começa a se agitar...");
        serverLevel.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), SoundEvents.f_12286_, SoundSource.PLAYERS, 1.0F, 0.4F);
        EffectEngine.cameraShake(serverLevel, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 5.0D, 20, 0.15F);

    }

    public static void requestRelease(LivingEntity caster) {
        Iterator<Charge> it = ACTIVE_CHARGES.iterator();
        while (it.hasNext()) {
            Charge charge = it.next();
            if (charge.caster != caster) {
                continue;
            }
            // Only a HOLDING orb whose caster is in a ServerLevel bursts into rain and starts the
            // cooldown; otherwise the sphere is discarded with no rain. Drained blocks come back
            // through the queue either way.
            if (charge.phase == Phase.HOLDING && charge.caster.m_9236_() instanceof ServerLevel serverLevel) {
                release(serverLevel, charge);
            } else {
                charge.sphere.m_146870_();
            }
            it.remove();
            return;
        }
    }

    private static void sendMessage(LivingEntity caster, String message) {
        if (caster instanceof ServerPlayer player) {
            player.m_213846_(Component.m_237113_(message));
        }
    }

    /**
     * When this is true, tick() discards the sphere without a burst, so no rain and no cooldown
     * follow.
     */
    private static boolean isCasterGone(LivingEntity caster) {
        if (!caster.m_6084_()) {
            return true;
        }
        return caster instanceof ServerPlayer player && player.m_9232_();
    }

    /**
     * Scans the columns inside a circle of the given radius, and for each column dy -3 to 3, in
     * dx, then dz, then dy order, until max matches are found. Because dx starts at -r, a capped
     * result is filled from the -x side of the circle, not from the nearest blocks.
     */
    private static List<BlockPos> findNearbyWaterSources(ServerLevel level, BlockPos center, double radius, int max) {
        List<BlockPos> found = new ArrayList<>();
        int r = (int) radius;
        for (int dx = -r; dx <= r && found.size() < max; dx++) {
            for (int dz = -r; dz <= r && found.size() < max; dz++) {
                // Example with radius 50: (dx 30, dz 40) gives 2500 and is kept, while (30, 41)
                // gives 2581 and is skipped.
                if (dx * dx + dz * dz > radius * radius) {
                    continue;
                }
                // Explora só uma faixa vertical curta ao redor do centro, não a coluna inteira.
                for (int dy = -3; dy <= 3 && found.size() < max; dy++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60819_().m_192917_(Fluids.f_76193_) && state.m_60819_().m_76170_()) {
                        found.add(pos.m_7949_());
                    }
                }
            }
        }
        return found;
    }

    public static void tick() {
        // The counter is incremented before restores are checked, so a block queued at tick T with
        // deadline T+200 is restored on the 200th following call.
        currentTick++;

        // A due restore writes back the original state only if the spot passes m_60795_; otherwise
        // the entry is dropped and whatever is there stays.
        while (!PENDING_WATER_RESTORES.isEmpty() && PENDING_WATER_RESTORES.peekFirst().restoreAtTick() <= currentTick) {
            PendingRestore restore = PENDING_WATER_RESTORES.pollFirst();
            if (restore.level().m_8055_(restore.pos()).m_60795_()) {
                restore.level().m_46597_(restore.pos(), restore.original());
            }
        }

        if (ACTIVE_CHARGES.isEmpty()) {
            return;
        }
        Iterator<Charge> it = ACTIVE_CHARGES.iterator();
        while (it.hasNext()) {
            Charge charge = it.next();

            // If the caster is gone the sphere is removed, and there is no burst and no cooldown.
            if (isCasterGone(charge.caster)) {
                charge.sphere.m_146870_();
                it.remove();
                continue;
            }
            if (!(charge.caster.m_9236_() instanceof ServerLevel serverLevel)) {
                charge.sphere.m_146870_();
                it.remove();
                continue;
            }
            // If the sphere was already removed elsewhere, the charge is only forgotten.
            if (charge.sphere.m_213877_()) {
                it.remove();
                continue;
            }

            if (charge.phase == Phase.CHARGING) {
                tickCharging(serverLevel, charge);
            } else {
                tickHolding(serverLevel, charge);
            }
        }
    }

    /**
     * Writes back every queued block now, due or not, with the same m_60795_ check, so no drained
     * block is left waiting across a shutdown; active charges are left alone.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        for (PendingRestore restore : PENDING_WATER_RESTORES) {
            if (restore.level().m_8055_(restore.pos()).m_60795_()) {
                restore.level().m_46597_(restore.pos(), restore.original());
            }
        }
        PENDING_WATER_RESTORES.clear();
    }

    private static void tickCharging(ServerLevel level, Charge charge) {
        Vec3 orbCenter = computeOrbCenter(charge.caster);
        // The sphere is moved to follow the caster on each tick of both phases.
        charge.sphere.m_6034_(orbCenter.f_82479_, orbCenter.f_82480_, orbCenter.f_82481_);

        // Once the list is used up, the sphere keeps growing without draining anything.
        if (charge.drainedCount < charge.waterSources.size()) {
            BlockPos waterPos = charge.waterSources.get(charge.drainedCount);
            charge.drainedCount++;

            BlockState original = level.m_8055_(waterPos);
            level.m_46597_(waterPos, Blocks.f_50016_.m_49966_());
            // The state read just before the overwrite is what will be put back.
            PENDING_WATER_RESTORES.addLast(new PendingRestore(level, waterPos.m_7949_(), original, currentTick + DRAINED_BLOCK_RESTORE_TICKS));

            spawnSpiralTrail(level, waterPos, orbCenter);
        }

        // Example: at elapsedTicks 25 progress is 0.5, so the radius is 0.2 + 6.8 × 0.5 = 3.6; at
        // 49 it is about 6.86, and finishGrowthAndFreeze then sets exactly 7.
        float progress = Math.min(1.0F, charge.elapsedTicks / (float) CHARGE_DURATION_TICKS);
        charge.sphere.setRadius(0.2F + (MAX_ORB_RADIUS - 0.2F) * progress);

        // elapsedTicks runs 0 to 49 here, so the sound plays 5 times (0, 10 … 40) and the
        // particles play 10 times (0, 5 … 45).
        if (charge.elapsedTicks % 10 == 0) {
            level.m_6263_(null, orbCenter.f_82479_, orbCenter.f_82480_, orbCenter.f_82481_, SoundEvents.f_11768_, SoundSource.PLAYERS, 1.5F, 0.6F);
        }
        if (charge.elapsedTicks % 5 == 0) {
            float currentRadius = charge.sphere.getRadius();
            // Partículas a partir da base da esfera.
            level.m_8767_(ParticleTypes.f_123796_, orbCenter.f_82479_, orbCenter.f_82480_ - currentRadius, orbCenter.f_82481_, 10, currentRadius * 0.5D, 0.3D, currentRadius * 0.5D, 0.01D);
        }

        charge.elapsedTicks++;
        // The 50th call switches the charge to HOLDING, and from the next tick it runs
        // tickHolding.
        if (charge.elapsedTicks >= CHARGE_DURATION_TICKS) {
            finishGrowthAndFreeze(level, charge);
        }
    }

    /**
     * Traça uma linha de partículas em espiral desde a origem da sucção até o
     * centro da esfera, para a sensação de a água estar "voando" até lá.
     */
    private static void spawnSpiralTrail(ServerLevel level, BlockPos from, Vec3 to) {
        // Starts at the point m_82512_ gives for the block. Its 21 points step t from 0 to 1 by
        // 0.05, moving straight toward 'to' while circling twice (4π) at a radius that shrinks
        // from 1.5 to 0; at i = 10 the angle is 2π and the offset is 0.75 along +x.
        Vec3 fromVec = Vec3.m_82512_(from);
        double totalHeight = to.f_82480_ - fromVec.f_82480_;
        int steps = 20;
        double totalAngle = Math.PI * 4.0D;

        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double angle = totalAngle * t;
            double spiralRadius = (1.0D - t) * 1.5D;

            double baseX = fromVec.f_82479_ + (to.f_82479_ - fromVec.f_82479_) * t;
            double baseZ = fromVec.f_82481_ + (to.f_82481_ - fromVec.f_82481_) * t;
            double px = baseX + Math.cos(angle) * spiralRadius;
            double pz = baseZ + Math.sin(angle) * spiralRadius;
            double py = fromVec.f_82480_ + totalHeight * t;

            level.m_8767_(ParticleTypes.f_123769_, px, py, pz, 1, 0.01D, 0.01D, 0.01D, 0.0D);
            // Adds a second particle at i = 0, 4, 8, 12, 16 and 20, six points in all.
            if (i % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123803_, px, py, pz, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    private static void finishGrowthAndFreeze(ServerLevel level, Charge charge) {
        charge.phase = Phase.HOLDING;
        // Sets the exact maximum, since the last growth step leaves the radius at about 6.86.
        charge.sphere.setRadius(MAX_ORB_RADIUS);

        Vec3 pos = charge.sphere.m_20182_();
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2F, 1.4F);
        sendMessage(charge.caster, "§bO tempo da esfera está congelado. Aperte de novo para liberar.");
    }

    private static void tickHolding(ServerLevel level, Charge charge) {
        Vec3 orbCenter = computeOrbCenter(charge.caster);
        charge.sphere.m_6034_(orbCenter.f_82479_, orbCenter.f_82480_, orbCenter.f_82481_);

        // Roughly 15% of holding ticks emit one drop on a ring of radius MAX_ORB_RADIUS, placed
        // 2.1 below the center height.
        if (RANDOM.nextFloat() < 0.15F) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0D;
            // Partícula na borda da esfera, descendo devagar em direção ao solo. Count 0 makes the
            // offsets a velocity, scaled by the speed of 1.
            double px = orbCenter.f_82479_ + Math.cos(angle) * MAX_ORB_RADIUS;
            double pz = orbCenter.f_82481_ + Math.sin(angle) * MAX_ORB_RADIUS;
            level.m_8767_(ParticleTypes.f_123803_, px, orbCenter.f_82480_ - 2.1D, pz, 0, 0.0D, -0.05D, 0.0D, 1.0D);
        }
    }

    private static void release(ServerLevel level, Charge charge) {
        LivingEntity caster = charge.caster;
        // The position is read before m_146870_, so the burst and the rain center use the sphere's
        // last spot.
        Vec3 orbPos = charge.sphere.m_20182_();

        charge.sphere.m_146870_();

        sendMessage(caster, "§bA esfera se rompe - a chuva começa!");
        level.m_6263_(null, orbPos.f_82479_, orbPos.f_82480_, orbPos.f_82481_, SoundEvents.f_11917_, SoundSource.PLAYERS, 2.5F, 0.5F);

        for (int i = 0; i < 150; i++) {
            double theta = RANDOM.nextDouble() * Math.PI * 2.0D;
            // acos(2u − 1) spreads directions evenly over a sphere instead of bunching them at the
            // poles. Vertical speed is then scaled by 0.3 and shifted down by 0.2, so dy is at
            // most 0.7 × 0.3 − 0.2 = 0.01 and drops fly out sideways or downward.
            double phi = Math.acos(2.0D * RANDOM.nextDouble() - 1.0D);
            double speed = 0.3D + RANDOM.nextDouble() * 0.4D;
            double dx = Math.sin(phi) * Math.cos(theta) * speed;
            double dy = Math.cos(phi) * speed * 0.3D - 0.2D;
            double dz = Math.sin(phi) * Math.sin(theta) * speed;
            // Count 0 sends (dx, dy, dz) as the particle's velocity instead of a spread.
            level.m_8767_(ParticleTypes.f_123769_, orbPos.f_82479_, orbPos.f_82480_, orbPos.f_82481_, 0, dx, dy, dz, 1.0D);
        }
        EffectEngine.cameraShake(level, orbPos.f_82479_, orbPos.f_82480_, orbPos.f_82481_, 40.0D, 10, 0.8F);

        // The cooldown starts only here, on a real burst.
        LAST_RELEASE_TICK.put(caster.m_20148_(), currentTick);

        // The rain takes the orb's x and z, but its height later follows the caster.
        RegulusWaterRainManager.start(caster, orbPos.f_82479_, orbPos.f_82481_, RAIN_RADIUS, RAIN_DURATION_TICKS);
    }
}
