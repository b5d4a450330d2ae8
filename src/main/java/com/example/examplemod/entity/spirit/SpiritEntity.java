/*
 * A flying mob whose element is held twice, in the synced ELEMENT value and in a SpiritData;
 * setElement writes both, and m_8119_ copies the synced value across whenever they differ.
 * SpiritMoveGoal flies it between random open points, and SpiritIdleGoal turns it toward a nearby
 * player and resets the unseen-player counter. On the server, each m_8119_ call advances the
 * SpiritData counters, sends element dust on every fourth call, and removes an unowned spirit once
 * the unseen counter reaches DESPAWN_TICKS_WITHOUT_PLAYER. The SpiritData is saved under its own
 * key, and GeckoLib loops a single idle animation.
 */
package com.example.examplemod.entity.spirit;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Elemental Spirit mob — flying entity that wanders around and watches nearby players.
 * Cannot be pushed or leashed and takes no fall damage.
 */
public class SpiritEntity extends PathfinderMob implements GeoEntity {

    // Synced to client so renderers/particle code can tint correctly
    private static final EntityDataAccessor<Integer> ELEMENT =
            SynchedEntityData.m_135353_(SpiritEntity.class, EntityDataSerializers.f_135028_);

    /**
     * 20 * 60 * 5 = 6000 steps of the unseen counter, which rises by one per server m_8119_ call.
     */
    private static final int DESPAWN_TICKS_WITHOUT_PLAYER = 20 * 60 * 5; // 5 min

    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * This is assigned in the constructor body, so it is still null while the superclass
     * constructor runs m_8097_; setElement would fail if called before that point. m_7378_ may
     * later replace it with a loaded instance.
     */
    private SpiritData spiritData;

    // particle tick counter so we don't spawn every tick
    private int particleCooldown = 0;

    public SpiritEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.f_21364_ = 0;
        // m_8097_ ran before this body and set the synced ELEMENT to FOGO, so the random pick is
        // written to it too; else the tick sync would turn every spirit FOGO.
        this.spiritData = new SpiritData(randomElement());
        // The spiritData assignment must come before this call, because setElement also writes
        // into spiritData.
        setElement(this.spiritData.getElement());
    }

    private SpiritElement randomElement() {
        SpiritElement[] vals = SpiritElement.values();
        // When f_19796_ is null the first constant, at index 0, is used.
        return vals[f_19796_ == null ? 0 : f_19796_.m_188503_(vals.length)];
    }

    // ──────────────────────────────────────────────────────────────
    // Attributes
    // ──────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22280_, 0.5D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The constructor body, which runs after this, replaces FOGO with its random pick.
        this.f_19804_.m_135372_(ELEMENT, SpiritElement.FOGO.ordinal());
    }

    public SpiritElement getElement() {
        return SpiritElement.byId(this.f_19804_.m_135370_(ELEMENT));
    }

    public void setElement(SpiritElement element) {
        this.f_19804_.m_135381_(ELEMENT, element.ordinal());
        this.spiritData.setElement(element);
    }

    public SpiritData getSpiritData() { return spiritData; }

    // ──────────────────────────────────────────────────────────────
    // Navigation — flying
    // ──────────────────────────────────────────────────────────────

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    @Override
    protected void m_8099_() {
        // The two goals claim different flags, MOVE and LOOK, so one does not block the other and
        // both can run at once.
        this.f_21345_.m_25352_(1, new SpiritMoveGoal(this));
        this.f_21345_.m_25352_(2, new SpiritIdleGoal(this));
    }

    // ──────────────────────────────────────────────────────────────
    // Behavioural overrides — disable every undesirable interaction
    // ──────────────────────────────────────────────────────────────

    @Override public MobType m_6336_() { return MobType.f_21640_; }

    /** Cannot be pushed. */
    @Override public boolean m_6094_() { return false; }

    /** Takes no fall damage. */
    @Override public boolean m_142535_(float distance, float multiplier, DamageSource src) { return false; }

    /** Spawning is never blocked by obstructions. */
    @Override public boolean m_6914_(LevelReader level) { return true; }

    @Override public boolean m_6573_(Player player) { return false; }

    /** Renders up to 64 blocks away. */
    @Override public boolean m_6783_(double distance) {
        double range = 64.0;
        // The argument is compared with the square of the range, so it acts as a squared distance:
        // 64 blocks gives a limit of 4096.
        return distance < range * range;
    }

    // ──────────────────────────────────────────────────────────────
    // Tick
    // ──────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Sync element to spiritData
        if (spiritData.getElement() != getElement()) {
            spiritData.setElement(getElement());
        }

        // Everything below runs only on the server, so the SpiritData counters and despawning
        // advance only there.
        if (!(m_9236_() instanceof ServerLevel sl)) return;

        spiritData.incrementAge();
        spiritData.incrementTicksSinceSawPlayer();

        // particle aura
        if (particleCooldown-- <= 0) {
            particleCooldown = 3;
            spawnAuraParticles(sl);
        }

        checkSpiritDespawn();
    }

    private void spawnAuraParticles(ServerLevel sl) {
        // The dust options come from the current element, so the aura colour follows any element
        // change.
        DustParticleOptions dust = getElement().particleOptions(1.0f);
        int dots = 3 + f_19796_.m_188503_(3);
        for (int i = 0; i < dots; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double radius = 0.15 + f_19796_.m_188500_() * 0.6;
            double px = m_20185_() + Math.cos(angle) * radius;
            double pz = m_20189_() + Math.sin(angle) * radius;
            double py = m_20186_() + 0.1 + f_19796_.m_188500_() * 0.5;

            // vertical drift upward
            double vy = 0.002 + f_19796_.m_188500_() * 0.004;
            sl.m_8767_(dust, px, py, pz, 0, 0.0, vy, 0.0, 1.0);
        }
    }

    private void checkSpiritDespawn() {
        if (spiritData.hasOwner()) return; // owned spirits never despawn
        // With >=, removal happens on the call where the counter reaches 6000; while
        // SpiritIdleGoal is watching a player it resets the counter to 0 on each of its calls.
        if (spiritData.getTicksSinceSawPlayer() >= DESPAWN_TICKS_WITHOUT_PLAYER) {
            this.m_146870_(); // removes without dying
        }
    }

    // ──────────────────────────────────────────────────────────────
    // NBT persistence
    // ──────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The data is stored as a nested tag, and m_7378_ reads it back from the same key.
        tag.m_128365_("SpiritData", spiritData.save());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key, the constructor's random element and fresh SpiritData remain.
        if (tag.m_128441_("SpiritData")) {
            spiritData = SpiritData.load(tag.m_128469_("SpiritData"));
            // setElement pushes the loaded element into the synced ELEMENT, so clients and the
            // texture pick it up.
            setElement(spiritData.getElement());
        }
    }

    // ──────────────────────────────────────────────────────────────
    // GeckoLib animations
    // ──────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The value 5 is the controller's transition time in GeckoLib.
        controllers.add(new AnimationController<>(this, "idle", 5, this::idleAnimController));
    }

    private PlayState idleAnimController(AnimationState<SpiritEntity> event) {
        // The same looping animation is set on every call and CONTINUE is always returned, so no
        // other animation is ever chosen.
        event.getController().setAnimation(RawAnimation.begin().thenLoop("animation.spirit.idle"));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return animatableCache; }
}
