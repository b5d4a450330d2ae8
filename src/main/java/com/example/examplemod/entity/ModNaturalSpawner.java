package com.example.examplemod.entity;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.entity.boss.PandoraEntity;
import com.example.examplemod.entity.hostile.CultistEntity;
import com.example.examplemod.entity.hostile.WolgarmEntity;
import com.example.examplemod.entity.spirit.SpiritElement;
import com.example.examplemod.entity.spirit.SpiritEntity;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Servidor — Spawn natural periódico de mobs do mod.
 *
 * Loop:
 *   1. A cada TICK_INTERVAL ticks, varre todos os players online.
 *   2. Para cada player com nível na Overworld:
 *      a. 60% chance de tentar spawnar um Cultista.
 *      b. 40% chance de tentar spawnar um Wolgarm.
 *      c. 55% chance de tentar spawnar um Espírito Artificial.
 *      d. 0,2% chance de tentar spawnar o Pandora.
 *   3. O ponto de spawn é gerado a 24–40 blocos do player (Pandora: 40–80),
 *      em terreno válido.
 *   4. Espíritos e Pandora são bloqueados se já houver entidades suficientes próximas.
 *
 * Registro no @Mod.EventBusSubscriber é necessário para que o Forge
 * descubra este listener sem precisar registrar manualmente.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class ModNaturalSpawner {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Contador de spawns bem-sucedidos por tipo (logado no console) */
    private static int cultistSpawnCount = 0;
    /**
     * These counters are static, so they add up across all players and levels and are never reset
     * here.
     */
    private static int wolgarmSpawnCount = 0;
    private static int spiritSpawnCount  = 0;
    private static int pandoraSpawnCount = 0;
    /**
     * Advances on every spirit attempt that gets past the chance roll and the position search,
     * even when the cap or the fit check cancels it afterwards.
     */
    private static int spiritElementRotationIndex = 0;

    // ══════════════════════════════════════════════════════════════════
    //  CONFIGURAÇÃO DOS SPAWNS NATURAIS
    // ══════════════════════════════════════════════════════════════════

    /** Intervalo entre rodadas de tentativa de spawn (em ticks). 60 ticks = 3s */
    private static final int TICK_INTERVAL = 60;

    /** Distância mínima e máxima do spawn em relação ao player */
    private static final int MIN_RADIUS = 24;
    private static final int MAX_RADIUS = 40;

    /**
     * Diferença vertical máxima permitida (em blocos) entre o spawn de um
     * inimigo natural e o player.
     */
    private static final int MAX_VERTICAL_DIFF = 40;

    /** Chance de tentar spawnar um Cultista no tick */
    private static final float CULTIST_CHANCE = 0.60f;
    /** Chance de tentar spawnar um Wolgarm no tick */
    private static final float WOLGARM_CHANCE = 0.40f;
    /** Chance de tentar spawnar um Espírito Artificial no tick.
     *  Limitado a 7 por elemento dentro da área. */
    private static final float SPIRIT_CHANCE = 0.55f;
    /** Chance de tentar spawnar o Pandora no tick. Bem raro pois é chefe. */
    private static final float PANDORA_CHANCE = 0.002f;

    /** Distância mínima/máxima do Pandora ao player (anel maior que demais
     *  para não aparecer em cima da cabeça). */
    private static final int PANDORA_MIN_RADIUS = 40;
    private static final int PANDORA_MAX_RADIUS = 80;

    /** Chance de o spawn de Cultista nascer em grupo. Quando ativado, o
     *  grupo tem de 2 a 4 membros espalhados num anel pequeno em volta
     *  do ponto principal. */
    private static final float CULTIST_GROUP_CHANCE = 0.30f;
    /** Tamanho mínimo/máximo do grupo de cultistas (inclui o líder). */
    private static final int   CULTIST_GROUP_MIN    = 2;
    private static final int   CULTIST_GROUP_MAX    = 4;
    /** Distância (em blocos) que outros membros do grupo ficam do líder. */
    private static final double CULTIST_GROUP_SPREAD = 4.0;

    /**
     * Máximo de Espíritos por elemento numa área (raio de busca em torno
     * do ponto de spawn). Ao tentar spawnar, se a área já tiver 7+ do mesmo
     * elemento, o spawn é cancelado.
     */
    private static final int    SPIRIT_ELEMENT_CAP   = 7;
    private static final double SPIRIT_ELEMENT_CAP_SEARCH_RADIUS = 128.0;

    /** Número máximo de tentativas de achar uma posição válida por tipo */
    private static final int POSITION_TRIES = 30;

    /** Contador interno do tick */
    private static int tickCounter = 0;

    // ══════════════════════════════════════════════════════════════════
    //  LISTENER PRINCIPAL — SERVER TICK
    // ══════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the counter moves once per server tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // Runs every 60th tick. The counter is global, so all players are handled in the same
        // round rather than on separate schedules.
        if (tickCounter < TICK_INTERVAL) return;
        tickCounter = 0;

        // Itera sobre TODOS os players online (suporta multiplayer)
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            ServerLevel level = player.m_284548_();

            // Só spawna na Overworld — nas outras dimensões as regras são diferentes
            if (level.m_46472_() != Level.f_46428_) continue;

            // Each type rolls independently, so one round can spawn several types near the same
            // player.
            trySpawnCultist(level, player);
            trySpawnWolgarm(level, player);
            trySpawnSpirit(level, player);
            trySpawnPandora(level, player);
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  SPAWN DO CULTISTA
    //  - Só spawna em locais escuros
    //  - 30% chance de spawnar em grupo de 2-4
    // ══════════════════════════════════════════════════════════════════

    private static void trySpawnCultist(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;

        // Chance do tipo spawnar neste tick
        if (random.m_188501_() > CULTIST_CHANCE) return;

        // Acha uma posição ao redor do player
        BlockPos pos = randomPosNear(level, player);
        if (pos == null) return;

        if (level.m_46791_() == Difficulty.PEACEFUL) return;
        // Só spawna se estiver escuro o suficiente.
        if (!isDarkEnough(level, pos)) return;

        // ── Decide grupo ──────────────────────────────────────────────
        // 30% de chance de spawnar em grupo de 2-4. Os membros extras
        // são colocados em volta do líder, em posições válidas — se algum
        // não couber ali, ele simplesmente não spawna.
        int groupSize = 1;
        if (random.m_188501_() < CULTIST_GROUP_CHANCE) {
            // nextInt(3) adds 0 to 2, giving groups of 2, 3 or 4 cultists, leader included.
            groupSize = CULTIST_GROUP_MIN + random.m_188503_(CULTIST_GROUP_MAX - CULTIST_GROUP_MIN + 1);
        }

        for (int i = 0; i < groupSize; i++) {
            // The leader (i = 0) reuses pos, which the ring search has already validated.
            BlockPos memberPos = pos;
            if (i > 0) {
                // Posiciona membros extras num anel pequeno ao redor do líder
                double dx = (random.m_188500_() * 2 - 1) * CULTIST_GROUP_SPREAD;
                double dz = (random.m_188500_() * 2 - 1) * CULTIST_GROUP_SPREAD;
                // The offsets are independent per axis in [-4, 4), so members land in a square
                // around the leader.
                int mx = (int) Math.floor(pos.m_123341_() + dx);
                int mz = (int) Math.floor(pos.m_123343_() + dz);
                // Each member takes its own surface height, so it may stand higher or lower than
                // the leader. Only the space check applies to members, not the darkness or
                // vertical-distance checks.
                int my = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, mx, mz);
                memberPos = new BlockPos(mx, my, mz);

                // Algum membro inválido não derruba o grupo → só pula
                if (!isValidSpawnSpace(level, memberPos)) continue;
            }

            CultistEntity cultist = ExampleMod.CULTIST.get().m_20615_(level);
            if (cultist == null) continue;

            cultist.m_6034_(memberPos.m_123341_() + 0.5, memberPos.m_123342_(), memberPos.m_123343_() + 0.5);

            if (!level.m_45786_(cultist)) {
                cultist.m_146870_();   // remove a entidade se não couber
                continue;
            }

            cultist.m_6518_(level, level.m_6436_(memberPos),
                MobSpawnType.NATURAL, null, null);
            // The counter and the log line run only after the entity has been added.
            level.m_7967_(cultist);

            cultistSpawnCount++;
            LOGGER.info("[SPAWN-COUNT] Cultista #{} em {}", cultistSpawnCount, memberPos);
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  SPAWN DO WOLGARM
    // ══════════════════════════════════════════════════════════════════

    private static void trySpawnWolgarm(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;

        if (random.m_188501_() > WOLGARM_CHANCE) return;

        BlockPos pos = randomPosNear(level, player);
        if (pos == null) return;

        if (level.m_46791_() == Difficulty.PEACEFUL) return;

        WolgarmEntity wolgarm = ExampleMod.WOLGARM.get().m_20615_(level);
        if (wolgarm == null) return;

        wolgarm.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

        if (!level.m_45786_(wolgarm)) {
            wolgarm.m_146870_();
            return;
        }

        wolgarm.m_6518_(level, level.m_6436_(pos),
            MobSpawnType.NATURAL, null, null);
        level.m_7967_(wolgarm);

        wolgarmSpawnCount++;
        LOGGER.info("[SPAWN-COUNT] Wolgarm #{} em {}", wolgarmSpawnCount, pos);
    }

    // ══════════════════════════════════════════════════════════════════
    //  SPAWN DO PANDORA — Chance muito rara e longe do player
    // ══════════════════════════════════════════════════════════════════

    private static void trySpawnPandora(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        // At 0.002 per round, with a round every 60 ticks, a player averages one pass of this roll
        // every 500 rounds, about 25 minutes, before the remaining checks.
        if (random.m_188501_() > PANDORA_CHANCE) return;

        // Pandora respeita modo Peaceful
        if (level.m_46791_() == Difficulty.PEACEFUL) return;

        // Não spawna se já houver um Pandora a até 500 blocos do player
        AABB nearbyCheck = new AABB(player.m_20183_()).m_82400_(500);
        // The box is a cube reaching 500 blocks from the player's block along each axis, so it
        // extends further than 500 along diagonals. It is checked before the position search so no
        // tries are spent when a Pandora already exists.
        boolean alreadyExists = !level.m_45976_(
            PandoraEntity.class, nearbyCheck).isEmpty();
        if (alreadyExists) return;

        // Tenta achar uma posição válida numa "casca" de 40 a 80 blocos do player
        BlockPos pos = randomPosInRing(level, player, PANDORA_MIN_RADIUS, PANDORA_MAX_RADIUS);
        if (pos == null) return;

        PandoraEntity pandora =
            ExampleMod.PANDORA.get().m_20615_(level);
        if (pandora == null) return;

        pandora.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

        if (!level.m_45786_(pandora)) {
            pandora.m_146870_();
            return;
        }

        pandora.m_6518_(level, level.m_6436_(pos),
            MobSpawnType.NATURAL, null, null);
        level.m_7967_(pandora);

        pandoraSpawnCount++;
        LOGGER.info("[SPAWN-COUNT] Pandora #{} em {}", pandoraSpawnCount, pos);
    }

    // ══════════════════════════════════════════════════════════════════
    //  SPAWN DO ESPÍRITO ARTIFICIAL
    //  - Elementos em rodízio: cada spawn usa o próximo elemento
    //  - Limite por elemento: 7 Espíritos do mesmo elemento numa área
    // ══════════════════════════════════════════════════════════════════

    private static void trySpawnSpirit(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;
        if (random.m_188501_() > SPIRIT_CHANCE) return;

        BlockPos pos = randomPosNear(level, player);
        if (pos == null) return;

        SpiritEntity spirit = ExampleMod.SPIRIT_ARTIFICIAL.get().m_20615_(level);
        if (spirit == null) return;

        // Escolhe o próximo elemento do rodízio
        SpiritElement[] elements = SpiritElement.values();
        // Because the index advances per attempt, an element skipped by the cap or the fit check
        // is not retried next round; rotation simply moves on.
        SpiritElement element = elements[spiritElementRotationIndex % elements.length];
        spiritElementRotationIndex++;
        spirit.setElement(element);

        // Limite: máx. 7 espíritos do mesmo elemento numa área
        AABB searchArea = new AABB(pos).m_82400_(SPIRIT_ELEMENT_CAP_SEARCH_RADIUS);
        List<SpiritEntity> nearbySpirits = level.m_6443_(
            SpiritEntity.class, searchArea,
            other -> other.getElement() == element);
        if (nearbySpirits.size() >= SPIRIT_ELEMENT_CAP) {
            // The entity was created early so its element could be set, so it has to be discarded
            // before returning.
            spirit.m_146870_();
            return;
        }

        // Placed one block above the surface position, unlike the other mobs.
        spirit.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);

        if (!level.m_45786_(spirit)) {
            spirit.m_146870_();
            return;
        }

        spirit.m_6518_(level, level.m_6436_(pos),
            MobSpawnType.NATURAL, null, null);
        level.m_7967_(spirit);

        spiritSpawnCount++;
        LOGGER.info("[SPAWN-COUNT] Espirito #{} ({}) em {}", spiritSpawnCount, element, pos);
    }

    // ══════════════════════════════════════════════════════════════════
    //  UTILITÁRIOS DE GERAÇÃO DE POSIÇÃO
    // ══════════════════════════════════════════════════════════════════

    /**
     * Tenta encontrar uma posição válida de spawn num ângulo aleatório
     * a MIN_RADIUS–MAX_RADIUS do player.
     *
     * @return BlockPos válido, ou null se não encontrou em POSITION_TRIES tentativas
     */
    private static BlockPos randomPosNear(ServerLevel level, ServerPlayer player) {
        return randomPosInRing(level, player, MIN_RADIUS, MAX_RADIUS);
    }

    /**
     * Versão genérica: tenta achar uma posição válida numa "casca" entre
     * minRadius e maxRadius do player. Usada pelo Pandora (40–80) e pelos
     * spawns comuns (24–40).
     */
    private static BlockPos randomPosInRing(ServerLevel level, ServerPlayer player,
                                            int minRadius, int maxRadius) {
        RandomSource random = level.f_46441_;

        // Up to 30 tries, each with a fresh angle and radius. When all fail the result is null and
        // the caller skips the spawn.
        for (int i = 0; i < POSITION_TRIES; i++) {
            // Ângulo aleatório em torno do player
            double angle = random.m_188500_() * Math.PI * 2;
            // Distância aleatória dentro da casca
            double radius = minRadius + random.m_188500_() * (maxRadius - minRadius);

            // The radius is uniform in distance, not in area, so points land more often near the
            // inner edge of the ring.
            int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * radius);
            int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * radius);

            // Pega a altura da superfície real em (x, z)
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            // The vertical limit is measured against the player's y. For example, a player at y 64
            // accepts ground between 24 and 104.
            BlockPos pos = new BlockPos(x, y, z);

            // Rejeita se o ponto encontrado estiver muito acima/abaixo do player
            if (Math.abs(pos.m_123342_() - player.m_20186_()) > MAX_VERTICAL_DIFF) continue;

            // Verifica se é um espaço válido (chão sólido e dois blocos livres)
            if (isValidSpawnSpace(level, pos)) {
                return pos;
            }
        }

        return null; // não achou posição válida dentro das tentativas
    }

    /**
     * Verifica se a posição é um espaço vazio onde cabe um inimigo de 2 blocos de altura.
     * Checa: bloco de baixo sólido, a posição e o bloco de cima vazios.
     */
    private static boolean isValidSpawnSpace(ServerLevel level, BlockPos pos) {
        // pos is expected to be the first free block above the ground, as the heightmap lookups
        // supply it.
        BlockPos below = pos.m_7495_();
        // Bloco de baixo precisa ser sólido (para o mob "pisar" em algo)
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
            return false;
        }
        // A posição exata e a de cima precisam ser ar
        return level.m_46859_(pos) && level.m_46859_(pos.m_7494_());
    }

    /**
     * Vê se a área está escura o suficiente para o Cultista spawnar:
     * luz de blocos e luz bruta máxima local até 7.
     */
    private static boolean isDarkEnough(ServerLevel level, BlockPos pos) {
        // Both checks accept 7 and below. Block light above 7 rejects the position before the
        // second lookup runs.
        if (level.m_45517_(LightLayer.BLOCK, pos) > 7) {
            return false;
        }

        return level.m_46803_(pos) <= 7;
    }
}
