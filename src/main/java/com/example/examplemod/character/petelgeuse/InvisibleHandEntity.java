/*
 * Server-driven invisible strike: a hand built by create() flies from startPos to targetPos over
 * travelTicks on an ease-in curve, dropping purple dust on even ticks. On the tick it arrives it
 * calls strike(). That sets the synced STRIKING flag, bursts particles and sound, and applies the
 * action to each living non-owner entity in a cube around the hand; BREAK_BLOCKS also destroys
 * nearby blocks. The entity then lingers four ticks and discards itself. Flight state exists only
 * in fields set by create().
 */
package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.effects.EffectEngine;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class InvisibleHandEntity extends Entity {

    /** Effect applied to the entities caught in the strike. */
    public enum Action {
        ATTACK,
        PUSH,
        LIFT,
        BREAK_BLOCKS,
        CRUSH,
        GRAB
    }

    private static final Vector3f VOID_PURPLE = new Vector3f(0.35f, 0.05f, 0.5f);
    private static final Vector3f VOID_PURPLE_BRIGHT = new Vector3f(0.55f, 0.1f, 0.7f);

    /**
     * Defaults to false in m_8097_; strike sets it true once and nothing clears it.
     */
    private static final EntityDataAccessor<Boolean> STRIKING =
            SynchedEntityData.m_135353_(InvisibleHandEntity.class, EntityDataSerializers.f_135035_);

    private Vec3 startPos = Vec3.f_82478_;
    private Vec3 targetPos = Vec3.f_82478_;
    private Action action = Action.ATTACK;
    private float damage = 5.0F;
    private int travelTicks = 10;

    private int elapsedTicks = 0;
    private int strikeTicksRemaining = 0;
    private LivingEntity ownerEntity;
    /**
     * Read only by the GRAB action; it stays 0 unless setGrabDurationTicks is called before the
     * hand strikes.
     */
    private int grabDurationTicks = 0;
    public void setGrabDurationTicks(int ticks) {
        this.grabDurationTicks = ticks;
    }

    public InvisibleHandEntity(EntityType<? extends InvisibleHandEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
        this.f_19811_ = true;
    }

    /** Server-side factory. */
    public static InvisibleHandEntity create(Level level, LivingEntity owner,
                                             Vec3 start, Vec3 target, Action action,
                                             float damage, int travelTicks) {
        InvisibleHandEntity hand = new InvisibleHandEntity(ExampleMod.INVISIBLE_HAND.get(), level);
        hand.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
        hand.startPos = start;
        hand.targetPos = target;
        hand.action = action;
        hand.damage = damage;
        // Clamped to at least 1 because tick divides elapsedTicks by travelTicks.
        hand.travelTicks = Math.max(1, travelTicks);
        hand.ownerEntity = owner;
        return hand;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(STRIKING, false);
    }

    public boolean isStriking() {
        return this.f_19804_.m_135370_(STRIKING);
    }

    private void setStriking(boolean v) {
        this.f_19804_.m_135381_(STRIKING, v);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        this.elapsedTicks++;
        if (elapsedTicks <= travelTicks) {
            // For travelTicks 10, tick 5 gives t = 0.5² = 0.25, a quarter of the way; tick 10
            // gives t = 1, exactly at the target, and strike fires that same tick.
            float t = (float) elapsedTicks / (float) travelTicks;
            // Ease-in so it accelerates toward the impact.
            t = t * t;
            Vec3 pos = startPos.m_165921_(targetPos, t);
            this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

            if (elapsedTicks % 2 == 0) {
                EffectEngine.dust(sl, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        VOID_PURPLE, 0.7f, 2, 0.12, 0.0);
            }

            if (elapsedTicks >= travelTicks) {
                strike(sl);
            }
        } else {
            // After the strike this counts 4, 3, 2, 1 down to 0, so the entity is discarded on the
            // fourth tick after impact.
            strikeTicksRemaining--;
            if (strikeTicksRemaining <= 0) {
                this.m_146870_();
            }
        }
    }

    private void strike(ServerLevel sl) {
        this.setStriking(true);
        this.strikeTicksRemaining = 4;

        EffectEngine.dust(sl, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                VOID_PURPLE_BRIGHT, 1.4f, 18, 0.4, 0.05);
        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_215778_, SoundSource.HOSTILE, 1.0F, 0.7F);

        // A 2.2-block cube centred on the hand's position at impact; the owner and dead entities
        // are filtered out.
        AABB hitBox = new AABB(
                this.m_20185_() - 1.1, this.m_20186_() - 1.1, this.m_20189_() - 1.1,
                this.m_20185_() + 1.1, this.m_20186_() + 1.1, this.m_20189_() + 1.1
        );
        List<LivingEntity> targets = sl.m_6443_(LivingEntity.class, hitBox,
                e -> e != this.ownerEntity && e.m_6084_());

        for (LivingEntity target : targets) {
            applyAction(target);
        }

        // Blocks break after entities are hit, around the block containing the hand.
        if (action == Action.BREAK_BLOCKS) {
            BlockPos strikeCenter = this.m_20183_();
            EffectEngine.destroyArea(sl, strikeCenter, 1);
            EffectEngine.groundDebris(sl, strikeCenter, 10);
        }
    }

    private void applyAction(LivingEntity target) {
        // A hand built through the constructor rather than create() has no owner, so it hits
        // nothing.
        if (ownerEntity == null) return;

        switch (action) {
            // With damage 5: ATTACK and CRUSH deal 5, PUSH 2.5, LIFT 2 and BREAK_BLOCKS 1.5; GRAB
            // deals nothing here and passes the full value to the grab manager.
            case ATTACK, CRUSH -> target.m_6469_(
                    ownerEntity.m_269291_().m_269425_(), damage);
            case PUSH -> {
                target.m_6469_(ownerEntity.m_269291_().m_269425_(), damage * 0.5F);
                // Unit vector from the hand to the target; only its horizontal parts scale the
                // knockback, and a fixed 0.3 is added upward.
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                target.m_20256_(target.m_20184_()
                        .m_82520_(dir.f_82479_ * 1.2, 0.3, dir.f_82481_ * 1.2));
                // Marks the target so its changed velocity is sent to clients.
                target.f_19864_ = true;
            }
            case LIFT -> {
                target.m_6469_(ownerEntity.m_269291_().m_269425_(), damage * 0.4F);
                target.m_20256_(target.m_20184_().m_82520_(0, 0.9, 0));
                target.f_19864_ = true;
            }
            case BREAK_BLOCKS -> {
                target.m_6469_(ownerEntity.m_269291_().m_269425_(), damage * 0.3F);
            }
            case GRAB -> {
                PetelgeuseGrabManager.start(target, ownerEntity, grabDurationTicks, damage);
            }
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7334_(Entity entity) {}

    /**
     * Nothing is read or written here, so a reloaded hand keeps its default fields and has no
     * owner.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}
}
