/*
 * Runs the claim ritual that binds a target entity to a player. startClaim checks the target and
 * the player's power data, and if every check passes it records a ClaimAttempt in a static map
 * keyed by the target's UUID. tick is driven once per server tick by the event handlers; it walks
 * that map, ends attempts whose target died, whose claimer is gone or that left range, and counts
 * the rest down. At zero, complete adds the wife to the player's data, tags the target with the
 * owner's UUID and rebuilds the wife bonuses, while fail sends the reason and starts a 200-tick
 * bond cooldown.
 */
package com.example.examplemod.power.bond;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side state machine that turns a claim on a nearby entity into a
 * permanent Wife relationship.
 *
 * Rules:
 *   - Up to {@link PlayerPowerData#getMaxWives()} concurrent wives.
 *   - Every claim takes 30 seconds uninterrupted: the target must remain alive,
 *     not removed and within {@link #PROXIMITY_RANGE} of the claimer.
 *   - Failure of any condition aborts the ritual and starts a short cooldown.
 */
public class WifeBondManager {

    /**
     * This is the starting value of each attempt's remainingTicks, which tick lowers by one per
     * server tick.
     */
    public static final int    BOND_DURATION_TICKS = 600; // 30 seconds
    /**
     * This is compared in blocks against the claimer-to-target distance every tick; since only a
     * greater distance fails, exactly 10.0 still counts as in range.
     */
    public static final double PROXIMITY_RANGE     = 10.0;

    /** Emits a bond particle every N ticks during the ritual. */
    private static final int PARTICLE_INTERVAL_TICKS = 5;

    /** Tag used on a LivingEntity's PersistentData to remember its current owner. */
    public static final String TAG_WIFE_OWNER = "examplemod_wife_owner";

    /** Keyed by the target's UUID so only one claim process can run per entity. */
    private static final Map<UUID, ClaimAttempt> ACTIVE_CLAIMS = new HashMap<>();

    private WifeBondManager() {}

    /**
     * One running ritual. remainingTicks counts down to completion and elapsedTicks counts up to
     * pace particles; both move by one per tick, so their sum stays at 600.
     */
    private static class ClaimAttempt {
        final ServerPlayer player;
        final LivingEntity target;
        int remainingTicks;
        int elapsedTicks;

        ClaimAttempt(ServerPlayer player, LivingEntity target) {
            this.player = player;
            this.target = target;
            this.remainingTicks = BOND_DURATION_TICKS;
            this.elapsedTicks = 0;
        }
    }

    /**
     * Starts a bond attempt. Returns a human-readable denial reason, or null
     * when the ritual successfully started.
     */
    public static String startClaim(ServerPlayer player, LivingEntity target, PlayerPowerData data) {
        // Checks run in this order and the first failure's message is returned, so a target
        // already in a ritual reports that even when the claimer is also on cooldown.
        if (target == player) return "Você não pode reivindicar a si mesmo.";
        if (!target.m_6084_()) return "Esse alvo não está vivo.";
        if (ACTIVE_CLAIMS.containsKey(target.m_20148_())) return "Essa entidade já está no meio de um ritual.";
        if (isWifeOfAnyone(target)) return "Essa entidade já pertence a outro vínculo.";
        if (data.isBondCooldownActive()) {
            // Integer division truncates the seconds: 199 remaining ticks shows as 9s, and fewer
            // than 20 ticks shows 0s.
            int seconds = data.getBondCooldownTicks() / 20;
            return "Você precisa esperar mais " + seconds + "s antes de reivindicar de novo.";
        }
        // The limit is checked again at the end through addWife in complete, which has its own
        // message for a limit reached during the ritual.
        if (!data.canBondMoreWives()) {
            return "Você atingiu seu limite atual de esposas (" + data.getMaxWives() + ").";
        }

        // Keying by target UUID allows only one ritual per target, but the same player may run
        // claims on several targets at once.
        ACTIVE_CLAIMS.put(target.m_20148_(), new ClaimAttempt(player, target));
        player.m_213846_(Component.m_237113_(
                "§fVocê reivindicou " + target.m_7755_().getString() + ". Fique perto dela por 30s para completar o vínculo."));

        if (target.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123810_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    12, 0.4, 0.5, 0.4, 0.02);
        }
        target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 0.7f);
        return null;
    }

    public static void tick() {
        if (ACTIVE_CLAIMS.isEmpty()) return;
        Iterator<Map.Entry<UUID, ClaimAttempt>> it = ACTIVE_CLAIMS.entrySet().iterator();
        while (it.hasNext()) {
            ClaimAttempt attempt = it.next().getValue();
            // The target is checked first, then the claimer, then the distance; only the target
            // and distance failures notify the player and start the cooldown.
            if (!attempt.target.m_6084_() || attempt.target.m_213877_()) {
                fail(attempt, attempt.target.m_7755_().getString() + " não sobreviveu ao ritual. O vínculo falhou.");
                // Entries are removed through the iterator so the map can shrink while it is being
                // walked.
                it.remove();
                continue;
            }
            if (!attempt.player.m_6084_() || attempt.player.m_9232_()) {
                it.remove(); // claimer died or disconnected; abort silently
                continue;
            }
            double distance = attempt.player.m_20270_(attempt.target);
            if (distance > PROXIMITY_RANGE) {
                fail(attempt, attempt.target.m_7755_().getString() + " se afastou demais. O ritual falhou.");
                it.remove();
                continue;
            }

            attempt.remainingTicks--;
            attempt.elapsedTicks++;

            // With a 5-tick interval, particles appear on elapsed ticks 5, 10, 15 and so on, 120
            // times over a full ritual.
            if (attempt.elapsedTicks % PARTICLE_INTERVAL_TICKS == 0
                    && attempt.target.m_9236_() instanceof ServerLevel sl) {
                spawnBondParticles(sl, attempt.player, attempt.target);
            }

            // Since remainingTicks starts at 600 and drops once for each tick that passes the
            // checks, completion comes on the 600th such tick.
            if (attempt.remainingTicks <= 0) {
                complete(attempt);
                it.remove();
            }
        }
    }

    /** Emits a particle circling the target plus a short beam toward the claimer. */
    private static void spawnBondParticles(ServerLevel sl, ServerPlayer player, LivingEntity target) {
        // Single particle orbiting the target, one degree per tick.
        double angle = (target.f_19797_ % 360) * (Math.PI / 180.0);
        // Because this runs only every fifth tick, successive orbit particles sit 5 degrees apart
        // on a circle of radius 0.8 around the target.
        double radius = 0.8;
        double px = target.m_20185_() + Math.cos(angle) * radius;
        double pz = target.m_20189_() + Math.sin(angle) * radius;
        sl.m_8767_(ParticleTypes.f_123810_, px, target.m_20186_() + 0.5, pz, 1, 0, 0, 0, 0);

        // Beam connecting player → target (6 small points).
        Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_());
        // Points fall at fractions 1/6 through 6/6 of the way, so the last lands on the target and
        // none on the player, and each is raised by 1.0.
        double steps = 6.0;
        for (int i = 1; i <= steps; i++) {
            Vec3 point = player.m_20182_().m_82549_(toTarget.m_82490_(i / steps));
            sl.m_8767_(ParticleTypes.f_175827_,
                    point.f_82479_, point.f_82480_ + 1.0, point.f_82481_, 1,
                    0.05, 0.05, 0.05, 0);
        }
    }

    private static void complete(ClaimAttempt attempt) {
        ServerPlayer player = attempt.player;
        LivingEntity target = attempt.target;

        player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // A false result ends completion with a message only: no tag, attribute change, effect
            // or cooldown follows.
            if (!data.addWife(target.m_20148_())) {
                player.m_213846_(Component.m_237113_("§cO ritual terminou, mas você já atingiu seu limite de esposas."));
                return;
            }
            // The stored owner UUID is what later lets isWifeOfAnyone refuse new claims and lets
            // the death handler find the owner.
            target.getPersistentData().m_128359_(TAG_WIFE_OWNER, player.m_20148_().toString());
            WifeAttributes.recalculate(player, data);

            // Particle burst on completion.
            if (target.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123810_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                        40, 0.6, 0.6, 0.6, 0.05);
                sl.m_8767_(ParticleTypes.f_175827_,
                        target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_(),
                        30, 0.9, 0.05, 0.9, 0.01);
            }
            target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11862_, SoundSource.PLAYERS, 1.0f, 1.4f);

            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                    Component.m_237113_("§f§lA Bond Has Been Formed")));
            player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                    Component.m_237113_(target.m_7755_().getString() + " is now bound to you")));
        });
    }

    private static void fail(ClaimAttempt attempt, String reason) {
        attempt.player.m_213846_(Component.m_237113_("§c" + reason));
        attempt.player.getCapability(ModCapabilities.PLAYER_POWER)
                .ifPresent(data -> data.startBondCooldown(200)); // 10s punishment
    }

    public static boolean isWifeOfAnyone(LivingEntity entity) {
        // Only the presence of the owner key is tested; its value is not read here.
        return entity.getPersistentData().m_128441_(TAG_WIFE_OWNER);
    }

    /**
     * This is true only while a ritual on this entity is running, since entries leave the map on
     * completion or failure.
     */
    public static boolean isBeingClaimed(LivingEntity entity) {
        return ACTIVE_CLAIMS.containsKey(entity.m_20148_());
    }
}
