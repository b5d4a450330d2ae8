// Plain stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: only what the mod calls, for running it here.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private net.minecraft.world.item.Item heldItem = net.minecraft.world.item.Items.f_41852_; // whose modifiers are on
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;
    private double[] lerp;
    private int lerpSteps;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    protected float lastHurt;
    protected boolean f_20899_;
    private float speed;
    protected boolean dead;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private int noJumpDelay;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        this.attributes = new AttributeMap(supplier);
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
        this.m_21153_(this.m_21233_());
        this.m_274367_(0.6F);
        this.f_20885_ = this.m_146908_();
    }

    @Override
    protected void m_8097_() {
    }

    // ---- attributes and health ----

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public float m_21223_() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void m_21153_(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        float health = m_21223_();
        // This stub heals straight away, unlike the game with Forge, whose heal first posts
        // LivingHealEvent, which can cancel the heal or change the amount.
        if (health > 0.0F) m_21153_(health + amount);
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_6040_() {
        return false;
    }

    protected float m_6108_() {
        return 0.8F;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? mainHand : offHand;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) mainHand = stack;
        else offHand = stack;
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    // Each tick, as the game does: when the main hand holds another item, the old item's modifiers go and the new one's come.
    private void swapHeldModifiers() {
        net.minecraft.world.item.Item now = m_21205_().m_41720_();
        if (now == heldItem) return;
        heldItem.heldModifiers(EquipmentSlot.MAINHAND).forEach((attribute, modifier) -> {
            AttributeInstance instance = m_21051_(attribute);
            if (instance != null) instance.m_22120_(modifier.m_22209_());
        });
        now.heldModifiers(EquipmentSlot.MAINHAND).forEach((attribute, modifier) -> {
            AttributeInstance instance = m_21051_(attribute);
            if (instance != null) instance.m_22118_(modifier);
        });
        heldItem = now;
    }

    public void m_6674_(InteractionHand hand) {
        f_20899_ = true;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        // There is no canBeAffected check and no Forge effect event here, so this stub accepts
        // effects that the game turns away, such as poison on an undead mob.
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6386_(this, effect.m_19564_());
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (old.m_19558_(effect)) {
            if (old.m_19564_() != oldAmplifier) old.m_19544_().m_6386_(this, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.m_6385_(this);
        return removed != null;
    }

    public boolean m_21219_() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffect effect : List.copyOf(activeEffects.keySet())) m_21195_(effect);
        return true;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    protected void tickEffects() {
        for (MobEffectInstance inst : List.copyOf(activeEffects.values())) {
            if (!inst.m_19552_(this) && activeEffects.get(inst.m_19544_()) == inst) {
                activeEffects.remove(inst.m_19544_());
                inst.m_19544_().m_6385_(this);
            }
        }
    }

    // ---- damage ----

    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    // Who gets the credit for this entity's death: the player who hurt it lately, else the mob that did.
    @Nullable
    public LivingEntity m_21232_() {
        if (lastHurtByPlayer != null) return lastHurtByPlayer;
        return lastHurtByMob;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return m_6084_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game's hurt, this stub posts no Forge LivingAttackEvent and has no shield
        // blocking, so only invulnerability, a client level, death or fire resistance against fire
        // stops a hit before damage.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (source.isFire() && m_21023_(MobEffects.f_19607_)) return false;
        boolean fullHit = true;
        if (f_19802_ > 10.0F) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
            if (attacker instanceof Player player) {
                lastHurtByPlayer = player;
                lastHurtByPlayerTime = 100;
            }
        }
        if (fullHit) {
            f_19864_ = true;
            Entity direct = source.m_7640_();
            if (direct != null) {
                double dx = direct.m_20185_() - m_20185_();
                double dz = direct.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }
                m_147240_(0.4, dx, dz);
            }
        }
        if (m_21224_()) m_6667_(source);
        return true;
    }

    // Forge's LivingHurtEvent (a cancel or a new amount), then armor as the game counts it, then the health loss.
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        // Armor and toughness are the only reduction in this stub; the game also applies the
        // resistance effect, enchantment protection and absorption, and posts Forge's
        // LivingDamageEvent before health is lost.
        if (!source.bypassesArmor()) {
            float armor = (float) m_21133_(Attributes.f_22284_);
            float toughness = attributes.m_22146_(Attributes.f_22285_) != null ? (float) m_21133_(Attributes.f_22285_) : 0.0F;
            float f = 2.0F + toughness / 4.0F;
            float g = Math.max(armor - amount / f, armor * 0.2F);
            g = Math.min(g, 20.0F);
            amount = amount * (1.0F - g / 25.0F);
        }
        if (amount <= 0.0F) return;
        m_21153_(m_21223_() - amount);
    }

    // Forge's LivingDeathEvent first: a cancelled event returns before the entity is marked dead.
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // This stub only sets the flag, unlike the game's die, which also credits the killer,
        // drops loot and tells clients of the death.
        dead = true;
    }

    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    public void m_147240_(double strength, double x, double z) {
        // This stub posts no Forge LivingKnockBackEvent, unlike the game's knockback, so nothing
        // can cancel or change the push.
        AttributeInstance resistance = m_21051_(Attributes.f_22278_);
        strength *= 1.0 - (resistance != null ? resistance.m_22135_() : 0.0);
        if (strength <= 0.0) return;
        Vec3 v = m_20184_();
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-4) return;
        double kx = x / len * strength;
        double kz = z / len * strength;
        m_20334_(v.f_82479_ / 2.0 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // This stub uses a fixed safe distance of 3 blocks and posts no LivingFallEvent, unlike
        // the game, which also lowers the damage by the jump boost effect; for example, a
        // 5.2-block fall with multiplier 1 gives ceil(2.2) = 3 damage.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // Eye to eye with no block in between (within 128 blocks).
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    // /kill: a hit nothing can survive (it still goes through hurt, so an entity may refuse it).
    @Override
    public void m_6074_() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    // ---- rotation ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    @Override
    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? f_20885_ : f_20886_ + (f_20885_ - f_20886_) * partialTick;
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) swapHeldModifiers();
        m_8107_();
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        f_267362_.m_267566_(Math.min(moved * 4.0F, 1.0F), 0.4F);
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
    }

    @Override
    public void m_6075_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_6075_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (m_5842_() && !m_6040_() && !m_21023_(MobEffects.f_19608_)) {
                m_20301_(m_20146_() - 1);
                if (m_20146_() == -20) {
                    m_20301_(0);
                    m_6469_(m_269291_().drown(), 2.0F);
                }
            } else if (m_20146_() < m_6062_()) {
                m_20301_(Math.min(m_20146_() + 4, m_6062_()));
            }
        }
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_21224_()) m_6153_();
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        if (!m_9236_().f_46443_) tickEffects();
    }

    protected boolean m_6107_() {
        return m_21224_();
    }

    // A client copy moves to the position the server sent over the given number of ticks, as the game's lerp does.
    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        lerp = new double[] {x, y, z, yRot, xRot};
        lerpSteps = steps;
    }

    // Movement for the tick: a client copy's move to where the server put it, AI on the server, then the jump, then
    // travel with the inputs.
    public void m_8107_() {
        if (lerpSteps > 0) {
            m_6034_(m_20185_() + (lerp[0] - m_20185_()) / lerpSteps, m_20186_() + (lerp[1] - m_20186_()) / lerpSteps,
                    m_20189_() + (lerp[2] - m_20189_()) / lerpSteps);
            m_146922_(m_146908_() + wrapDegrees((float) lerp[3] - m_146908_()) / lerpSteps);
            m_146926_(m_146909_() + ((float) lerp[4] - m_146909_()) / lerpSteps);
            --lerpSteps;
        }
        if (noJumpDelay > 0) --noJumpDelay;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0.0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0.0 : v.f_82480_,
                Math.abs(v.f_82481_) < 0.003 ? 0.0 : v.f_82481_);
        if (m_6107_()) {
            f_20899_ = false;
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (!m_9236_().f_46443_) {
            m_6140_();
        }
        if (f_20899_ && m_20069_()) {
            m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
        } else if (f_20899_ && m_20096_() && noJumpDelay == 0) {
            m_6135_();
            noJumpDelay = 10;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        if (!m_9236_().f_46443_) {
            if (m_146890_() && f_19797_ % 40 == 0) m_6469_(m_269291_().freeze(), 1.0F);
            m_146917_(Math.max(0, m_146888_() - 2));
            for (Entity other : m_9236_().m_45933_(this, m_20191_())) {
                if (other.m_6094_()) m_7334_(other);
            }
        }
    }

    protected void m_6140_() {
    }

    protected void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
    }

    public void m_6862_(boolean jumping) {
        f_20899_ = jumping;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        f_20902_ = zza;
    }

    public void m_21567_(float yya) {
        f_20901_ = yya;
    }

    // Ground: input scaled by speed, friction 0.546, gravity 0.08 (0.02 in air). Without gravity (flyers): input (its
    // vertical part too) scaled by the flying speed 0.02 off the ground, drag 0.91.
    public void m_7023_(Vec3 input) {
        if (m_9236_().f_46443_) return; // a client copy goes where the server puts it (lerpTo)
        if (m_20068_()) {
            moveRelative(m_20096_() ? speed : 0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.91));
            return;
        }
        boolean water = m_20069_();
        // This stub fixes ground friction at 0.546 (the game's default block friction 0.6 times
        // 0.91), unlike the game, which reads it from the block below, so ice or slime act as
        // plain ground here; slow falling does not lower gravity in this stub either.
        float friction = water ? m_6108_() : m_20096_() ? 0.546F : 0.91F;
        moveRelative(water ? 0.02F : m_20096_() ? speed : 0.02F, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - (water ? 0.02 : 0.08)) * (water ? 0.8 : 0.98), v.f_82481_ * friction);
    }

    protected void moveRelative(float amount, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        float sin = (float) Math.sin(m_146908_() * ((float) Math.PI / 180F));
        float cos = (float) Math.cos(m_146908_() * ((float) Math.PI / 180F));
        m_20256_(m_20184_().m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
    }

    // ---- data ----

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
        tag.m_128365_("Attributes", attributes.m_22180_());
        ListTag effects = new ListTag();
        for (MobEffectInstance inst : activeEffects.values()) effects.add(inst.m_19555_(new CompoundTag()));
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Attributes")) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance inst = MobEffectInstance.m_19560_(effects.m_128728_(i));
            if (inst != null) m_7292_(inst);
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
