package com.example.examplemod.character.emilia;

import com.example.examplemod.effects.EffectSequencer;
import com.example.examplemod.power.AbstractPower;
import com.example.examplemod.power.PlayerPowerData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Emilia — Zero Absoluto.
 *
 * Efeitos:
 *  1. Dano e congelamento na área à frente do jogador (lentidão, fadiga de mineração e um terceiro efeito).
 *  2. Partículas de gelo no epicentro.
 *  3. Congelamento progressivo do terreno em ondas concêntricas num raio de 200 blocos.
 *  4. Congelamento contínuo das entidades vivas próximas.
 *
 * Os efeitos de mundo só rodam no servidor.
 */
public class EmiliaElMinervaPower extends AbstractPower {

    // Área de impacto à frente do jogador
    private static final double CAST_DISTANCE = 6.0;
    private static final double RADIUS = 8.0;
    private static final float DAMAGE = 22.0f;
    private static final int FREEZE_DURATION_TICKS = 8 * 20;

    // Congelamento do terreno — 200 blocos de raio
    private static final double TERRAIN_RADIUS = 200.0;
    private static final int WAVE_DURATION_TICKS = 3 * 20;
    private static final int WAVE_STEPS = 80;                     // número de anéis da onda
    private static final int WEATHER_DURATION_TICKS = 20 * 1200; // ~20 min de chuva

    // Congelamento das entidades com reaplicação periódica
    private static final int MOB_FREEZE_REAPPLY_TICKS = 5;
    private static final int MOB_FREEZE_DURATION_TICKS = 200;

    public EmiliaElMinervaPower() {
        super("emilia_absolute_zero", "Zero Absoluto", 700, 20 * 60);
    }

    @Override
    public void activate(Player player, Level level, PlayerPowerData data) {
        // The epicenter and the box below use the same CAST_DISTANCE offset of 6 blocks. Keep them
        // in step, or the distance check will drop targets that the box found.
        Vec3 epicenter = player.m_146892_().m_82549_(player.m_20154_().m_82490_(CAST_DISTANCE));

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("§b§lZero Absoluto")));
            serverPlayer.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("O vácuo absoluto consome tudo")));
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 1.5f, 0.6f);
        level.m_6263_(null, epicenter.f_82479_, epicenter.f_82480_, epicenter.f_82481_,
                SoundEvents.f_11739_, SoundSource.PLAYERS, 1.2f, 0.5f);

        // The box is only a prefilter: the player's box grows by RADIUS and moves 6 blocks
        // forward. The distance check narrows it to a sphere around the epicenter.
        AABB area = player.m_20191_().m_82400_(RADIUS)
                .m_82383_(player.m_20154_().m_82490_(CAST_DISTANCE));

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            // The comparison is on squared distance, 8 * 8 = 64, so a target 8.1 blocks from the
            // epicenter is skipped even if the box held it.
            if (target.m_20182_().m_82557_(epicenter) > RADIUS * RADIUS) continue;

            target.m_6469_(player.m_269291_().m_269425_(), DAMAGE);

            // Amplifiers are zero-based, so 9, 5 and 3 give levels X, VI and IV. Each lasts 8 * 20
            // = 160 ticks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FREEZE_DURATION_TICKS, 9));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, FREEZE_DURATION_TICKS, 5));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, FREEZE_DURATION_TICKS, 3));
        }

        if (level instanceof ServerLevel serverLevel) {
            // Três camadas de partículas no epicentro
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    epicenter.f_82479_, epicenter.f_82480_, epicenter.f_82481_, 150, RADIUS * 0.6, RADIUS * 0.4, RADIUS * 0.6, 0.05);

            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    epicenter.f_82479_, epicenter.f_82480_, epicenter.f_82481_, 60, RADIUS * 0.5, RADIUS * 0.3, RADIUS * 0.5, 0.03);

            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    epicenter.f_82479_, epicenter.f_82480_, epicenter.f_82481_, 40, RADIUS * 0.4, RADIUS * 0.2, RADIUS * 0.4, 0.02);
            // The terrain wave and the mob freeze need a ServerLevel, and both schedule their
            // follow-up work through EffectSequencer.
            spawnTerrainFreezeWave(serverLevel, player);
            freezeNearbyMobs(serverLevel, player);
        }
    }

    /**
     * Congelamento do terreno — expande em anéis concêntricos a partir do caster,
     * agendados via EffectSequencer.
     */
    private void spawnTerrainFreezeWave(ServerLevel serverLevel, Player player) {
        BlockPos center = player.m_20183_();
        int radiusInt = (int) TERRAIN_RADIUS;

        // --- Agrupa as colunas por anel conforme a distância ao centro ---
        List<List<BlockPos>> rings = new ArrayList<>();
        // Every ring list exists up front, so every index the clamp below can produce is valid.
        // Empty rings are still scheduled.
        for (int i = 0; i < WAVE_STEPS; i++) {
            rings.add(new ArrayList<>());
        }
        for (int dx = -radiusInt; dx <= radiusInt; dx++) {
            for (int dz = -radiusInt; dz <= radiusInt; dz++) {
                // dx * dx stays within int range (at most 40,000). dz is widened to double.
                double dist = Math.sqrt(dx * dx + (double) dz * dz);
                if (dist > TERRAIN_RADIUS) continue;
                // Ring i holds distances in [2.5 i, 2.5 (i + 1)). For example, distance 100 gives
                // 100 / 200 * 80 = ring 40. Only a distance of exactly 200 reaches 80, and it is
                // clamped to 79. Outer rings hold more columns, about 125,000 in all.
                int ringIndex = Math.min(WAVE_STEPS - 1, (int) (dist / TERRAIN_RADIUS * WAVE_STEPS));
                rings.get(ringIndex).add(center.m_7918_(dx, 0, dz));
            }
        }

        // Intervalo entre anéis em ticks (no mínimo 1)
        int ticksPerRing = Math.max(1, (WAVE_DURATION_TICKS / 50) / WAVE_STEPS);

        // --- Chunks tocados (para um único resync no fim) ---
        Set<ChunkPos> touchedChunks = new HashSet<>();
        // All chunks are collected here, before any ring runs, so the set is complete when the
        // resync fires at (80 + 1) * 1 = 81 ticks. That is after the last ring at tick 79, as long
        // as both delays use ticksPerRing.
        for (int i = 0; i < WAVE_STEPS; i++) {
            List<BlockPos> ringColumns = rings.get(i);
            for (BlockPos column : ringColumns) {
                touchedChunks.add(new ChunkPos(column));
            }
            // Each lambda keeps its own ring list, and that list must not change after scheduling.
            EffectSequencer.schedule(i * ticksPerRing, () ->
                    processRing(serverLevel, ringColumns));
        }

        // --- Resync único dos chunks alterados ---
        EffectSequencer.schedule(((WAVE_STEPS + 1) * ticksPerRing), () ->
                EmiliaBiomeFreezer.resyncChunks(serverLevel, touchedChunks));

        // --- Clima: chuva pela duração definida ---
        serverLevel.m_8606_(0, WEATHER_DURATION_TICKS, true, false);
    }

    /** Processa um anel de colunas — congela blocos + som. */
    private void processRing(ServerLevel serverLevel, List<BlockPos> columns) {
        // Som de congelamento no meio do anel (só se houver jogadores no mundo)
        if (!serverLevel.m_6907_().isEmpty()) {
            // An empty ring plays no sound. The middle element is just a sample in list order.
            BlockPos sample = columns.isEmpty() ? null : columns.get(columns.size() / 2);
            if (sample != null) {
                serverLevel.m_6263_(null, sample.m_123341_(), sample.m_123342_(), sample.m_123343_(),
                        SoundEvents.f_11986_, SoundSource.PLAYERS, 0.4f, 1.6f);
            }
        }

        for (BlockPos columnXZ : columns) {
            freezeColumn(serverLevel, columnXZ);
        }
    }

    /**
     * Processa uma coluna vertical: folhas e troncos viram gelo, água parada na
     * superfície vira gelo e sobre chão sólido é colocada uma camada de neve.
     */
    private void freezeColumn(ServerLevel serverLevel, BlockPos columnXZ) {
        // Bioma congelado (sem broadcast — o resync é feito no fim)
        EmiliaBiomeFreezer.freezeBiomeColumn(serverLevel, columnXZ);

        // Both heightmaps are read before the loop turns blocks into ice, so surfacePos reflects
        // the column as it was when this call began.
        BlockPos topPos = serverLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, columnXZ);
        BlockPos groundPos = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, columnXZ);

        // Do chão (um pouco abaixo) até o topo da coluna, para pegar árvores
        int minY = Math.max(serverLevel.m_141937_(), groundPos.m_123342_() - 2);
        // The scan starts two blocks under the ground height, clamped to the world bottom. If the
        // top height is below minY, the loop does nothing.
        int maxY = topPos.m_123342_() - 1;

        for (int y = maxY; y >= minY; y--) {
            BlockPos pos = new BlockPos(columnXZ.m_123341_(), y, columnXZ.m_123343_());
            BlockState state = serverLevel.m_8055_(pos);
            if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)) {
                serverLevel.m_46597_(pos, Blocks.f_50126_.m_49966_());
            }
        }

        BlockPos surfacePos = groundPos.m_7495_();
        // This stops when the ground height is at the world bottom, because the block below would
        // be out of range.
        if (surfacePos.m_123342_() < serverLevel.m_141937_()) return;

        BlockState surfaceState = serverLevel.m_8055_(surfacePos);

        // Fonte de água → gelo
        if (surfaceState.m_60819_().m_192917_(Fluids.f_76193_) && surfaceState.m_60819_().m_76170_()) {
            // Only source water counts here, and flowing water falls through to the solid check.
            // The return after icing keeps a snow layer off the new ice.
            serverLevel.m_46597_(surfacePos, Blocks.f_50126_.m_49966_());
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    surfacePos.m_123341_() + 0.5, surfacePos.m_123342_() + 1.0, surfacePos.m_123343_() + 0.5,
                    2, 0.3, 0.1, 0.3, 0.01);
            return;
        }

        // Chão sólido → camada de neve por cima, se o espaço estiver livre ou substituível
        if (!surfaceState.m_60795_() && surfaceState.m_60804_(serverLevel, surfacePos)) {
            // A log in the two blocks scanned under the ground height may already be ice by now.
            // It then counts as solid and gets snow on top.
            BlockPos above = surfacePos.m_7494_();
            BlockState aboveState = serverLevel.m_8055_(above);
            if (aboveState.m_60795_() || aboveState.m_247087_()) {
                serverLevel.m_46597_(above, Blocks.f_50125_.m_49966_());
            }
        }
    }

    /**
     * Congelamento das entidades — a cada 5 ticks redefine o congelamento
     * de todas as entidades vivas num raio de 200 blocos.
     */
    private void freezeNearbyMobs(ServerLevel serverLevel, Player player) {
        // The target list is taken once, at cast time. Entities arriving later are never frozen,
        // and no distance check trims the box to a circle.
        AABB area = player.m_20191_().m_82400_(TERRAIN_RADIUS);
        List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class, area,
                e -> e != player && e.m_6084_());

        // Nothing is scheduled when no entity is in range.
        if (targets.isEmpty()) return;

        // 40 reaplicações, uma a cada MOB_FREEZE_REAPPLY_TICKS
        int reapplyCount = MOB_FREEZE_DURATION_TICKS / MOB_FREEZE_REAPPLY_TICKS;
        // 200 / 5 = 40 runs are scheduled at ticks 0, 5, ..., 195, about 10 seconds at 20 ticks
        // per second.
        for (int i = 0; i < reapplyCount; i++) {
            EffectSequencer.schedule(i * MOB_FREEZE_REAPPLY_TICKS, () -> {
                for (LivingEntity target : targets) {
                    // Targets that fail the same check used when collecting them are skipped. The
                    // list itself is never pruned.
                    if (!target.m_6084_()) continue;

                    target.m_146917_(target.m_146891_());
                }
            });
        }
    }

}
