// Plain stand-in for Minecraft's net.minecraft.world.level.Level: only what the mod calls, for running it here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    // The flat world: stone up to SURFACE_Y - 1, grass at SURFACE_Y, air above.
    private static final int MIN_Y = -64;
    protected static final int HEIGHT = 384;
    private static final int SURFACE_Y = 63;
    protected static final AABB EVERYWHERE = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    protected GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;

    private final List<Entity> entities = new ArrayList<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();

    // Blocks changed from the generated default, their block entities, the highest changed y of each column, and the
    // light sources.
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Set<BlockPos> lightSources = new HashSet<>();

    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    protected int clearWeatherTime;
    protected int rainTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    // One tick of the clock; weather set with a duration ends when it runs out (no random weather here).
    public void tickTime() {
        gameTime++;
        dayTime++;
        if (clearWeatherTime > 0) clearWeatherTime--;
        if ((raining || thundering) && rainTime > 0 && --rainTime == 0) {
            raining = false;
            thundering = false;
        }
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    // ---- entities

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        purge();
        Entity same = entitiesByUuid.get(entity.m_20148_());
        if (same != null && !same.m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        entitiesById.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        return true;
    }

    @Nullable
    public Entity m_6815_(int id) {
        Entity e = entitiesById.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    // getAllEntities: the live entities, a copy safe to iterate while they change the world
    public List<Entity> m_8583_() {
        purge();
        return new ArrayList<>(entities);
    }

    // Drops removed entities from the lists (they are skipped by every query before that).
    private void purge() {
        entities.removeIf(e -> {
            if (!e.m_213877_()) return false;
            forget(e);
            return true;
        });
    }

    private void forget(Entity e) {
        if (entitiesById.get(e.m_19879_()) == e) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        entitiesById.remove(e.m_19879_(), e);
        entitiesByUuid.remove(e.m_20148_(), e);
    }

    // Takes an entity out of this level at once, whatever its removed flag says afterwards (moving between levels).
    protected void removeNow(Entity e) {
        entities.remove(e);
        forget(e);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(box)) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    @Override
    public boolean m_45784_(Entity entity) {
        // Any other live entity in the box counts here. Minecraft counts only entities that block
        // building, which leaves out items and experience orbs, for example.
        return m_45933_(entity, entity.m_20191_()).isEmpty();
    }

    public List<? extends Player> m_6907_() {
        return m_45976_(Player.class, EVERYWHERE);
    }

    // getNearestPlayer(entity, maxDistance); a negative distance means any distance
    @Nullable
    public Player m_45930_(Entity from, double maxDistance) {
        Player best = null;
        double bestSq = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Player p : m_6907_()) {
            // Only liveness is checked, whereas Minecraft also leaves out spectators.
            if (p.m_6084_()) {
                double d = p.m_20280_(from);
                if (d < bestSq) {
                    bestSq = d;
                    best = p;
                }
            }
        }
        return best;
    }

    // noCollision: no block with a collision shape inside the entity's box
    public boolean m_45786_(Entity entity) {
        AABB box = entity.m_20191_();
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Each cell the box overlaps counts in full, so a non-empty collision shape
                    // blocks even where its real shape would miss the box. Unlike Minecraft,
                    // entities and the world border are not checked.
                    if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return false;
                }
            }
        }
        return true;
    }

    // ---- blocks

    @Override
    public int m_141937_() {
        return MIN_Y;
    }

    private static BlockState generated(int y) {
        if (y < SURFACE_Y) return Blocks.f_50069_.m_49966_();
        return y == SURFACE_Y ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        // Outside the build height this gives plain air, where Minecraft gives void air.
        if (y < MIN_Y || y >= MIN_Y + HEIGHT) return Blocks.f_50016_.m_49966_();
        BlockState changed = changedBlocks.get(pos);
        return changed != null ? changed : generated(y);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: unlike Minecraft, no neighbour is notified, no placement or
        // removal callback runs and nothing is sent to clients.
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MIN_Y + HEIGHT) return false;
        if (m_8055_(pos) == state) return false;
        pos = pos.m_7949_();
        if (state == generated(y)) changedBlocks.remove(pos);
        else changedBlocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.m_60734_() instanceof net.minecraft.world.level.block.EntityBlock block) {
            net.minecraft.world.level.block.entity.BlockEntity blockEntity = block.m_142194_(pos, state);
            if (blockEntity != null) blockEntities.put(pos, blockEntity);
        }
        columnTop.merge(column(pos.m_123341_(), pos.m_123343_()), y, Math::max);
        if (state.m_60791_() > 0) lightSources.add(pos);
        else lightSources.remove(pos);
        return true;
    }

    // getBlockEntity
    @Nullable
    public net.minecraft.world.level.block.entity.BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_7949_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    // destroyBlock(pos, drop, breaker): the break effect, then air. Drops are not made: there are no loot tables here.
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(state));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // levelEvent(type, pos, data): a client effect such as 2001 block break; the server records it
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    // gameEvent: there are no game event listeners (sculk) here
    public void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    // One above the highest block of the column that the test accepts, or the bottom.
    private int top(int x, int z, Predicate<BlockState> test) {
        int from = Math.max(SURFACE_Y, columnTop.getOrDefault(column(x, z), MIN_Y));
        for (int y = from; y >= MIN_Y; y--) {
            if (test.test(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return top(x, z, type.m_64299_());
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    // ---- light: full sky light down to the first opaque block, block light fading one a block from sources

    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            // Sky light is all or nothing here, whereas Minecraft spreads it sideways under
            // overhangs and lowers it step by step.
            return pos.m_123342_() >= top(pos.m_123341_(), pos.m_123343_(), s -> s.m_60804_(this, pos)) ? 15 : 0;
        }
        int light = 0;
        for (BlockPos src : lightSources) {
            // Light spreads by plain distance, and nothing in between blocks it. In Minecraft,
            // opaque blocks stop block light.
            int d = Math.abs(src.m_123341_() - pos.m_123341_()) + Math.abs(src.m_123342_() - pos.m_123342_())
                    + Math.abs(src.m_123343_() - pos.m_123343_());
            light = Math.max(light, m_8055_(src).m_60791_() - d);
        }
        return light;
    }

    @Override
    public int m_45524_(BlockPos pos, int skyDarken) {
        return Math.max(m_45517_(LightLayer.SKY, pos) - skyDarken, m_45517_(LightLayer.BLOCK, pos));
    }

    @Override
    public int m_46803_(BlockPos pos) {
        return m_45524_(pos, skyDarken());
    }

    // How much the sky light is lowered by the time of day (0 at noon, 11 at night) and the weather.
    private int skyDarken() {
        double d = (dayTime % 24000L) / 24000.0 - 0.25;
        if (d < 0) d += 1;
        // the sun's angle: 0 at noon, 0.5 at midnight, eased so that days run longer than nights
        double angle = (d * 2 + (0.5 - Math.cos(d * Math.PI) / 2)) / 3;
        double brightness = Math.max(0, Math.min(1, Math.cos(angle * 2 * Math.PI) * 2 + 0.5));
        // Rain and thunder count fully at once here, while Minecraft fades them in and out through
        // rain and thunder levels.
        if (raining) brightness *= 1 - 5.0 / 16;
        if (thundering) brightness *= 1 - 5.0 / 16;
        return (int) ((1 - brightness) * 11);
    }

    // ---- clip: walks the blocks along the segment and stops at the first one that the context's shape accepts

    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from;
        Vec3 to = ctx.to;
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tdz;
        Direction face = nearest(-dx, -dy, -dz);
        double t = 0;
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            if (stops(ctx, pos)) {
                // a block whose outline is lower than the cube (a snow layer) is met only where the ray passes through that part
                double h = ctx.block == ClipContext.Block.OUTLINE ? m_8055_(pos).outlineHeight() : 1.0;
                // Apart from lowered outlines, the hit point is where the ray enters the cell, as
                // if the block filled the cube. Minecraft intersects the block's or fluid's real
                // shape, so slabs, fences or shallow fluid can be missed or hit further on.
                java.util.Optional<Vec3> at = h >= 1.0 ? java.util.Optional.of(from.m_165921_(to, t)) : new AABB(x, y, z, x + 1, y + h, z + 1).m_82371_(from, to);
                if (at.isPresent()) return new BlockHitResult(at.get(), face, pos, false);
            }
            if (tx <= ty && tx <= tz) {
                t = tx;
                tx += tdx;
                x += sx;
                face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty;
                ty += tdy;
                y += sy;
                face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz;
                tz += tdz;
                z += sz;
                face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1) break;
        }
        return BlockHitResult.m_82426_(to, nearest(dx, dy, dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private boolean stops(ClipContext ctx, BlockPos pos) {
        BlockState state = m_8055_(pos);
        boolean block = ctx.block == ClipContext.Block.COLLIDER ? !state.m_60812_(this, pos).m_83281_() : !state.m_60795_();
        if (block || ctx.fluid == ClipContext.Fluid.NONE || state.m_60819_().m_76178_()) return block;
        return ctx.fluid == ClipContext.Fluid.ANY || state.m_60819_().m_76170_();
    }

    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- effects: the server records them, a client level shows them

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
