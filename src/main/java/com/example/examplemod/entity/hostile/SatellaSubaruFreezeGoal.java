package com.example.examplemod.entity.hostile;

import com.example.examplemod.effects.ModParticles;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

/**
 * Enquanto a Satella nao tem alvo e existe um Subaru no mundo, ela vai ate
 * ele, mantem o olhar preso nele e o paralisa quando encosta.
 */
public class SatellaSubaruFreezeGoal extends Goal {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final double HUG_DISTANCE = 0.9;
    /**
     * Must stay equal to HUG_DISTANCE squared (0.9 * 0.9 = 0.81), because the tick compares it
     * against squared distances.
     */
    private static final double HUG_DISTANCE_SQ = 0.81;
    private static final int PROGRESS_CHECK_INTERVAL = 20;
    /**
     * Each failing check adds 20, so eight failing checks in a row (8 * 20 = 160) trigger the
     * teleport.
     */
    private static final int NO_PROGRESS_LIMIT_TICKS = 160;

    private static final int SHADOW_PARTICLES_PER_TICK = 4;

    private final SatellaEntity mob;
    private Player frozenTarget;
    /**
     * MAX_VALUE makes the first check after a start always count as progress.
     */
    private double lastCheckedDistSq = Double.MAX_VALUE;
    private int noProgressTicks = 0;
    private int progressCheckCooldown = 0;

    public SatellaSubaruFreezeGoal(SatellaEntity mob) {
        this.mob = mob;
        // Claims MOVE and LOOK, so goals needing either flag cannot run alongside this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starts only when the satella has no target. The first matching player in iteration order
        // is remembered.
        if (mob.m_5448_() != null) return false;
        for (Player candidate : mob.m_9236_().m_6907_()) {
            if (SatellaEntity.isSubaru(candidate)) {
                this.frozenTarget = candidate;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        // Ter um alvo sempre corta o congelamento - perseguicao normal assume
        if (mob.m_5448_() != null) return false;
        // The remembered player is not searched for again. If he fails either check, the goal ends
        // and a new search happens only on the next start.
        return frozenTarget != null && frozenTarget.m_6084_() && SatellaEntity.isSubaru(frozenTarget);
    }

    @Override
    public void m_8056_() {
        // Garante que ao entrar no modo congelado ela nao vai atacar ninguem
        mob.m_6710_(null);
        // Resets progress tracking so a distance left from an earlier run cannot cause an early
        // teleport.
        lastCheckedDistSq = Double.MAX_VALUE;
        noProgressTicks = 0;
        progressCheckCooldown = 0;
    }

    @Override
    public void m_8037_() {
        if (frozenTarget == null) return;

        double distSq = mob.m_20280_(frozenTarget);
        if (distSq > HUG_DISTANCE_SQ) {
            // Avanca em direcao ao Subaru. Correndo se ele esta bem longe,
            // devagar quando ja esta perto.
            double approachSpeed = distSq > 3.0 * 3.0 ? 1.0 : 0.4;
            mob.m_21573_().m_5624_(frozenTarget, approachSpeed);
            // Progress is tracked only while approaching. The hug branch zeroes noProgressTicks
            // instead, so standing next to the target never teleports.
            checkProgress(distSq);
        } else {
            // Encostada no Subaru: PARA e paralisa, em vez de continuar
            // andando em direcao a ele - a entidade so volta a se mexer
            // depois que surgir distancia entre os dois.
            mob.m_21573_().m_26573_();
            noProgressTicks = 0;
            paralyzeAndSurround();
        }
        // The gaze is kept on the target every tick, in both branches.
        mob.m_21563_().m_24960_(frozenTarget, mob.m_8085_(), mob.m_8132_());
    }

    /**
     * Se a distancia pro alvo nao diminui por NO_PROGRESS_LIMIT_TICKS ticks,
     * teleporta a Satella pro lado do alvo, atravessando o que estiver
     * bloqueando o caminho.
     */
    private void checkProgress(double currentDistSq) {
        // After a check sets the cooldown to 20, the next 20 calls only decrement it. Checks
        // therefore run once every 21 approaching ticks.
        if (progressCheckCooldown > 0) {
            progressCheckCooldown--;
            return;
        }
        progressCheckCooldown = PROGRESS_CHECK_INTERVAL;

        // Progress means the squared distance shrank by more than 1.0 since the last check. For
        // example, 25.0 to 23.5 counts, while 25.0 to 24.5 does not.
        if (currentDistSq < lastCheckedDistSq - 1.0) {
            noProgressTicks = 0;
        } else {
            noProgressTicks += PROGRESS_CHECK_INTERVAL;
        }
        lastCheckedDistSq = currentDistSq;

        // The counter restarts after a teleport, so another teleport needs eight more failing
        // checks.
        if (noProgressTicks >= NO_PROGRESS_LIMIT_TICKS) {
            emergencyTeleportToTarget();
            noProgressTicks = 0;
        }
    }

    private void emergencyTeleportToTarget() {
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        LOGGER.warn("[DEBUG] SatellaSubaruFreezeGoal: sem progresso ha muito tempo - teleporte de emergencia pro Subaru");

        Vec3 targetPos = frozenTarget.m_20182_();
        // The landing column is one block toward +X from the target's block. The height keeps the
        // target's exact y.
        BlockPos landing = new BlockPos(
                (int) Math.floor(targetPos.f_82479_) + 1,
                (int) Math.floor(targetPos.f_82480_),
                (int) Math.floor(targetPos.f_82481_)
        );

        level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                15, 0.4, 0.4, 0.4, 0.02);

        // Adding 0.5 centres the satella in the landing column.
        mob.m_6021_(landing.m_123341_() + 0.5, targetPos.f_82480_, landing.m_123343_() + 0.5);

        // Position is read again after the move, so this smoke appears at the arrival point and
        // the first burst at the departure point.
        level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                15, 0.4, 0.4, 0.4, 0.02);
        level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11852_,
                SoundSource.HOSTILE, 0.8F, 0.6F);
    }

    /**
     * Paralisa o Subaru com uma lentidao extrema e roda a sombra em volta
     * dele em um circulo, pra dar a impressao de que a Satella esta colada
     * nele enquanto o congelamento acontece.
     */
    private void paralyzeAndSurround() {
        // Both the effect and the particles run only on a ServerLevel. Anywhere else this does
        // nothing.
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;

        // Lentidao de nivel altissimo com duracao curta, renovada a cada
        // tick - se o goal parar, o efeito expira sozinho e solta o Subaru.
        frozenTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 250, false, false));

        // Particulas de sombra girando em volta do Subaru, so visual.
        double angle = (mob.f_19797_ % 360) * 0.15;
        // Four particles spaced a quarter turn apart (2π * i / 4) at radius 0.8. They rotate as
        // mob.f_19797_ advances.
        for (int i = 0; i < SHADOW_PARTICLES_PER_TICK; i++) {
            double theta = angle + (Math.PI * 2 * i) / SHADOW_PARTICLES_PER_TICK;
            double radius = 0.8;
            double px = frozenTarget.m_20185_() + Math.cos(theta) * radius;
            double pz = frozenTarget.m_20189_() + Math.sin(theta) * radius;
            // Height climbs 0.03 per step of f_19797_ % 20, from 0.2 to 0.77 above the target's y,
            // then drops back.
            double py = frozenTarget.m_20186_() + 0.2 + (mob.f_19797_ % 20) * 0.03;
            level.m_8767_(ModParticles.SATELLA_SMOKE.get(),
                    px, py, pz, 0, 0.0, 0.01, 0.0, 1.0);
        }
    }

    @Override
    public void m_8041_() {
        // With frozenTarget cleared, the tick does nothing until a new start picks a player again.
        frozenTarget = null;
        noProgressTicks = 0;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
