/*
 * Emits server-side particle effects from static helpers that share one Random and send particles
 * through the given ServerLevel. crater, shockwave and smokeColumn only delegate to
 * CraterEffectManager, ShockwaveEffectManager and SmokeColumnManager, which run the effect over
 * later ticks. cameraShake only forwards its arguments to NetworkHandler. destroyArea removes
 * blocks directly. The four Vector3f colours are public constants that callers pass to dust,
 * radialDust and fragments.
 */
package com.example.examplemod.effects;

import com.example.examplemod.network.NetworkHandler;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public final class EffectEngine {
    /**
     * Colour components are in the 0–1 range; BLACK is kept slightly above zero rather than at
     * exactly 0.
     */
    public static final Vector3f WHITE = new Vector3f(1.0F, 1.0F, 1.0F);
    public static final Vector3f BLACK = new Vector3f(0.02F, 0.02F, 0.02F);
    public static final Vector3f GRAY = new Vector3f(0.35F, 0.35F, 0.35F);
    public static final Vector3f RED = new Vector3f(0.75F, 0.05F, 0.05F);

    /**
     * A single instance is shared by every helper, separate from the level's own random source.
     */
    private static final Random RANDOM = new Random();

    private EffectEngine() {
    }

    /** 白一色の閃光＋破片噴出 */
    public static void whiteFlash(ServerLevel level, double x, double y, double z, float scale, int density) {
        // 中心に閃光
        level.m_8767_(ParticleTypes.f_123747_, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);

        // 白い粉塵拡散
        level.m_8767_(new DustParticleOptions(WHITE, scale), x, y, z, density, 0.30, 0.30, 0.30, 0.05);

        // 四方八方へ飛び散る破片
        int sparkCount = Math.max(6, density / 2);
        // Math.max keeps at least 6 sparks: density 20 gives 10, and density 4 gives 6.
        for (int i = 0; i < sparkCount; i++) {
            // yaw and pitch are angles, not velocities. pitch spans -π/2..π/2, so (dx, dy, dz) is a unit
            // direction scaled to length 0.25–0.6.
            double yaw = RANDOM.nextDouble() * Math.PI * 2.0;
            double pitch = (RANDOM.nextDouble() - 0.5) * Math.PI;
            double dx = Math.cos(yaw) * Math.cos(pitch);
            double dy = Math.sin(pitch);
            double dz = Math.sin(yaw) * Math.cos(pitch);
            double speed = 0.25 + RANDOM.nextDouble() * 0.35;
            // Count 0 makes one particle whose motion is (dx, dy, dz) × speed.
            level.m_8767_(ParticleTypes.f_123810_, x, y, z, 0, dx, dy, dz, speed);
        }
    }

    /** 画面振動シグナルの送信（クライアント側で解釈してもよい） */
    public static void cameraShake(ServerLevel level, double x, double y, double z, double range, int durationTicks, float strength) {
        // Only a signal is sent; any shaking happens wherever NetworkHandler's message is handled.
        NetworkHandler.sendCameraShake(level, x, y, z, range, durationTicks, strength);
    }

    /** 色付きの粉塵。 */
    public static void dust(ServerLevel level, double x, double y, double z, Vector3f color, float scale, int count, double spread, double speed) {
        // Each particle is sent with count 1, so offX/offY/offZ act as spread deltas rather than
        // motion. Fresh deltas within ±spread/2 are drawn for every particle.
        for (int i = 0; i < count; i++) {
            // 大きさのみランダムに揺らし、色補間は使わない
            float s = scale * (0.6f + RANDOM.nextFloat() * 0.8f);
            double offX = (RANDOM.nextDouble() - 0.5) * spread;
            double offY = (RANDOM.nextDouble() - 0.5) * spread;
            double offZ = (RANDOM.nextDouble() - 0.5) * spread;
            level.m_8767_(new DustParticleOptions(color, s), x, y, z, 1, offX, offY, offZ, speed);
        }
    }

    /** 放射状に広がる粉塵（足元拡散向け） */
    public static void radialDust(ServerLevel level, double x, double y, double z, Vector3f color, float scale, int count, double speed) {
        // Horizontal speed 0.15–0.5 × speed on a random heading, vertical only 0–0.08 × speed.
        for (int i = 0; i < count; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;

            // 水平方向へ広く飛ばす
            double horizontalSpeed = 0.15 + RANDOM.nextDouble() * 0.35;
            double vx = Math.cos(angle) * horizontalSpeed;
            double vz = Math.sin(angle) * horizontalSpeed;

            // 垂直方向はほぼ無し（地を這う感じ）
            double vy = RANDOM.nextDouble() * 0.08;

            // The size factor is 0.5–1.2 of scale, slightly smaller on average than in dust.
            float s = scale * (0.5f + RANDOM.nextFloat() * 0.7f);

            // Count 0 makes one particle whose motion is (vx, vy, vz) × speed.
            level.m_8767_(new DustParticleOptions(color, s),
                    x, y, z, 0,
                    vx, vy, vz,
                    speed);
        }
    }

    /** 足元ブロックに基づいた地面破片。 */
    public static void groundDebris(ServerLevel level, BlockPos groundPos, int count) {
        BlockState groundState = level.m_8055_(groundPos);
        // An air block has no texture to break into pieces, so a fixed block's default state is
        // used instead and the debris option always gets a non-air state.
        if (groundState.m_60795_()) {
            groundState = Blocks.f_50069_.m_49966_();
        }

        // Built once and reused for every debris particle in the loop.
        BlockParticleOption debris = new BlockParticleOption(ParticleTypes.f_123794_, groundState);

        for (int i = 0; i < count; i++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;

            // 速い破片を多めに、遅い破片を少なめに
            double r = RANDOM.nextDouble();
            double speedH;

            // One draw of r picks the band. For example, r = 0.7 fails the first test and passes
            // the second, giving medium speed.
            if (r < 0.6) {
                // 60%: 高速
                speedH = 0.30 + RANDOM.nextDouble() * 0.40;
            } else if (r < 0.9) {
                // 30%: 中速
                speedH = 0.15 + RANDOM.nextDouble() * 0.20;
            } else {
                // 10%: 低速
                speedH = 0.05 + RANDOM.nextDouble() * 0.10;
            }

            // Horizontal speed: fast 0.30–0.70, medium 0.15–0.35, slow 0.05–0.15.
            // Reuses r, so only the fast band gets the larger 0.4–0.8 upward speed. The other two
            // bands share 0.2–0.5.
            double speedV = (r < 0.6) ? (0.4 + RANDOM.nextDouble() * 0.4) : (0.2 + RANDOM.nextDouble() * 0.3);

            double vx = Math.cos(angle) * speedH;
            double vz = Math.sin(angle) * speedH;

            // Spawned at the top centre of groundPos, +0.5/+1.0/+0.5. Count 0 makes one particle
            // moving at (vx, speedV, vz) × 1.0.
            level.m_8767_(debris,
                    groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 1.0, groundPos.m_123343_() + 0.5, 0,
                    vx, speedV, vz,
                    1.0);
        }
    }

    /** 一時的なクレータ（一定時間後に復元） */
    public static void crater(ServerLevel level, BlockPos center, int radius, int durationTicks) {
        CraterEffectManager.open(level, center, radius, durationTicks);
    }

    /** 球状範囲のブロック破壊。必要に応じて使用してもよい。 */
    public static void destroyArea(ServerLevel level, BlockPos center, int radius) {
        // y starts at -1 while x and z start at -radius, so only one layer below the centre is
        // included. Radius 3 covers y from -1 up to 3.
        int radiusSq = radius * radius;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -1; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Sphere test on block offsets. With radius 2, offset (2,0,0) is kept (4 ≤ 4)
                    // and (2,1,0) is skipped (5 > 4).
                    if (x * x + y * y + z * z > radiusSq) {
                        continue;
                    }
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_()) {
                        continue;
                    }
                    // As in CraterEffectManager, a negative value here marks blocks that cannot be
                    // broken, and those are left in place.
                    if (state.m_60800_(level, pos) < 0.0F) {
                        continue;
                    }
                    level.m_46961_(pos, false);
                }
            }
        }
    }

    /** 白い衝撃波（デフォルト設定）。 */
    public static void shockwave(ServerLevel level, double x, double y, double z) {
        // Defaults: a white ring reaching radius 6.0 in 8 steps.
        shockwave(level, x, y, z, WHITE, 6.0, 8);
    }

    /**
     * 衝撃波を段階的に展開する。
     *
     * @param level     サーバーワールド
     * @param x         中心 X
     * @param y         中心 Y（足元）
     * @param z         中心 Z
     * @param color     リング色（デフォルト白）
     * @param maxRadius 最終到達半径（デフォルト 6.0）
     * @param steps     展開ステップ数
     */
    public static void shockwave(ServerLevel level, double x, double y, double z, Vector3f color, double maxRadius, int steps) {
        ShockwaveEffectManager.start(level, x, y, z, color, maxRadius, steps);
    }

    /** 二色の破片。 */
    public static void fragments(ServerLevel level, double x, double y, double z, Vector3f primaryColor, Vector3f secondaryColor, int count, double spread, double speed) {
        for (int i = 0; i < count; i++) {
            double ox = (RANDOM.nextDouble() - 0.5) * spread;
            // Subtracting 0.3 instead of 0.5 biases the offset upward. With spread 1, oy runs from
            // -0.24 to 0.56.
            double oy = (RANDOM.nextDouble() - 0.3) * spread * 0.8;
            double oz = (RANDOM.nextDouble() - 0.5) * spread;
            // A coin flip picks the colour. The single-colour overload passes the same colour
            // twice, so its result is always that colour.
            Vector3f color = RANDOM.nextBoolean() ? primaryColor : secondaryColor;
            // Sizes range from 1.0 to 2.3.
            float scale = 1.0f + RANDOM.nextFloat() * 1.3f;
            level.m_8767_(new DustParticleOptions(color, scale), x, y, z, 1, ox, oy, oz, speed);
        }
    }

    /** 単一色の破片。 */
    public static void fragments(ServerLevel level, double x, double y, double z, Vector3f color, int count, double spread, double speed) {
        fragments(level, x, y, z, color, color, count, spread, speed);
    }

    /** 煙。 */
    public static void smoke(ServerLevel level, double x, double y, double z, int count, double spread) {
        level.m_8767_(ParticleTypes.f_123777_, x, y, z, count, spread, 0.2, spread, 0.05);
        // The second particle uses half the count (integer division, so count 1 gives none), 0.7
        // of the horizontal spread, a taller 0.3 vertical spread and a lower speed.
        level.m_8767_(ParticleTypes.f_123790_, x, y, z, count / 2, spread * 0.7, 0.3, spread * 0.7, 0.02);
    }

    /**
     * 煙柱を継続的に出す。
     */
    public static void smokeColumn(ServerLevel level, double x, double y, double z, int durationTicks) {
        // Only delegates; the column's timing is kept by SmokeColumnManager.
        SmokeColumnManager.start(level, x, y, z, durationTicks);
    }
}
