/*
 * A short-lived entity stays at its caster's eye position and charges for CHARGE_TICKS while the
 * server shows particles and sounds. It then launches its crystals as EmiliaIceShardEntity shots,
 * one every FIRE_INTERVAL_TICKS, and removes itself after the last shot or as soon as the caster
 * is missing or dead. Crystal positions are fixed local offsets (sideways, up, back) computed from
 * the index alone and turned into world space by toWorldOffset, which the renderer reuses. The
 * firing order is shuffled with a seed from the UUID, and both sides advance the fired flags.
 * Nothing is saved to disk.
 */
package com.example.examplemod.character.emilia;

import com.example.examplemod.ExampleMod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Barrage of crystals that materializes behind Emilia and fires in sequence.
 */
public class EmiliaCrystalBarrageEntity extends Entity {
    /**
     * With 150 crystals fired every 3 ticks after a 100-tick charge, the first shard leaves 3
     * ticks after firing starts and the last one 450 ticks after.
     */
    public static final int CRYSTAL_COUNT = 150;
    public static final int CHARGE_TICKS = 100;
    public static final int FIRE_INTERVAL_TICKS = 3;

    // overall shard speed multiplier (applied on top of per-shard variance)
    private static final double SHARD_SPEED_MULTIPLIER = 1.8;

    /**
     * 150 / 2 = 75; this crystal sits centred, higher and further back, and its shard gets doubled
     * damage and render scale.
     */
    public static final int CENTRAL_CRYSTAL_INDEX = CRYSTAL_COUNT / 2;
    private static final float CENTRAL_DAMAGE_MULTIPLIER = 2.0f;
    private static final float CENTRAL_RENDER_SCALE_MULTIPLIER = 2.0f;

    public static final int MATERIALIZE_TICKS = 3;

    /**
     * Carries the caster's entity id to the client, which has no direct reference; -1 means none.
     */
    private static final EntityDataAccessor<Integer> DATA_CASTER_ID =
            SynchedEntityData.m_135353_(EmiliaCrystalBarrageEntity.class, EntityDataSerializers.f_135028_);

    private LivingEntity caster;
    private final Vec3[] crystalOffsets = new Vec3[CRYSTAL_COUNT];
    private final boolean[] fired = new boolean[CRYSTAL_COUNT];
    private final boolean[] spinning = new boolean[CRYSTAL_COUNT];
    // per-crystal depth size factor
    private final float[] depthScale = new float[CRYSTAL_COUNT];
    private List<Integer> fireOrder;
    private boolean materialized = false;

    private boolean firing = false;
    private int fireTicksElapsed = 0;
    private int nextFireSlot = 0;
    /**
     * The look direction is captured once when firing begins, and every shard flies along it even
     * if the caster turns.
     */
    private Vec3 fireDirection;

    // ── offset geometry constants ─────────────────────────────────────────────
    private static final double ROW_WIDTH = 16.0;
    private static final double ROW_BACKWARD = 2.2;
    private static final double ROW_UPWARD = 0.60;
    private static final double DEPTH_VARIATION = 1.4;
    private static final double HEIGHT_VARIATION = 1.8;

    // ── Partikel ──────────────────────────────────────────────────────────────
    private static final int SPARKLES_PER_TICK = 6;
    private static final int MAGIC_CIRCLE_POINTS = 24;
    private static final double MAGIC_CIRCLE_RADIUS = 3.0;

    public EmiliaCrystalBarrageEntity(EntityType<? extends EmiliaCrystalBarrageEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        generateCrystalOffsets();
        generateSpinFlags();
        // Seeded from the UUID assigned at construction; a client copy reshuffles when the
        // server's UUID is set.
        generateFireOrder();
    }

    public EmiliaCrystalBarrageEntity(Level level, LivingEntity caster) {
        this(ExampleMod.EMILIA_CRYSTAL_BARRAGE.get(), level);
        this.caster = caster;
        this.f_19804_.m_135381_(DATA_CASTER_ID, caster.m_19879_());
        this.m_6034_(caster.m_20185_(), caster.m_20188_(), caster.m_20189_());
    }

    private void generateCrystalOffsets() {
        for (int i = 0; i < CRYSTAL_COUNT; i++) {
            // t runs from 0 to 1 across the row, so sideways spans -8 at index 0 to +8 at index
            // 149.
            double t = i / (double) (CRYSTAL_COUNT - 1);
            double sideways = (t - 0.5) * ROW_WIDTH;
            // The sine of the index gives the same scatter on server and client without shared
            // random state.
            double upward = ROW_UPWARD + Math.sin(i * 1.7) * HEIGHT_VARIATION;
            double backward = ROW_BACKWARD + Math.sin(i * 2.3) * DEPTH_VARIATION;

            if (i == CENTRAL_CRYSTAL_INDEX) {
                sideways = 0.0;
                upward += 0.8;
                backward += 0.6;
            }

            // Backward is stored as negative z because toWorldOffset maps positive z to the
            // forward direction.
            crystalOffsets[i] = new Vec3(sideways, upward, -backward);

            // Tiefen-Skalierung: nähere Crystalle davor groß,
            // weiter entfernte sichtbar kleiner
            double minBackward = ROW_BACKWARD - DEPTH_VARIATION;
            double maxBackward = ROW_BACKWARD + DEPTH_VARIATION;
            // Normal depth spans 0.8 to 3.6, but the central crystal's extra 0.6 can pass the top,
            // hence the clamp; for backward 2.2, depthT is 0.5 and the scale is 1.05.
            double depthT = (backward - minBackward) / (maxBackward - minBackward);
            depthT = Math.max(0.0, Math.min(1.0, depthT));
            depthScale[i] = (float) (1.5 - depthT * 0.9); // 0.6 (weit) bis 1.5 (nah)
        }
    }

    private void generateSpinFlags() {
        // Indices whose last digit is 0, 1 or 2 spin, which is 45 of the 150.
        for (int i = 0; i < CRYSTAL_COUNT; i++) spinning[i] = (i % 10 < 3);
    }

    /**
     * A client copy is made from its type and given the server's UUID afterwards, so the fire
     * order is drawn again here to match the server's.
     */
    @Override
    public void m_20084_(UUID uuid) {
        super.m_20084_(uuid);
        generateFireOrder();
    }

    private void generateFireOrder() {
        List<Integer> order = new ArrayList<>(CRYSTAL_COUNT);
        for (int i = 0; i < CRYSTAL_COUNT; i++) order.add(i);
        // The same UUID gives the same high 64 bits and so the same shuffle on both sides.
        Collections.shuffle(order, new Random(this.m_20148_().getMostSignificantBits()));
        this.fireOrder = order;
    }

    public static Vec3 toWorldOffset(Vec3 lookVec, Vec3 localOffset) {
        // The look vector is flattened to the horizontal plane, so pitch never tilts the row.
        Vec3 forward = new Vec3(lookVec.f_82479_, 0.0, lookVec.f_82481_).m_82541_();
        // Forward is rotated 90 degrees about the vertical: forward (0, 0, 1) gives right (-1, 0,
        // 0).
        Vec3 right = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        // Local x goes along right, y straight up and z along forward; with forward (0, 0, 1) the
        // offset (2, 0.6, -2.2) becomes (-2, 0.6, -2.2).
        return right.m_82490_(localOffset.f_82479_)
                .m_82549_(up.m_82490_(localOffset.f_82480_))
                .m_82549_(forward.m_82490_(localOffset.f_82481_));
    }

    private static double speedVarianceFor(int index) {
        // Ranges from 0.8 to 1.2 per index, giving final speed factors of 1.44 to 2.16 with the
        // 1.8 multiplier.
        return 0.8 + 0.4 * (0.5 + 0.5 * Math.sin(index * 2.9));
    }

    public Vec3[] getCrystalOffsets() { return crystalOffsets; }
    // Renderer fragt die Tiefen-Skalierung ab
    public float getDepthScale(int index) { return depthScale[index]; }
    public boolean isFired(int index) { return fired[index]; }
    public boolean isSpinning(int index) { return spinning[index]; }

    public LivingEntity getCaster() {
        // A live cached caster is returned directly; otherwise the synced id is looked up, and if
        // that fails the old cached value, possibly null or dead, is returned.
        if (this.caster != null && this.caster.m_6084_()) return this.caster;
        int id = this.f_19804_.m_135370_(DATA_CASTER_ID);
        if (id >= 0 && this.m_9236_().m_6815_(id) instanceof LivingEntity living) this.caster = living;
        return this.caster;
    }

    @Override protected void m_8097_() { this.f_19804_.m_135372_(DATA_CASTER_ID, -1); }
    /**
     * Nothing of the barrage's progress is written or read in save data.
     */
    @Override protected void m_7378_(CompoundTag pCompound) {}
    @Override protected void m_7380_(CompoundTag pCompound) {}
    /**
     * Compares the squared distance, so the barrage renders within 64 blocks.
     */
    @Override public boolean m_6783_(double pDistance) { return pDistance < 64.0 * 64.0; }
    /**
     * Widened by 8 blocks so crystals up to 8 blocks sideways are not culled along with the small
     * hitbox.
     */
    @Override public AABB m_6921_() { return this.m_20191_().m_82400_(8.0); }

    @Override
    public void m_8119_() {
        super.m_8119_();

        LivingEntity currentCaster = this.getCaster();
        // On either side the barrage ends at once when the caster cannot be resolved or has died.
        if (currentCaster == null || !currentCaster.m_6084_()) {
            this.m_146870_();
            return;
        }

        this.m_6034_(currentCaster.m_20185_(), currentCaster.m_20188_(), currentCaster.m_20189_());

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // ── Einmaliger magischer Kreis beim ersten Tick ───────────────────
            if (this.f_19797_ == 1) {
                // The tick count has already been raised by the super call, so 1 is the first
                // tick.
                spawnMagicCircle(serverLevel, currentCaster);
            }

            // Materialisierungs-Burst
            if (!materialized && this.f_19797_ >= MATERIALIZE_TICKS) {
                // The flag keeps the burst to a single tick; on the client it stays false.
                materialized = true;
                spawnMaterializeBurst(serverLevel, currentCaster);
            }
        }

        if (!firing) {
            // ── Diamanten-Sparkles über alle offenen Crystalle ──
            if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19797_ % 5 == 0) {
                // Every fifth tick while charging, the server spawns particles around the caster
                // and on some crystals.
                serverLevel.m_8767_(ParticleTypes.f_175821_,
                        currentCaster.m_20185_(), currentCaster.m_20188_(), currentCaster.m_20189_(),
                        8, 1.2, 1.0, 1.2, 0.01);
                spawnCrystalSparkles(serverLevel, currentCaster);
            }
            // Both sides switch to firing from their own tick count, which lets the client mark
            // crystals fired too.
            if (this.f_19797_ >= CHARGE_TICKS) startFiring(currentCaster);
            return;
        }

        this.fireTicksElapsed++;
        // fireTicksElapsed rises to 3 before each shot, so shots are exactly 3 ticks apart.
        if (this.fireTicksElapsed >= FIRE_INTERVAL_TICKS && nextFireSlot < CRYSTAL_COUNT) {
            this.fireTicksElapsed = 0;
            fireNextCrystal(currentCaster);
        }

        // Removal comes on the same tick as the last shot.
        if (nextFireSlot >= CRYSTAL_COUNT) this.m_146870_();
    }

    // ═════════════════════════════════════════════════════════════════════════
    // PARTIKELHELFER
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Spawnt bis zu SPARKLES_PER_TICK Sparkles an noch nicht gefeuerten
     * Crystallen – verteilt über die ganze Formation.
     */
    private void spawnCrystalSparkles(ServerLevel serverLevel, LivingEntity currentCaster) {
        Vec3 lookVec = currentCaster.m_20154_();
        Vec3 eyePos = currentCaster.m_146892_();

        // Indizes rotationsbasiert verteilt (kein Random-Objekt pro Aufruf)
        int start = (this.f_19797_ / 5) % CRYSTAL_COUNT;
        for (int n = 0; n < SPARKLES_PER_TICK; n++) {
            // The start advances by one every 5 ticks and the stride is 7: at tick 10 the start is
            // 2 and the indices are 2, 9, 16, 23, 30, 37.
            int index = (start + n * 7) % CRYSTAL_COUNT; // +7 Primzahl → gleichmäßige Streuung
            if (fired[index]) continue;
            Vec3 worldOffset = toWorldOffset(lookVec, crystalOffsets[index]);
            Vec3 pos = eyePos.m_82549_(worldOffset);
            serverLevel.m_8767_(ParticleTypes.f_175827_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);
        }
    }

    /** Fortschritt der Materialisierungsanimation (0→1 über MATERIALIZE_TICKS). */
    public float getMaterializeProgress(float partialTick) {
        float age = this.f_19797_ + partialTick;
        // Age over 3 ticks, clamped: tick 1 at partial 0.5 gives 0.5, and from tick 3 on it is 1.
        return Mth.m_14036_(age / MATERIALIZE_TICKS, 0f, 1f);
    }

    /**
     * Spawnt einen magischen Kreis aus Partikeln um den Caster.
     * Der Kreis liegt in der Horizontalebene des Spielers.
     */
    private void spawnMagicCircle(ServerLevel serverLevel, LivingEntity currentCaster) {
        Vec3 lookVec = currentCaster.m_20154_();
        Vec3 eyePos = currentCaster.m_146892_();

        for (int i = 0; i < MAGIC_CIRCLE_POINTS; i++) {
            double angle = (i / (double) MAGIC_CIRCLE_POINTS) * Math.PI * 2.0;
            double sideways = Math.cos(angle) * MAGIC_CIRCLE_RADIUS;
            // The 24 points lie 15 degrees apart on an ellipse 3 wide and 1.5 deep, centred 2.2
            // behind and 0.6 below eye level.
            double backward = ROW_BACKWARD + Math.sin(angle) * MAGIC_CIRCLE_RADIUS * 0.5;
            Vec3 localOffset = new Vec3(sideways, -ROW_UPWARD, -backward);
            Vec3 worldOffset = toWorldOffset(lookVec, localOffset);
            Vec3 pos = eyePos.m_82549_(worldOffset);

            serverLevel.m_8767_(ParticleTypes.f_123809_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }

        serverLevel.m_6263_(null,
                currentCaster.m_20185_(), currentCaster.m_20186_(), currentCaster.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6f, 1.6f);
    }

    private void spawnMaterializeBurst(ServerLevel serverLevel, LivingEntity currentCaster) {
        Vec3 lookVec = currentCaster.m_20154_();
        Vec3 eyePos = currentCaster.m_146892_();

        // Für jeden Crystall ein kurzer Dichtepuls
        for (Vec3 localOffset : crystalOffsets) {
            // Three particles per crystal, 450 in all, at each crystal's current world position.
            Vec3 worldOffset = toWorldOffset(lookVec, localOffset);
            Vec3 pos = eyePos.m_82549_(worldOffset);
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.08, 0.08, 0.08, 0.02);
        }

        serverLevel.m_6263_(null,
                currentCaster.m_20185_(), currentCaster.m_20186_(), currentCaster.m_20189_(),
                SoundEvents.f_11986_, SoundSource.PLAYERS, 1.0f, 1.4f);
    }

    private void startFiring(LivingEntity currentCaster) {
        this.firing = true;
        this.fireDirection = currentCaster.m_20154_();

        // Only the server plays the sound; the client still sets firing and the direction.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null,
                    currentCaster.m_20185_(), currentCaster.m_20186_(), currentCaster.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.3f, 0.8f);
        }
    }

    private void fireNextCrystal(LivingEntity currentCaster) {
        int crystalIndex = fireOrder.get(nextFireSlot);
        nextFireSlot++;
        // The slot and fired flag advance before the client returns, so its renderer hides each
        // crystal in step with the server.
        fired[crystalIndex] = true;

        if (this.m_9236_().f_46443_) return;

        // The offset is rotated by the direction captured at firing start but added to the
        // caster's current eye position.
        Vec3 worldOffset = toWorldOffset(fireDirection, crystalOffsets[crystalIndex]);
        Vec3 spawnPos = currentCaster.m_146892_().m_82549_(worldOffset);

        EmiliaIceShardEntity shard = new EmiliaIceShardEntity(
                this.m_9236_(), currentCaster, spawnPos, fireDirection);
        // Scales the velocity the shard starts with by 1.8 times this crystal's 0.8 to 1.2
        // variance.
        shard.m_20256_(shard.m_20184_().m_82490_(SHARD_SPEED_MULTIPLIER * speedVarianceFor(crystalIndex)));

        // Because the order is shuffled, the central crystal leaves at a slot set by the seed, not
        // in the middle of the volley.
        if (crystalIndex == CENTRAL_CRYSTAL_INDEX) {
            shard.setDamageMultiplier(CENTRAL_DAMAGE_MULTIPLIER);
            shard.setRenderScaleMultiplier(CENTRAL_RENDER_SCALE_MULTIPLIER);
            shard.setCentralCrystal(true);
        }

        this.m_9236_().m_7967_(shard);

        this.m_9236_().m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5f, 1.6f);
    }
}
