// Plain stand-in for Minecraft's net.minecraft.world.entity.Entity: only what the mod calls, for running it here.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Integer> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final int FLAG_ONFIRE = 0;
    private static final int FLAG_INVISIBLE = 5;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb;
    private boolean onGround;
    public boolean horizontalCollision;
    private boolean invulnerable;
    private boolean wasTouchingWater;
    private float maxUpStep;
    private int remainingFireTicks;
    private int airSupply = 300;
    private int ticksFrozen;
    @Nullable private RemovalReason removalReason;
    @Nullable private CompoundTag persistentData;
    @Nullable private CapabilityDispatcher capabilities;
    private boolean capsValid = true;

    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    public int f_19797_;
    public float f_19789_;
    public int f_19802_;
    public boolean f_19794_;
    public boolean f_19811_;
    public boolean f_19864_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.bb = type.m_20680_().makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, 0);
        this.f_19804_.m_135372_(DATA_SILENT, false);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        if (!event.getCapabilities().isEmpty()) this.capabilities = new CapabilityDispatcher(event.getCapabilities());
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    // ---- identity ----

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_284535_(Level level) {
        this.level = level;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public Component m_7755_() {
        return type.m_20676_();
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    /**
     * This always returns the one shared instance, whereas the game returns the DamageSources of
     * the entity's own level.
     */
    public DamageSources m_269291_() {
        return DamageSources.INSTANCE;
    }

    public void m_213846_(Component message) {
    }

    // ---- position, motion and rotation ----

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return blockPosition;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(blockPosition);
    }

    public Vec3 m_20318_(float partialTicks) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * partialTicks,
                f_19855_ + (m_20186_() - f_19855_) * partialTicks,
                f_19856_ + (m_20189_() - f_19856_) * partialTicks);
    }

    public void m_6034_(double x, double y, double z) {
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z) {
            position = new Vec3(x, y, z);
            blockPosition = BlockPos.m_274561_(x, y, z);
        }
        bb = type.m_20680_().makeBoundingBox(x, y, z);
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    // Old position and rotation, read by interpolation and by movement checks; the level sets them before each tick.
    public void m_146867_() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    // A move the server sent to a client copy; a plain entity is put there at once (living ones walk there in their next tick).
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /**
     * The game's push also marks the entity as having an impulse, so the new motion is sent to
     * clients, while this stub only adds to the motion.
     */
    public void m_5997_(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    /**
     * The game stores any finite pitch as given and clamps it to -90..90 only when the entity
     * turns, but this stub clamps every pitch set here.
     */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot) % 360.0F);
    }

    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partialTick;
    }

    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partialTick;
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    // Unit vector for pitch/yaw in degrees: yaw 0 faces +Z, yaw 90 faces -X, pitch 90 faces down.
    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float g = -yRot * ((float) Math.PI / 180F);
        float h = (float) Math.cos(g);
        float i = (float) Math.sin(g);
        float j = (float) Math.cos(f);
        float k = (float) Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public Vec3 m_20154_() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 m_20252_(float partialTick) {
        return calculateViewVector(m_5686_(partialTick), m_5675_(partialTick));
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : position;
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_(wrapDegrees((float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)))));
        m_146922_(wrapDegrees((float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F));
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    protected static float wrapDegrees(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    // ---- size ----

    public AABB m_20191_() {
        return bb;
    }

    public AABB m_6921_() {
        return bb.m_82400_(0.5);
    }

    public float m_20205_() {
        return type.m_20680_().width();
    }

    public float m_20206_() {
        return type.m_20680_().height();
    }

    public float m_20192_() {
        return type.m_20680_().height() * 0.85F;
    }

    public double m_20188_() {
        return position.f_82480_ + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public float m_274421_() {
        return maxUpStep;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean m_6783_(double distanceSqr) {
        double d = (bb.f_82291_ - bb.f_82288_ + bb.f_82292_ - bb.f_82289_ + bb.f_82293_ - bb.f_82290_) / 3.0;
        if (Double.isNaN(d)) d = 1.0;
        d *= 64.0;
        return distanceSqr < d * d;
    }

    // ---- distances ----

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- flags ----

    protected boolean getSharedFlag(int bit) {
        return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << bit) != 0;
    }

    protected void setSharedFlag(int bit, boolean on) {
        int flags = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, on ? flags | 1 << bit : flags & ~(1 << bit));
    }

    public boolean m_20145_() {
        return getSharedFlag(FLAG_INVISIBLE);
    }

    public void m_6842_(boolean invisible) {
        setSharedFlag(FLAG_INVISIBLE, invisible);
    }

    public boolean m_20067_() {
        return f_19804_.m_135370_(DATA_SILENT);
    }

    public void m_20225_(boolean silent) {
        f_19804_.m_135381_(DATA_SILENT, silent);
    }

    public boolean m_20068_() {
        return f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    public void m_20242_(boolean noGravity) {
        f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /**
     * The game never reports a fire-immune entity as burning and reads the shared fire flag only
     * on the client, and this stub checks neither.
     */
    public boolean m_6060_() {
        return remainingFireTicks > 0 || getSharedFlag(FLAG_ONFIRE);
    }

    /**
     * The game shortens this time for living entities wearing Fire Protection, which this stub
     * does not do.
     */
    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public boolean m_5825_() {
        return type.m_20672_();
    }

    public boolean m_20069_() {
        return wasTouchingWater;
    }

    protected boolean isWaterAt(BlockPos pos) {
        return level.m_8055_(pos).m_60819_().m_192917_(Fluids.f_76193_);
    }

    public boolean m_5842_() {
        return isWaterAt(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_()));
    }

    /**
     * The game keeps air supply in synched entity data so clients see it, but here it is a plain
     * field that nothing syncs.
     */
    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        airSupply = air;
    }

    public int m_6062_() {
        return 300;
    }

    /**
     * Frozen ticks are synched entity data in the game too, but here they are a plain field.
     */
    public int m_146888_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticks) {
        ticksFrozen = ticks;
    }

    public int m_146891_() {
        return 140;
    }

    public boolean m_146890_() {
        return ticksFrozen >= m_146891_();
    }

    public boolean m_6087_() {
        return false;
    }

    // interact: what a player's right click on this entity does; nothing by default
    public net.minecraft.world.InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_()) level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    // ---- life ----

    public boolean m_6084_() {
        return removalReason == null;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    // Removing an entity invalidates its capabilities, as Forge does; a Clone handler revives them to read them, and an
    // entity put back (a player moved to another level) has them again.
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        invalidateCaps();
    }

    public void m_146912_() {
        removalReason = null;
        reviveCaps();
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    /**
     * In the game, damage from a creative-mode player also gets past invulnerability, whereas this
     * stub lets only the bypass flag through.
     */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.bypassesInvulnerability();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        f_19864_ = true;
        return false;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // The level calls m_146867_, then f_19797_++, then this, once per game tick.
    public void m_8119_() {
        m_6075_();
    }

    public void m_6075_() {
        // The game counts water touching any part of the bounding box, up to the fluid's height,
        // but here only the block at the feet counts.
        wasTouchingWater = isWaterAt(blockPosition);
        if (wasTouchingWater) f_19789_ = 0.0F;
        if (!level.f_46443_) {
            if (remainingFireTicks > 0) {
                // In the game, touching water puts the fire out at once, while this stub only
                // burns it off four ticks per tick, as it does for a fire-immune entity.
                if (m_5825_() || wasTouchingWater) {
                    remainingFireTicks = Math.max(0, remainingFireTicks - 4);
                } else {
                    if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().onFire(), 1.0F);
                    --remainingFireTicks;
                }
            }
            setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
        }
        // In the game a plain entity this far below the world is discarded and a living one takes
        // out-of-world damage, but this stub hurts every entity with generic-kill damage.
        if (m_20186_() < level.m_141937_() - 64) m_6469_(m_269291_().genericKill(), 4.0F);
    }

    // ---- movement with plain block collision (every non-empty collision shape is taken as a full cube) ----

    public void m_6478_(MoverType type, Vec3 motion) {
        if (f_19794_) {
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            return;
        }
        Vec3 allowed = collide(bb, motion);
        if (maxUpStep > 0.0F && (onGround || motion.f_82480_ < 0.0) && (allowed.f_82479_ != motion.f_82479_ || allowed.f_82481_ != motion.f_82481_)) {
            Vec3 up = collide(bb, new Vec3(0.0, maxUpStep, 0.0));
            Vec3 stepped = collide(bb.m_82383_(up), new Vec3(motion.f_82479_, 0.0, motion.f_82481_));
            Vec3 down = collide(bb.m_82383_(up).m_82383_(stepped), new Vec3(0.0, -up.f_82480_, 0.0));
            Vec3 step = up.m_82549_(stepped).m_82549_(down);
            if (step.m_165925_() > allowed.m_165925_() + 1.0E-7) allowed = step;
        }
        m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
        boolean xBlocked = allowed.f_82479_ != motion.f_82479_;
        boolean zBlocked = allowed.f_82481_ != motion.f_82481_;
        boolean yBlocked = allowed.f_82480_ != motion.f_82480_;
        horizontalCollision = xBlocked || zBlocked;
        onGround = yBlocked && motion.f_82480_ < 0.0;
        if (onGround) {
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0.0F;
        } else if (allowed.f_82480_ < 0.0) {
            f_19789_ -= (float) allowed.f_82480_;
        }
        if (xBlocked || yBlocked || zBlocked) {
            m_20334_(xBlocked ? 0.0 : deltaMovement.f_82479_, yBlocked ? 0.0 : deltaMovement.f_82480_, zBlocked ? 0.0 : deltaMovement.f_82481_);
        }
    }

    private Vec3 collide(AABB box, Vec3 motion) {
        double dy = clip(box, 1, motion.f_82480_);
        box = box.m_82386_(0.0, dy, 0.0);
        double dx = clip(box, 0, motion.f_82479_);
        box = box.m_82386_(dx, 0.0, 0.0);
        double dz = clip(box, 2, motion.f_82481_);
        return new Vec3(dx, dy, dz);
    }

    // How far the box may go along one axis before touching a solid block.
    private double clip(AABB box, int axis, double wanted) {
        double d = wanted;
        if (d == 0.0) return 0.0;
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] lo = min.clone();
        double[] hi = max.clone();
        if (d > 0) hi[axis] += d;
        else lo[axis] += d;
        int x0 = (int) Math.floor(lo[0] + 1.0E-7), x1 = (int) Math.floor(hi[0] - 1.0E-7);
        int y0 = (int) Math.floor(lo[1] + 1.0E-7), y1 = (int) Math.floor(hi[1] - 1.0E-7);
        int z0 = (int) Math.floor(lo[2] + 1.0E-7), z1 = (int) Math.floor(hi[2] - 1.0E-7);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60812_(level, pos).m_83281_()) continue;
                    int c = axis == 0 ? x : axis == 1 ? y : z;
                    if (d > 0 && c >= max[axis] - 1.0E-7) d = Math.min(d, c - max[axis]);
                    else if (d < 0 && c + 1 <= min[axis] + 1.0E-7) d = Math.max(d, c + 1 - min[axis]);
                }
            }
        }
        return d != wanted && Math.abs(d) < 1.0E-7 ? 0.0 : d;
    }

    public void m_7334_(Entity other) {
        double dx = other.m_20185_() - m_20185_();
        double dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d >= 0.01) {
            d = Math.sqrt(d);
            dx /= d;
            dz /= d;
            double e = Math.min(1.0, 1.0 / d);
            dx *= e * 0.05;
            dz *= e * 0.05;
            // The game skips this push when either entity has noPhysics (f_19794_) set or both
            // ride the same vehicle, and never pushes an entity that carries passengers, but this
            // stub checks only pushability.
            if (m_6094_()) m_5997_(-dx, 0.0, -dz);
            if (other.m_6094_()) other.m_5997_(dx, 0.0, dz);
        }
    }

    // ---- data ----

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // Capabilities attached by Forge's AttachCapabilitiesEvent, posted when the entity is made.
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return capabilities != null && capsValid ? capabilities.getCapability(cap, side) : LazyOptional.empty();
    }

    public void invalidateCaps() {
        capsValid = false;
    }

    public void reviveCaps() {
        capsValid = true;
    }

    // Saves with the type's id, as an entity that can be made again from the tag; false when removed.
    public boolean m_20223_(CompoundTag tag) {
        if (m_213877_()) return false;
        tag.m_128359_("id", type.getKey().toString());
        m_20240_(tag);
        return true;
    }

    /**
     * The game writes Pos and Motion as lists of three doubles and the angles as a Rotation list
     * of two floats, so this compound layout is the stub's own and m_20258_ reads back only tags
     * written by this stub.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        CompoundTag pos = new CompoundTag();
        pos.m_128347_("X", m_20185_());
        pos.m_128347_("Y", m_20186_());
        pos.m_128347_("Z", m_20189_());
        tag.m_128365_("Pos", pos);
        CompoundTag motion = new CompoundTag();
        motion.m_128347_("X", deltaMovement.f_82479_);
        motion.m_128347_("Y", deltaMovement.f_82480_);
        motion.m_128347_("Z", deltaMovement.f_82481_);
        tag.m_128365_("Motion", motion);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("Silent", m_20067_());
        tag.m_128379_("NoGravity", m_20068_());
        tag.m_128379_("Invisible", m_20145_());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (capabilities != null) tag.m_128365_("ForgeCaps", capabilities.serializeNBT());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        CompoundTag motion = tag.m_128469_("Motion");
        m_20334_(motion.m_128459_("X"), motion.m_128459_("Y"), motion.m_128459_("Z"));
        m_7678_(pos.m_128459_("X"), pos.m_128459_("Y"), pos.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_20225_(tag.m_128471_("Silent"));
        m_20242_(tag.m_128471_("NoGravity"));
        m_6842_(tag.m_128471_("Invisible"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        if (capabilities != null && tag.m_128441_("ForgeCaps")) capabilities.deserializeNBT(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", m_20185_())
                + ", y=" + String.format("%.2f", m_20186_()) + ", z=" + String.format("%.2f", m_20189_()) + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, CHANGED_DIMENSION
    }
}
