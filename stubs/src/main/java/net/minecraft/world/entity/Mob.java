// Plain stand-in for Minecraft's net.minecraft.world.entity.Mob: only what the mod calls, for running it here.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Integer> DATA_MOB_FLAGS_ID = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135028_);
    private static final int FLAG_NOAI = 1;
    private static final int FLAG_AGGRESSIVE = 4;

    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    private final BodyRotationControl bodyRotationControl;
    protected PathNavigation f_21344_;
    protected int f_21364_;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    protected int noActionTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_19804_.m_135372_(DATA_MOB_FLAGS_ID, 0);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.bodyRotationControl = this.m_7560_();
        this.f_21344_ = this.m_6037_(level);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    protected BodyRotationControl m_7560_() {
        return new BodyRotationControl(this);
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22266_(Attributes.f_22282_);
    }

    // The block below must let this type spawn on it.
    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType,
                                    BlockPos pos, RandomSource random) {
        BlockPos below = pos.m_7495_();
        // The spawn type is never read here, while Minecraft lets a spawner spawn through without
        // checking the block below.
        return level.m_8055_(below).m_60643_(level, below, type);
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag dataTag) {
        // Returns the given data and changes nothing, whereas Minecraft also adds a random
        // follow-range bonus and may make the mob left-handed.
        return spawnGroupData;
    }

    // ---- controls ----

    public LookControl m_21563_() {
        return f_21365_;
    }

    public MoveControl m_21566_() {
        return f_21342_;
    }

    public JumpControl m_21569_() {
        return f_21343_;
    }

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public int m_8085_() {
        return 40;
    }

    public int m_8132_() {
        return 75;
    }

    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        m_21564_(speed);
    }

    // ---- target and combat ----

    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return (f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & FLAG_AGGRESSIVE) != 0;
    }

    public void m_21561_(boolean aggressive) {
        setMobFlag(FLAG_AGGRESSIVE, aggressive);
    }

    public boolean m_21525_() {
        return (f_19804_.m_135370_(DATA_MOB_FLAGS_ID) & FLAG_NOAI) != 0;
    }

    public void m_21557_(boolean noAi) {
        setMobFlag(FLAG_NOAI, noAi);
    }

    private void setMobFlag(int bit, boolean on) {
        int flags = f_19804_.m_135370_(DATA_MOB_FLAGS_ID);
        f_19804_.m_135381_(DATA_MOB_FLAGS_ID, on ? flags | bit : flags & ~bit);
    }

    // Attack damage (plus a held sword's), with the attack knockback attribute.
    @Override
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        ItemStack held = m_21205_();
        // A held sword's damage is added by hand here, while Minecraft gets weapon damage through
        // the item's attribute modifiers and also adds enchantment damage and knockback bonuses.
        if (held.m_41720_() instanceof SwordItem sword) damage += sword.m_43299_();
        float knockback = m_21051_(Attributes.f_22282_) != null ? (float) m_21133_(Attributes.f_22282_) : 0.0F;
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                float yaw = m_146908_() * ((float) Math.PI / 180F);
                living.m_147240_(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                m_20334_(m_20184_().f_82479_ * 0.6, m_20184_().f_82480_, m_20184_().f_82481_ * 0.6);
            }
        }
        return hurt;
    }

    public int m_21216_() {
        return noActionTime;
    }

    public boolean m_6573_(Player player) {
        // Always true in this stub, while Minecraft refuses a mob that is already leashed or is an
        // Enemy.
        return true;
    }

    public boolean m_6914_(LevelReader level) {
        return level.m_45784_(this);
    }

    // ---- leash: a player's lead, held by the player; given back when let go (no item entities here) ----

    @Nullable private Entity leashHolder;

    // interact: the holder lets the leash go; a lead in hand leashes a mob that can be leashed
    @Override
    public net.minecraft.world.InteractionResult m_6096_(Player player, net.minecraft.world.InteractionHand hand) {
        if (!m_6084_()) return net.minecraft.world.InteractionResult.PASS;
        if (leashHolder == player) {
            m_21455_(true, !player.m_150110_().f_35937_);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42655_) && m_6573_(player) && !m_21523_()) {
            m_21463_(player, true);
            stack.m_41774_(1);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        return net.minecraft.world.InteractionResult.PASS;
    }

    public boolean m_21523_() {
        return leashHolder != null;
    }

    @Nullable
    public Entity m_21524_() {
        return leashHolder;
    }

    public void m_21463_(Entity holder, boolean broadcast) {
        // The broadcast flag is ignored, so no leash link packet is sent as Minecraft does on the
        // server.
        leashHolder = holder;
    }

    public void m_21455_(boolean broadcast, boolean dropLead) {
        // The lead goes straight into the player's inventory, while Minecraft drops it as an item
        // entity at the mob.
        if (dropLead && leashHolder instanceof Player player) player.m_150109_().m_36054_(new ItemStack(net.minecraft.world.item.Items.f_42655_));
        leashHolder = null;
    }

    // The leash breaks when either end dies or leaves.
    protected void tickLeash() {
        if (!m_6084_() || !leashHolder.m_6084_() || leashHolder.m_213877_() || leashHolder.m_9236_() != m_9236_()) m_21455_(true, true);
    }

    // ---- persistence ----

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    // Monsters go in peaceful; others far (over 128 blocks) from every player go, or now and then past 32 once idle.
    public void m_6043_() {
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && this instanceof Enemy) {
            m_146870_();
            return;
        }
        if (persistenceRequired) {
            noActionTime = 0;
            return;
        }
        double nearest = Double.MAX_VALUE;
        for (Player player : m_9236_().m_6907_()) {
            if (player.m_6084_()) nearest = Math.min(nearest, m_20280_(player));
        }
        if (nearest == Double.MAX_VALUE) return;
        if (nearest > 128 * 128 && m_6785_(nearest)) {
            m_146870_();
        } else if (noActionTime > 600 && f_19796_.m_188503_(800) == 0 && nearest > 32 * 32 && m_6785_(nearest)) {
            m_146870_();
        } else if (nearest < 32 * 32) {
            noActionTime = 0;
        }
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && leashHolder != null) tickLeash();
        if (!m_9236_().f_46443_ && !m_213877_()) m_6043_();
    }

    @Override
    protected boolean m_6107_() {
        return super.m_6107_() || m_21525_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_21525_()) bodyRotationControl.m_8121_();
    }

    // Goals (full selection every other tick, every-tick goals in between), navigation, then the controls.
    @Override
    protected void m_6140_() {
        ++noActionTime;
        if ((f_19797_ + m_19879_()) % 2 != 0 && f_19797_ > 1) {
            f_21346_.m_186081_(false);
            f_21345_.m_186081_(false);
        } else {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        f_21344_.m_7638_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    // ---- data ----

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only these two flags are saved beyond the superclass data; Minecraft also stores
        // equipment, drop chances, the leash, left-handedness and loot pickup.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", m_21525_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        m_21557_(tag.m_128471_("NoAI"));
    }
}
