package com.example.examplemod.character.petelgeuse;

import com.example.examplemod.effects.EffectEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Holds entities grabbed by invisible hands.
 *
 * <p>Each tick, for every held entity:
 * <ul>
 *   <li>Horizontal motion and upward velocity are cancelled; movement speed is locked by an attribute modifier.</li>
 *   <li>Every {@value DAMAGE_INTERVAL_TICKS} ticks, deals {@code damagePerInterval} damage.</li>
 * </ul>
 *
 * <p>On release, the speed lock is removed and the entity is flung in a random horizontal direction.
 */
public final class PetelgeuseGrabManager {

    /**
     * Every grab uses this one UUID, so applySpeedLock can find the lock and remove it, and an
     * entity never carries two of these modifiers.
     */
    private static final UUID GRAB_SPEED_MODIFIER = UUID.fromString("c3d4e5f6-0002-4000-9000-000000000002");
    private static final Vector3f VOID_PURPLE = new Vector3f(0.35f, 0.05f, 0.5f);
    /** Damage tick interval (in gameplay ticks). */
    private static final int DAMAGE_INTERVAL_TICKS = 10;
    /** Fling direction is uniform 360° in the XZ plane. */
    private static final Random RANDOM = new Random();

    /**
     * This list is shared by all casters and levels. start merges repeats, so a target appears in
     * it at most once. Lookups are linear scans that compare by reference.
     */
    private static final List<Grab> ACTIVE = new ArrayList<>();

    private PetelgeuseGrabManager() {}

    private static class Grab {
        final LivingEntity target;
        final LivingEntity owner;
        final float damagePerInterval;
        int ticksRemaining;
        int damageTickCounter = 0;

        Grab(LivingEntity target, LivingEntity owner, int durationTicks, float damagePerInterval) {
            this.target = target;
            this.owner = owner;
            this.ticksRemaining = durationTicks;
            this.damagePerInterval = damagePerInterval;
        }
    }

    /**
     * Adds {@code target} to the grab list (or extends duration if already held).
     */
    public static void start(LivingEntity target, LivingEntity owner, int durationTicks, float damagePerInterval) {
        // If already held, extend duration instead of stacking.
        for (Grab grab : ACTIVE) {
            // Matching compares references. The first grab's owner and damage stay in force. Only
            // the duration can change, and it can grow but never shrink: 12 left with a new 40
            // gives 40, while 50 left with a new 40 stays 50.
            if (grab.target == target) {
                grab.ticksRemaining = Math.max(grab.ticksRemaining, durationTicks);
                return;
            }
        }
        // The lock is added only when the entry is new, so a repeat grab does not add it again.
        applySpeedLock(target, true);
        ACTIVE.add(new Grab(target, owner, durationTicks, damagePerInterval));
    }

    /** True while the target is held by this manager. */
    public static boolean isGrabbed(LivingEntity entity) {
        for (Grab grab : ACTIVE) {
            if (grab.target == entity) return true;
        }
        return false;
    }

    /** Removes any existing grab speed modifier and, if {@code locked}, adds one that zeroes movement speed. */
    private static void applySpeedLock(LivingEntity target, boolean locked) {
        AttributeInstance instance = target.m_21051_(Attributes.f_22279_);
        if (instance == null) return;
        // The old modifier is removed before the new one is added, so only one modifier with this
        // UUID exists. An attribute instance refuses a modifier whose UUID is already present.
        AttributeModifier existing = instance.m_22111_(GRAB_SPEED_MODIFIER);
        if (existing != null) {
            instance.m_22130_(existing);
        }
        if (locked) {
            // MULTIPLY_TOTAL multiplies the final value by (1 + amount). An amount of -1.0
            // therefore leaves zero speed, whatever other modifiers apply.
            instance.m_22118_(new AttributeModifier(GRAB_SPEED_MODIFIER, "petelgeuse_grab_lock", -1.0,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Removes the speed lock and flings the entity in a random horizontal direction with a small upward boost.
     */
    private static void release(Grab grab) {
        // The unlock runs before the level check, so the speed lock comes off even when no fling
        // follows.
        applySpeedLock(grab.target, false);
        if (!(grab.target.m_9236_() instanceof ServerLevel sl)) return;

        double angle = RANDOM.nextDouble() *Math.PI * 2;
        // Horizontal speed falls between 0.8 and 1.2 per tick. The vertical kick is always 0.6.
        double horizontalSpeed = 0.8 + RANDOM.nextDouble() * 0.4;
        grab.target.m_20334_(Math.cos(angle) * horizontalSpeed, 0.6, Math.sin(angle) * horizontalSpeed);
        grab.target.f_19864_ = true;

        Vec3 burstPos = grab.target.m_20182_().m_82520_(0, grab.target.m_20206_() * 0.5, 0);
        // Light visual pop on release.
        EffectEngine.dust(sl, burstPos.f_82479_, burstPos.f_82480_, burstPos.f_82481_,
                VOID_PURPLE, 1.3f, 15, 0.5, 0.05);
    }

    /**
     * Server tick: pins held entities in place, shows a particle trail, periodically damages them,
     * and releases them when their duration runs out.
     */
    public static void tick() {
        if (ACTIVE.isEmpty()) return;
        Iterator<Grab> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Grab grab = it.next();
            // Dead or removed targets leave the list without the release fling. Removing through
            // the iterator avoids a ConcurrentModificationException.
            if (!grab.target.m_6084_() || grab.target.m_213877_()) {
                it.remove();
                continue;
            }
            if (!(grab.target.m_9236_() instanceof ServerLevel sl)) {
                it.remove();
                continue;
            }

            // Pin horizontally and cancel upward velocity every tick so jumps can't escape; falling is still allowed.
            grab.target.m_20334_(0,
                    grab.target.m_20184_().f_82480_ > 0 ? 0 : grab.target.m_20184_().f_82480_, 0);
            // Marked for sending, so a held player's own client is pinned too.
            grab.target.f_19864_ = true;
            // Purple trail particle at chest height every other tick.
            if (grab.target.f_19797_ % 2 == 0) {
                Vec3 chest = grab.target.m_20182_().m_82520_(0, grab.target.m_20206_() * 0.5, 0);
                EffectEngine.dust(sl, chest.f_82479_, chest.f_82480_, chest.f_82481_,
                        VOID_PURPLE, 1.0f, 3, 0.3, 0.01);
            }

            // Damage every DAMAGE_INTERVAL_TICKS ticks.
            grab.damageTickCounter++;
            // The counter increases before the check, so the first hit lands on the 10th held
            // tick. A 30-tick grab hits at ticks 10, 20 and 30, and the last hit falls on the same
            // tick as the release.
            if (grab.damageTickCounter >= DAMAGE_INTERVAL_TICKS) {
                grab.damageTickCounter = 0;
                grab.target.m_6469_(grab.owner.m_269291_().m_269425_(), grab.damagePerInterval);
            }

            // The decrement comes after pinning and damage. A duration of 0 or less still gets one
            // tick of pinning before release.
            grab.ticksRemaining--;
            if (grab.ticksRemaining <= 0) {
                release(grab);
                it.remove();
            }
        }
    }
}
