/*
 * Runs a cultist's combat each tick against whatever m_5448_() returns. Within melee range it
 * strikes. Otherwise, if the cultist has fire power and is within 16 blocks, it starts a charge: a
 * FireOrbEntity is spawned and kept beside the cultist until m_6504_ fires. One cooldown counter
 * gates both attack kinds. While chargeTicksRemaining is 0 or more, every tick goes only to
 * tickCharge. discardChargingOrb ends a charge in every case (shot, abort, goal stop): it removes
 * the orb, resets the counter and clears the cultist's synced charging flag.
 */
package com.example.examplemod.entity.hostile;

import com.example.examplemod.entity.projectile.FireOrbEntity;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class CultistAttackGoal extends Goal {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final double MELEE_RANGE = 2.5;
    private static final double MAX_RANGE = 16.0;
    private static final int MELEE_COOLDOWN_TICKS = 20;
    private static final int RANGED_COOLDOWN_TICKS = 60;
    /**
     * Decremented once per tickCharge call and the shot fires when it reaches 0, so a charge
     * started on one tick fires 21 ticks later.
     */
    private static final int CHARGE_TICKS = 21;

    private final CultistEntity cultist;
    private int attackCooldown = 0;
    /**
     * -1 means no charge in progress; any value of 0 or more sends m_8037_ straight into
     * tickCharge.
     */
    private int chargeTicksRemaining = -1;
    private FireOrbEntity chargingOrb;
    private LivingEntity chargeTarget;

    public CultistAttackGoal(CultistEntity cultist) {
        this.cultist = cultist;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = cultist.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_();
    }

    @Override
    public void m_8041_() {
        cultist.m_21573_().m_26573_();
        this.discardChargingOrb();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = cultist.m_5448_();
        if (target == null) return;

        double distanceSq = cultist.m_20280_(target);
        cultist.m_21563_().m_24960_(target, 30f, 30f);

        // The cooldown keeps falling during a charge, but tickCharge overwrites it with 60 when
        // the shot fires.
        if (attackCooldown > 0) attackCooldown--;

        // Durante carregamento, o orbe acompanha o braço.
        if (chargeTicksRemaining >= 0) {
            this.tickCharge(target);
            return;
        }

        // Squared ranges avoid a square root: distanceSq is compared with 6.25 (2.5²) and 256
        // (16²).
        if (distanceSq <= (MELEE_RANGE * MELEE_RANGE)) {
            cultist.m_21573_().m_26573_();
            if (attackCooldown <= 0) {
                cultist.m_7327_(target);
                attackCooldown = MELEE_COOLDOWN_TICKS;
            }
        } else if (cultist.hasFirePower() && distanceSq <= (MAX_RANGE * MAX_RANGE)) {
            cultist.m_21573_().m_5624_(target, 1.0);
            if (attackCooldown <= 0) {
                // Only the shared cooldown gates a new charge, so a melee strike, which sets it to
                // 20, also delays the next charge by up to 20 ticks.
                this.startCharge(target);
            }
        } else {
            cultist.m_21573_().m_5624_(target, 1.0);
        }
    }

    private void startCharge(LivingEntity target) {
        this.chargeTicksRemaining = CHARGE_TICKS;
        this.chargeTarget = target;
        this.chargingOrb = new FireOrbEntity(
                cultist.m_9236_(),
                getChargePosition(),
                0.22f,
                cultist
        );
        cultist.m_9236_().m_7967_(chargingOrb);
        cultist.setCharging(true);
        LOGGER.info("[DEBUG] startCharge chamado - isCharging agora = " + cultist.isCharging());
    }

    private void tickCharge(LivingEntity target) {
        if (chargingOrb == null || !chargingOrb.m_6084_()) {
            // An orb removed from outside abandons the charge without a shot, and the synced
            // charging flag is cleared so the animation stops.
            this.discardChargingOrb();
            return;
        }

        if (!cultist.m_6084_() || cultist.m_213877_()) {
            this.discardChargingOrb();
            return;
        }

        Vec3 pos = this.getChargePosition();
        // The orb is moved before the countdown, so it is repositioned even on the tick it is
        // discarded.
        chargingOrb.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        chargeTicksRemaining--;
        if (chargeTicksRemaining <= 0) {
            // The orb is removed before m_6504_ creates the separate fireball, then the 60-tick
            // cooldown holds off the next charge.
            this.discardChargingOrb();
            cultist.m_6504_(target, 1.0f);
            attackCooldown = RANGED_COOLDOWN_TICKS;
        }
    }

    private void discardChargingOrb() {
        if (chargingOrb != null) {
            chargingOrb.m_146870_();
            chargingOrb = null;
        }
        // Reset even when no orb exists, so any call here guarantees the next tick leaves charge
        // mode.
        this.chargeTicksRemaining = -1;
        cultist.setCharging(false);
    }

    private Vec3 getChargePosition() {
        Vec3 look = cultist.m_20154_();
        // Horizontal perpendicular of the look vector: look (0,0,1) gives (-1,0,0).
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_).m_82541_();

        // With look (0,0,1), the orb sits 1.15 × m_20192_() above the base position, 0.35 toward
        // -x and 0.25 toward +z.
        double altura = cultist.m_20192_() * 1.15;
        double lado = 0.35;
        double frente = 0.25;

        return cultist.m_20182_()
                .m_82520_(0.0, altura, 0.0)
                .m_82520_(right.f_82479_ * lado, 0.0, right.f_82481_ * lado)
                .m_82520_(look.f_82479_ * frente, 0.0, look.f_82481_ * frente);
    }
}
