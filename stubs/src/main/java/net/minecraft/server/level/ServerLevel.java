// Plain stand-in for Minecraft's net.minecraft.server.level.ServerLevel: only what the mod calls, for running it here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements net.minecraft.world.level.ServerLevelAccessor {
    // What the server sent to the players' clients; the game loop hands these on and clears them.
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {
    }

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                              SoundSource source, float volume, float pitch) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }

    public final List<SentParticles> sentParticles = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final LevelLightEngine lightEngine = new LevelLightEngine(this);
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.gameRules = server.m_129900_();
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public RegistryAccess m_9598_() {
        return server.m_206579_();
    }

    // holderLookup
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> key) {
        return m_9598_().m_175515_(key);
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public LevelLightEngine m_5518_() {
        return lightEngine;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_45976_(ServerPlayer.class, EVERYWHERE);
    }

    // removePlayerImmediately: the player leaves this level now (changing dimension)
    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
        removeNow(player);
    }

    // addDuringTeleport
    public void m_143334_(Entity entity) {
        m_7967_(entity);
    }

    // getCurrentDifficultyAt
    public DifficultyInstance m_6436_(BlockPos pos) {
        // The game also weighs day time, the chunk's inhabited time and moon brightness; this stub
        // uses the difficulty alone.
        return new DifficultyInstance(m_46791_());
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }

    // setWeatherParameters(clearTime, weatherTime, raining, thundering)
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        // The game also sets the thunder timer to weatherTime; this stub does not.
        this.rainTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    // getChunk(x, z): chunks carry the biomes; every cell starts as plains
    public LevelChunk m_6325_(int x, int z) {
        // The game loads or generates chunks with the world's real biomes; here a missing chunk is
        // made with plains in every cell and kept in memory.
        return chunks.computeIfAbsent(new ChunkPos(x, z), p -> {
            Holder<Biome> plains = m_9598_().<Biome>m_175515_(Registries.f_256952_).m_246971_(Biomes.f_48202_);
            return new LevelChunk(p, HEIGHT >> 4, plains);
        });
    }

    // sendParticles: recorded for the clients; answers how many players are within 32 blocks
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // The game sends a particle packet to each player within 32 blocks; this stub records one
        // entry and only counts those players.
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        int near = 0;
        for (ServerPlayer p : m_6907_()) {
            double ox = p.m_20185_() - x, oy = p.m_20186_() - y, oz = p.m_20189_() - z;
            if (ox * ox + oy * oy + oz * oz < 32 * 32) near++;
        }
        return near;
    }

    @Override
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The game sends the sound to nearby players; this stub only records it.
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }
}
