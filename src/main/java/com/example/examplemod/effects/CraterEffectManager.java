package com.example.examplemod.effects;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Clearable;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * クレータ演出用マネージャ。
 *
 * 仕様:
 *  - 中心から半径 radius 以内の足元 1 段のブロックを空気に置き換える。
 *  - durationTicks 後に元のブロックへ復元する。
 *  - 複数のクレータが重なっても各ブロックは独立して復元される。
 *  - 空気・破壊不能ブロックは対象外。
 *
 * tick() を毎ティック呼び出してカウントする。
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public final class CraterEffectManager {

    // 1 つのクレータで変化させたブロックを保持
    private record PendingRestore(ServerLevel level, BlockPos pos, BlockState original, CompoundTag blockEntity, int restoreAtTick) {}

    /**
     * Ordered by restore tick, so tick() only inspects the head and each entry comes back on its
     * own crater's schedule.
     */
    private static final Queue<PendingRestore> PENDING = new PriorityQueue<>(Comparator.comparingInt(PendingRestore::restoreAtTick));
    private static int currentTick = 0;

    private CraterEffectManager() {}

    /**
     * 中心から半径 radius マスのブロックを空気に置き換え、
     * durationTicks 後に元へ戻す。
     *
     * @param level      サーバーワールド
     * @param center     クレータ中心ブロック座標
     * @param radius     水平半径（ブロック単位；4 → 9×9 範囲）
     * @param durationTicks  復元までのティック数
     */
    public static void open(ServerLevel level, BlockPos center, int radius, int durationTicks) {
        // The loop covers a square but the test keeps a disc. Radius 4 loops 9×9 and clears at
        // most 49 cells, those with dx²+dz² ≤ 16.
        int radiusSq = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radiusSq) continue;

                // 同じ高さのブロックのみ対象（足元 1 段のみ）
                BlockPos pos = center.m_7918_(dx, 0, dz);
                // A cell already cleared by a still-pending crater reads as air and is skipped. It
                // comes back on the earlier crater's schedule.
                BlockState current = level.m_8055_(pos);

                // 空気・破壊不能ブロックは変換しない
                if (current.m_60795_()) continue;
                if (current.m_60800_(level, pos) < 0.0f) continue;  // bedrock / barrier 等

                // A block entity's data (a chest's items, a sign's text) is kept, and its contents
                // are emptied so that replacing the block spills nothing.
                BlockEntity blockEntity = level.m_7702_(pos);
                CompoundTag blockEntityData = blockEntity != null ? blockEntity.m_187482_() : null;
                Clearable.m_18908_(blockEntity);

                // 空気に置き換える
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());

                // Stores the state read before replacement, so restoring puts back exactly that
                // state, with its block entity's data.
                PENDING.add(new PendingRestore(level, pos.m_7949_(), current, blockEntityData, currentTick + durationTicks));
            }
        }
    }

    /** 毎ティック呼び出し。期限が来たブロックを元の状態に復元する。 */
    public static void tick() {
        // currentTick only advances here. Opened at currentTick 50 with durationTicks 100, the
        // cell is restored on the call that makes currentTick 150.
        currentTick++;
        while (!PENDING.isEmpty() && PENDING.peek().restoreAtTick() <= currentTick) {
            PendingRestore pr = PENDING.poll();
            // その位置に何も設置されていない場合のみ復元
            if (pr.level().m_8055_(pr.pos()).m_60795_()) {
                pr.level().m_46597_(pr.pos(), pr.original());
                BlockEntity blockEntity = pr.level().m_7702_(pr.pos());
                if (blockEntity != null && pr.blockEntity() != null) blockEntity.m_142466_(pr.blockEntity());
            }
        }
    }

    /** サーバー停止時: 未復元のブロックをすべて戻し、次のワールドへ状態を持ち越さない。 */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Every pending restore is due at the last tick, so this tick() empties the queue.
        currentTick = Integer.MAX_VALUE - 1;
        tick();
        currentTick = 0;
    }
}
