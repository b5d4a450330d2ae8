/*
 * Defines a hostile monster whose server-side update in m_8119_ runs a fixed sequence of timed
 * behaviours: miasma pulses, camera shake, shadow vines, ambient smoke, breaking nearby blocks,
 * self-defence targeting, short-range blinks and scaring animals. Players whose power capability
 * has "subaru" selected are excluded from its melee, auto-targeting and blinking. When it stops
 * making horizontal progress, handleHeightObstacle tries, in order, a hop onto a ledge, an escape
 * straight up, and a jump across liquid. Each of these ends in startFlight, which fills the shared
 * fly fields. While flyTicks stays above zero, the update calls handleFlight instead of the stuck
 * check. Block removal is done only when ForgeEventFactory.getMobGriefingEvent allows it.
 */
package com.example.examplemod.entity.hostile;

import com.example.examplemod.effects.ModParticles;
import com.example.examplemod.effects.SatellaMiasmaEffectManager;
import com.example.examplemod.effects.SatellaShadowVineManager;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.power.ModCapabilities;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import org.joml.Vector3f;
import org.slf4j.Logger;

public class SatellaEntity extends Monster {

    private static final Logger LOGGER = LogUtils.getLogger();
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts down once per client-side update; when it reaches zero the idle animation is
     * restarted and a new random delay is drawn.
     */
    private int idleAnimationTimeout = 0;

    /**
     * Zero means a miasma pulse may fire. It stays at zero until the entity has a target or
     * m_5912_ is true, then it is reset to MIASMA_INTERVAL_TICKS.
     */
    private int miasmaCooldown = 0;
    private static final int MIASMA_INTERVAL_TICKS = 200;

    private static final int CAMERA_SHAKE_INTERVAL_TICKS = 60;
    private static final double CAMERA_SHAKE_RANGE = 20.0;

    private static final int SHADOW_VINE_INTERVAL_TICKS = 50;
    private static final double SHADOW_VINE_TRIGGER_RANGE = 16.0;
    private static final double SHADOW_VINE_SPAWN_RADIUS = 5.0;

    /**
     * Accumulates in steps of STUCK_CHECK_INTERVAL while the entity barely moves between checks.
     * lastCheckX/Z hold the position seen at the previous check.
     */
    private int stuckTicks = 0;
    private double lastCheckX = 0;
    private double lastCheckZ = 0;
    private static final int STUCK_CHECK_INTERVAL = 10;
    private static final int STUCK_THRESHOLD_TICKS = 30;
    private static final int MIN_OBSTACLE_HEIGHT = 2;
    private static final int MAX_OBSTACLE_HEIGHT = 3;

    /**
     * A flight lasts at least this long. The pit and liquid escapes add their vertical or forward
     * distance to it, so flyTotalTicks is never zero when handleFlight divides by it.
     */
    private static final int FLY_DURATION_TICKS = 16;
    private int flyTicks = 0;
    private int flyTotalTicks = FLY_DURATION_TICKS;
    /**
     * flyStart and flyTarget are written by startFlight and read only by handleFlight. Until the
     * first flight they hold the same Vec3 constant.
     */
    private Vec3 flyStart = Vec3.f_82478_;
    private Vec3 flyTarget = Vec3.f_82478_;

    private static final int AMBIENT_SHADOW_PARTICLES = 5;
    private static final double SHADOW_GROUND_RADIUS = 3.5;

    private static final double SELF_DEFENSE_RADIUS = 5.0;
    private static final int SELF_DEFENSE_CHECK_INTERVAL = 10;

    private static final double SELECTIVE_DESTROY_RADIUS = 4.0;
    private static final int SELECTIVE_DESTROY_INTERVAL = 15;

    private static final double FAR_FEAR_RADIUS = 48.0;
    private static final int FAR_FEAR_INTERVAL = 30;

    private static final double PATH_DESTROY_RADIUS = 2.0;
    private static final int PATH_DESTROY_INTERVAL = 10;

    /**
     * Decremented on every call of tryBlinkTeleport. It is set only after a successful blink, so
     * failed attempts leave it at zero and the blink is retried on the next update.
     */
    private int blinkCooldown = 0;

    public SatellaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected float m_6108_() {
        return 0.95f;
    }

    /**
     * Builds on Monster.m_21552_ and overrides eight attribute values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_21552_()
                .m_22268_(Attributes.f_22276_, 900.0)
                .m_22268_(Attributes.f_22279_, 0.55)
                .m_22268_(Attributes.f_22281_, 212.5)
                .m_22268_(Attributes.f_22277_, 4096.0)
                .m_22268_(Attributes.f_22284_, 30.0)
                .m_22268_(Attributes.f_22285_, 20.0)
                .m_22268_(Attributes.f_22282_, 1.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Reads the selected character from the PLAYER_POWER capability. A player without the
     * capability, or with a null or different selection, gives false.
     */
    public static boolean isSubaru(Player player) {
        return player.getCapability(ModCapabilities.PLAYER_POWER).map(cap -> "subaru".equals(cap.getSelectedCharacter())).orElse(false);
    }

    /**
     * Subaru players are refused here without reaching the superclass call; every other target
     * goes through the normal melee handling.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof Player player && isSubaru(player)) {
            return false;
        }
        return super.m_7327_(target);
    }

    /**
     * Rejects peaceful difficulty first, then defers to the standard monster spawn check with the
     * same arguments.
     */
    public static boolean checkSatellaSpawnRules(
            EntityType<SatellaEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random
    ) {
        return level.m_46791_() != Difficulty.PEACEFUL
                && Monster.m_219013_(type, level, spawnType, pos, random);
    }

    @Override
    protected void m_8099_() {

        // SatellaSubaruFreezeGoal gets the smallest priority number of all goals added here;
        // melee, strolling and looking follow as 1 to 4.
        this.f_21345_.m_25352_(0, new SatellaSubaruFreezeGoal(this));

        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Retaliation against whoever hurt it is added before the nearest-player search, with
        // priority 1 against 2. HurtByTargetGoal is not given the Subaru filter.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Players who picked the "subaru" character are never auto-targeted
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this, Player.class, 10, true, false,
                living -> !(living instanceof Player player) || !isSubaru(player)
        ));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When the level's f_46443_ flag is set, only the idle animation is advanced. All
        // behaviour below runs only when the level is a ServerLevel.
        if (this.m_9236_().f_46443_) {
            this.setupAnimationStates();
        } else if (this.m_9236_() instanceof ServerLevel serverLevel) {

            // The cooldown only counts down while above zero. Once it hits zero, the pulse waits
            // for a target or m_5912_; for example, with no target for 500 updates after expiry,
            // it fires on the first update a target appears.
            if (miasmaCooldown > 0) {
                miasmaCooldown--;
            } else if (this.m_5448_() != null || this.m_5912_()) {
                this.spawnMiasma(serverLevel);
                miasmaCooldown = MIASMA_INTERVAL_TICKS;
            }
            // Ambient smoke is emitted on every server update, independent of any interval.
            this.spawnAmbientShadow(serverLevel);

            if (this.f_19797_ % CAMERA_SHAKE_INTERVAL_TICKS == 0) {
                NetworkHandler.sendCameraShake(serverLevel,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        CAMERA_SHAKE_RANGE, 20, 0.08F);
            }

            // Vines need m_45930_ to find a player within 16. The spawn point uses a uniform angle
            // and a uniform distance in [0, 5), so points cluster toward the centre rather than
            // spreading evenly over the disc.
            if (this.f_19797_ % SHADOW_VINE_INTERVAL_TICKS == 0) {
                if (serverLevel.m_45930_(this, SHADOW_VINE_TRIGGER_RANGE) != null) {
                    double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                    double dist = this.f_19796_.m_188500_() * SHADOW_VINE_SPAWN_RADIUS;
                    double vx = this.m_20185_() + Math.cos(angle) * dist;
                    double vz = this.m_20189_() + Math.sin(angle) * dist;
                    SatellaShadowVineManager.start(serverLevel, vx, this.m_20186_(), vz);
                }
            }
            // Flight and stuck detection exclude each other. While flying, lastCheckX/Z are not
            // refreshed, so the first check after landing compares against the pre-flight
            // position.
            if (flyTicks > 0) {
                this.handleFlight(serverLevel);
            } else {
                this.handleHeightObstacle(serverLevel);
            }

            if (this.f_19797_ % SELECTIVE_DESTROY_INTERVAL == 0) {
                if (this.m_5448_() != null || this.m_5912_()) {
                    this.destroyNearbyDecor(serverLevel);
                }
            }

            if (this.f_19797_ % SELF_DEFENSE_CHECK_INTERVAL == 0) {
                this.checkNearbyAttackers(serverLevel);
            }

            // Blinking runs on every update and is throttled only by blinkCooldown and its own 5%
            // roll.
            this.tryBlinkTeleport(serverLevel);

            if (this.f_19797_ % FAR_FEAR_INTERVAL == 0) {
                this.scareAnimalsFromFar(serverLevel);
            }
            if (this.f_19797_ % PATH_DESTROY_INTERVAL == 0) {
                this.destroyObstaclesAroundHer(serverLevel);
            }
        }
    }

    private void scareAnimalsFromFar(ServerLevel level) {
        // Every Animal in the area around the bounding box, using FAR_FEAR_RADIUS, is pushed on
        // each run. Nothing checks line of sight or whether it is already fleeing.
        AABB area = this.m_20191_().m_82400_(FAR_FEAR_RADIUS);
        List<Animal> animals = level.m_45976_(Animal.class, area);
        for (Animal animal : animals) {

            Vec3 away = animal.m_20182_().m_82546_(this.m_20182_());
            // An animal at practically the same position has no usable direction. It is skipped so
            // that m_82541_ is never given a near-zero vector.
            if (away.m_82556_() < 0.0001) continue;
            away = away.m_82541_();

            // Adds to the existing motion rather than replacing it: 0.35 times the unit direction
            // horizontally plus a 0.05 upward nudge.
            animal.m_20256_(animal.m_20184_().m_82520_(away.f_82479_ * 0.35, 0.05, away.f_82481_ * 0.35));
            // MobEffects.f_19596_ lasts 40 with amplifier 1. Both flags are false, so the effect
            // is neither ambient nor shown with particles.
            animal.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, false));
        }
    }

    private void destroyObstaclesAroundHer(ServerLevel level) {
        if (!ForgeEventFactory.getMobGriefingEvent(level, this)) return;

        BlockPos center = this.m_20183_();
        // The cast gives 2. The circle test keeps 13 columns (5 with dx 0, 3 each with dx ±1, 1
        // each with dx ±2), and three layers each give 39 positions per run.
        int radius = (int) PATH_DESTROY_RADIUS;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;
                // dy starts at 0, so the layer the entity stands in and the two above are cleared.
                // The block underneath is never touched.
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    // Blocks where m_60795_ is true and liquid blocks are passed over, so water
                    // and lava are never removed here.
                    if (state.m_60795_()) continue;
                    if (state.m_60734_() instanceof LiquidBlock) continue;
                    // Negative hardness means unbreakable (e.g. bedrock)
                    if (state.m_60800_(level, pos) < 0) continue;
                    level.m_46953_(pos, false, this);
                }
            }
        }
    }

    private void tryBlinkTeleport(ServerLevel level) {
        if (blinkCooldown > 0) {
            blinkCooldown--;
            return;
        }
        LivingEntity target = this.m_5448_();
        // Only a player target that is not Subaru can trigger a blink. A null target or a
        // non-player target exits here.
        if (target == null || !(target instanceof Player player) || isSubaru(player)) return;

        // Only blink when the target is between 6 and 20 blocks away
        double distSq = this.m_20280_(target);
        if (distSq < 36.0) return;
        if (distSq > 400.0) return;

        // Proceeds with probability 0.05 per update once the distance check passes, so on average
        // about one blink opportunity every 20 updates in range.
        if (f_19796_.m_188501_() > 0.05f) return;

        // Up to four landing spots are tried on a ring 1.5 to 3 blocks from the target, at the
        // target's floored feet height. The first one with solid, breakable-or-normal ground below
        // and two empty blocks is used.
        for (int attempt = 0; attempt < 4; attempt++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double dist = 1.5 + f_19796_.m_188500_() * 1.5;
            double tx = target.m_20185_() + Math.cos(angle) * dist;
            double tz = target.m_20189_() + Math.sin(angle) * dist;
            BlockPos landing = new BlockPos((int) Math.floor(tx),
                    (int) Math.floor(target.m_20186_()),
                    (int) Math.floor(tz));
            BlockState below = level.m_8055_(landing.m_7495_());
            boolean groundSolid = !below.m_60795_() && below.m_60800_(level, landing.m_7495_()) >= 0;
            boolean spaceFree = level.m_8055_(landing).m_60795_()
                    && level.m_8055_(landing.m_7494_()).m_60795_();
            if (!groundSolid || !spaceFree) continue;

            // Smoke is sent once at the old position before the move and once at the new position
            // after it. The same call is repeated because the coordinates are read again after the
            // move.
            level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    12, 0.3, 0.3, 0.3, 0.02);
            this.m_6021_(landing.m_123341_() + 0.5, landing.m_123342_(), landing.m_123343_() + 0.5);
            level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    12, 0.3, 0.3, 0.3, 0.02);

            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 0.7F, 0.6F);

            // Next blink is possible after 100 to 239 further calls, since m_188503_(140) yields 0
            // to 139.
            blinkCooldown = 100 + f_19796_.m_188503_(140);
            return;
        }
    }

    private void destroyNearbyDecor(ServerLevel level) {
        if (!ForgeEventFactory.getMobGriefingEvent(level, this)) {
            return;
        }

        BlockPos center = this.m_20183_();
        int radius = (int) SELECTIVE_DESTROY_RADIUS;

        // Samples only 6 random positions out of the 9 by 3 by 9 box (x and z in -4..4, y in
        // -1..1). Decor is therefore removed gradually over many runs, not cleared at once.
        for (int i = 0; i < 6; i++) {
            BlockPos pos = center.m_7918_(
                    f_19796_.m_188503_(radius * 2 + 1) - radius,
                    f_19796_.m_188503_(3) - 1,
                    f_19796_.m_188503_(radius * 2 + 1) - radius
            );
            BlockState state = level.m_8055_(pos);
            if (isDecorBlock(state)) {
                level.m_46953_(pos, false, this);
            }
        }
    }

    /**
     * Matches three block tags, the torch, wall torch and stained glass block classes, and two
     * specific blocks. Anything else is left alone by destroyNearbyDecor.
     */
    private boolean isDecorBlock(BlockState state) {
        var block = state.m_60734_();
        return state.m_204336_(BlockTags.f_13041_)
                || state.m_204336_(BlockTags.f_13037_)
                || state.m_204336_(BlockTags.f_13040_)
                || block instanceof TorchBlock
                || block instanceof WallTorchBlock
                || block instanceof StainedGlassBlock
                || block instanceof StainedGlassPaneBlock
                || block == Blocks.f_50058_
                || block == Blocks.f_50185_;
    }

    private void checkNearbyAttackers(ServerLevel level) {
        // Runs only while there is no current target, so an existing target is never replaced
        // here.
        if (this.m_5448_() != null) return;

        AABB area = this.m_20191_().m_82400_(SELF_DEFENSE_RADIUS);
        List<LivingEntity> nearby = level.m_45976_(LivingEntity.class, area);
        // Takes the first Mob in list order that is targeting this entity, skipping itself and
        // other SatellaEntity instances. Non-mob living entities cannot trigger it because they
        // have no target to compare.
        for (LivingEntity living : nearby) {
            if (living == this) continue;
            if (living instanceof SatellaEntity) continue;
            if (living instanceof Mob mobLiving && mobLiving.m_5448_() == this) {
                this.m_6710_(living);
                return;
            }
        }
    }

    private void spawnAmbientShadow(ServerLevel level) {
        // Smoke starts at 40% of m_20206_ above m_20186_ and rises up to a further 0.7 from there.
        double sy = this.m_20186_() + this.m_20206_() * 0.4;

        for (int i = 0; i < AMBIENT_SHADOW_PARTICLES; i++) {

            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double ox = (level.f_46441_.m_188500_() - 0.5) * 0.5;
            double oy = level.f_46441_.m_188500_() * 0.7;
            double oz = (level.f_46441_.m_188500_() - 0.5) * 0.5;

            // The angle is used only for velocity: a horizontal drift of 0.015 in a random
            // direction with up to ±0.004 jitter per axis. Vertical speed is between 0.012 and
            // 0.027.
            double vx = -Math.sin(angle) * 0.015 + (level.f_46441_.m_188500_() - 0.5) * 0.008;
            double vy = 0.012 + level.f_46441_.m_188500_() * 0.015;
            double vz = Math.cos(angle) * 0.015 + (level.f_46441_.m_188500_() - 0.5) * 0.008;

            // Each particle is sent with a count of 0 and the computed vx, vy, vz in the three
            // slots after it, followed by 1.0.
            level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                    this.m_20185_() + ox, sy + oy, this.m_20189_() + oz,
                    0, vx, vy, vz, 1.0);
        }

        // With probability 0.35, one dust sparkle is added within 0.6 blocks horizontally and up
        // to 1.2 above the smoke's base height.
        if (f_19796_.m_188501_() < 0.35f) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double dist = f_19796_.m_188500_() * 0.6;
            double sparkleX = this.m_20185_() + Math.cos(angle) * dist;
            double sparkleZ = this.m_20189_() + Math.sin(angle) * dist;
            double sparkleY = sy + f_19796_.m_188500_() * 1.2;

            DustParticleOptions sparkle = new DustParticleOptions(new Vector3f(0.73f, 0.33f, 1.0f), 1.0f);
            level.m_8767_(sparkle, sparkleX, sparkleY, sparkleZ, 1, 0.0, 0.01, 0.0, 1.0);
        }

        // On every fourth value of f_19797_, four ground wisps are placed 1 to 4.5 blocks away,
        // just above the feet.
        if (this.f_19797_ % 4 == 0) {
            for (int i = 0; i < 4; i++) {
                double angle = level.f_46441_.m_188500_() * Math.PI * 2;
                double dist = 1.0 + level.f_46441_.m_188500_() * SHADOW_GROUND_RADIUS;
                double gx = this.m_20185_() + Math.cos(angle) * dist;
                double gz = this.m_20189_() + Math.sin(angle) * dist;
                level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                        gx, this.m_20186_() + 0.05, gz,
                        0, 0.0, 0.004, 0.0, 1.0);
            }
        }
    }

    private void handleHeightObstacle(ServerLevel level) {
        // With no path in progress and no target, the counter is reset. Standing still while idle
        // therefore never counts as being stuck.
        boolean hasReasonToMove = this.m_21573_().m_26572_() || this.m_5448_() != null;
        if (!hasReasonToMove) {
            stuckTicks = 0;
            return;
        }

        if (this.f_19797_ % STUCK_CHECK_INTERVAL != 0) return;

        // Count as stuck while horizontal movement since the last check stays below 0.1 blocks
        double dx = this.m_20185_() - lastCheckX;
        double dz = this.m_20189_() - lastCheckZ;
        boolean barelyMoved = (dx * dx + dz * dz) < 0.01;
        lastCheckX = this.m_20185_();
        lastCheckZ = this.m_20189_();

        // Three consecutive checks with barely any movement reach the threshold: 10, 20, then 30.
        // One check with real movement resets the count.
        if (barelyMoved) {
            stuckTicks += STUCK_CHECK_INTERVAL;
        } else {
            stuckTicks = 0;
        }

        if (stuckTicks >= STUCK_THRESHOLD_TICKS) {
            LOGGER.info("[DEBUG] presa detectada em ({}, {}, {}) - tentando voar",
                    (int) this.m_20185_(), (int) this.m_20186_(), (int) this.m_20189_());
            // Escapes are tried in order, and each later one only if the earlier ones failed. The
            // counter is reset afterwards whether or not any escape succeeded, so a failed attempt
            // is retried only after three more stuck checks.
            boolean overObstacle = tryFlyOverObstacle(level);
            boolean outOfPit = !overObstacle && tryFlyOutOfPit(level);
            if (!overObstacle && !outOfPit) {
                boolean acrossLiquid = tryFlyAcrossLiquid(level);
                LOGGER.info("[DEBUG] resultado: parede={}, buraco={}, liquido={}",
                        overObstacle, outOfPit, acrossLiquid);
            } else {
                LOGGER.info("[DEBUG] resultado: parede={}, buraco={}", overObstacle, outOfPit);
            }
            stuckTicks = 0;
        }
    }

    private boolean tryFlyOverObstacle(ServerLevel level) {
        Vec3 look = this.m_20154_();
        // Looks two blocks along the facing direction, rounded per axis. For example, look (0.6,
        // 0, 0.8) gives an offset of (1, 0, 2).
        BlockPos ahead = this.m_20183_().m_7918_((int) Math.round(look.f_82479_ * 2), 0, (int) Math.round(look.f_82481_ * 2));

        // Tries a rise of 2 first, then 3. A one-block step is never handled here, and the lowest
        // valid ledge wins.
        for (int dy = MIN_OBSTACLE_HEIGHT; dy <= MAX_OBSTACLE_HEIGHT; dy++) {
            BlockPos landing = ahead.m_6630_(dy);
            BlockPos landingBelow = landing.m_7495_();

            BlockState below = level.m_8055_(landingBelow);
            boolean groundSolid = !below.m_60795_() && below.m_60800_(level, landingBelow) >= 0;
            boolean spaceFree = level.m_8055_(landing).m_60795_() && level.m_8055_(landing.m_7494_()).m_60795_();

            if (groundSolid && spaceFree) {
                startFlight(level, new Vec3(landing.m_123341_() + 0.5, landing.m_123342_(), landing.m_123343_() + 0.5), FLY_DURATION_TICKS);
                return true;
            }
        }
        return false;
    }

    private boolean tryFlyOutOfPit(ServerLevel level) {
        BlockPos base = this.m_20183_();
        int maxHeight = 40;

        // Scans straight up from 2 to 40 blocks and picks the lowest air gap with solid ground
        // beneath. The flight lasts FLY_DURATION_TICKS plus that height, for example 21 for a rise
        // of 5.
        for (int dy = 2; dy <= maxHeight; dy++) {
            BlockPos candidate = base.m_6630_(dy);
            BlockPos candidateBelow = candidate.m_7495_();
            var belowState = level.m_8055_(candidateBelow);
            boolean groundSolid = !belowState.m_60795_() && belowState.m_60800_(level, candidateBelow) >= 0;
            boolean spaceFree = level.m_8055_(candidate).m_60795_() && level.m_8055_(candidate.m_7494_()).m_60795_();

            if (groundSolid && spaceFree) {
                startFlight(level, new Vec3(candidate.m_123341_() + 0.5, candidate.m_123342_(), candidate.m_123343_() + 0.5), FLY_DURATION_TICKS + dy);
                LOGGER.info("[DEBUG] tryFlyOutOfPit encontrou saida em dy={}", dy);
                return true;
            }
        }

        boolean hasCeilingNearby = false;
        // A forced exit is made only when some non-air block lies within 6 blocks overhead. In an
        // open pit with no valid ledge the method simply reports failure.
        for (int dy = 1; dy <= 6; dy++) {
            if (!level.m_8055_(base.m_6630_(dy)).m_60795_()) {
                hasCeilingNearby = true;
                break;
            }
        }
        if (!hasCeilingNearby) {
            return false;
        }

        // Under a ceiling with no natural exit: clear a two-block gap 8 blocks up and fly there
        LOGGER.warn("[DEBUG] tryFlyOutOfPit nao achou saida natural em {} blocos - " +
                "abrindo espaço a força (caverna)", maxHeight);
        // Only the two blocks at 8 and 9 above are cleared. The flight duration of 24 matches the
        // extra 8 blocks of travel.
        BlockPos forced = base.m_6630_(8);
        // The two blocks are set to air only when mob griefing is allowed. Without it she stays,
        // rather than fly into the rock.
        if (ForgeEventFactory.getMobGriefingEvent(level, this)) {
            level.m_46597_(forced, Blocks.f_50016_.m_49966_());
            level.m_46597_(forced.m_7494_(), Blocks.f_50016_.m_49966_());
        } else {
            return false;
        }
        startFlight(level, new Vec3(forced.m_123341_() + 0.5, forced.m_123342_(), forced.m_123343_() + 0.5),
                FLY_DURATION_TICKS + 8);
        return true;
    }

    private boolean tryFlyAcrossLiquid(ServerLevel level) {
        Vec3 look = this.m_20154_();
        BlockPos start = this.m_20183_();

        int maxRange = 24;
        boolean sawLiquid = false;
        // Walks up to 24 steps along the facing direction at the same height. Rounding can make
        // neighbouring steps land on the same block.
        for (int dist = 1; dist <= maxRange; dist++) {
            BlockPos checkPos = start.m_7918_(
                    (int) Math.round(look.f_82479_ * dist),
                    0,
                    (int) Math.round(look.f_82481_ * dist)
            );
            BlockState state = level.m_8055_(checkPos);
            // Any block with a non-empty fluid state counts as liquid. Solid blocks before the
            // first liquid are ignored.
            if (!state.m_60819_().m_76178_()) {
                sawLiquid = true;
            } else if (sawLiquid) {
                // First solid block past the liquid becomes the landing spot
                BlockState above = level.m_8055_(checkPos.m_7494_());
                boolean groundSolid = !state.m_60795_() && state.m_60800_(level, checkPos) >= 0;
                // If the first non-liquid block after the liquid is not valid ground, scanning
                // continues and the liquid flag stays set. A later valid block can still be
                // chosen.
                if (groundSolid && above.m_60795_()) {
                    startFlight(level, new Vec3(checkPos.m_123341_() + 0.5, checkPos.m_123342_() + 1, checkPos.m_123343_() + 0.5),
                            FLY_DURATION_TICKS + dist);
                    return true;
                }
            }
        }
        return false;
    }

    private void startFlight(ServerLevel level, Vec3 target, int durationTicks) {
        // The flight always starts from the current exact position. Calling this again during a
        // flight restarts it from wherever the entity is now.
        this.flyStart = this.m_20182_();
        this.flyTarget = target;
        this.flyTicks = durationTicks;
        this.flyTotalTicks = durationTicks;
        // This flag is cleared in handleFlight once flyTicks reaches zero, and on load, as a
        // flight is not saved.
        this.m_20242_(true);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 0.4F, 0.7F);
    }

    private void handleFlight(ServerLevel level) {
        // Decrementing first means the final call has flyTicks 0 and progress exactly 1, so the
        // entity ends on flyTarget. With 16 total, the first call gives progress 0.0625 and eased
        // about 0.121.
        flyTicks--;
        float progress = 1.0f - (float) flyTicks / flyTotalTicks;
        // Quadratic ease-out
        double eased = 1.0 - Math.pow(1.0 - progress, 2);

        // The entity is placed at the point between flyStart and flyTarget given by eased, rather
        // than being pushed with velocity.
        Vec3 pos = flyStart.m_165921_(flyTarget, eased);
        this.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        for (int i = 0; i < 6; i++) {
            double ox = (level.f_46441_.m_188500_() - 0.5) * 0.5;
            double oy = level.f_46441_.m_188500_() * 0.6;
            double oz = (level.f_46441_.m_188500_() - 0.5) * 0.5;
            level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                    this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz,
                    0, 0.0, 0.01, 0.0, 1.0);
        }

        // Gravity is restored on the same call that reaches the target, and the next update
        // returns to stuck detection.
        if (flyTicks <= 0) {
            this.m_20242_(false);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // flyTicks starts at 0 in a freshly loaded instance, so handleFlight never runs to clear
        // the flag itself.
        super.m_7378_(tag);
        // The flight in progress is not saved, so the no-gravity flag it set is not kept either.
        this.m_20242_(false);
    }

    private void setupAnimationStates() {
        // The timeout begins at 0, so the first call starts the animation immediately. Each
        // restart waits 100 to 159 further calls.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = this.f_19796_.m_188503_(60) + 100;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            this.idleAnimationTimeout--;
        }
    }

    private void spawnMiasma(ServerLevel level) {
        BlockPos pos = this.m_20183_();
        // Uses the exact x and z but the block-aligned y of the feet. The pulse sent to clients
        // uses the exact position with a range of 24.
        SatellaMiasmaEffectManager.start(level, this, this.m_20185_(), pos.m_123342_(), this.m_20189_());
        NetworkHandler.sendSatellaPulse(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), 24.0);
    }
}
