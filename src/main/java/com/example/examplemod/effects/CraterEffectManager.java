package com.example.examplemod.effects;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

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
public final class CraterEffectManager {

    // 1 つのクレータで変化させたブロックを保持
    private record PendingRestore(ServerLevel level, BlockPos pos, BlockState original, int restoreAtTick) {}

    /**
     * tick() only inspects the head. An entry is never restored before every entry added ahead of
     * it has been polled.
     */
    private static final Deque<PendingRestore> PENDING = new ArrayDeque<>();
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

                // 空気に置き換える
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());

                // Stores the state read before replacement, so restoring puts back exactly that
                // state.
                PENDING.addLast(new PendingRestore(level, pos.m_7949_(), current, currentTick + durationTicks));
            }
        }
    }

    /** 毎ティック呼び出し。期限が来たブロックを元の状態に復元する。 */
    public static void tick() {
        // currentTick only advances here. Opened at currentTick 50 with durationTicks 100, the
        // cell is restored on the call that makes currentTick 150.
        currentTick++;
        while (!PENDING.isEmpty() && PENDING.peekFirst().restoreAtTick() <= currentTick) {
            PendingRestore pr = PENDING.pollFirst();
            // その位置に何も設置されていない場合のみ復元
            if (pr.level().m_8055_(pr.pos()).m_60795_()) {
                pr.level().m_46597_(pr.pos(), pr.original());
            }
        }
    }
}
