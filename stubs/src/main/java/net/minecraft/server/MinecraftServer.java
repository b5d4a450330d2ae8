// Plain stand-in for Minecraft's net.minecraft.server.MinecraftServer: only what the mod calls, for running it here.
package net.minecraft.server;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

// An integrated server with one overworld.
public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    // The biome registry: plains is built in; data pack biomes (data/<ns>/worldgen/biome/<id>.json, such as
    // examplemod:emilia_frozen_zone) are registered here by the host when it loads the mod's data.
    public final MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.f_256952_);
    private final GameRules gameRules = new GameRules();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    // The command path: RegisterCommandsEvent fills its dispatcher, typed commands run through it.
    private final Commands commands = new Commands();

    public MinecraftServer() {
        biomes.register(Biomes.f_48202_.m_135782_(), new Biome(0.8F, 0.4F, true));
        loadDataPackBiomes();
        registryAccess.add(Registries.f_256952_, biomes);
        registryAccess.add(Registries.f_256747_, BuiltInRegistries.f_256975_);
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
    }

    // Every data/<ns>/worldgen/biome/<path>.json on the classpath becomes the biome <ns>:<path>, with the climate its file gives.
    private void loadDataPackBiomes() {
        try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
            for (Resource file : scan.getResourcesMatchingWildcard("data/*/worldgen/biome/**.json")) {
                String[] parts = file.getPath().split("/", 5);
                ResourceLocation id = new ResourceLocation(parts[1], parts[4].substring(0, parts[4].length() - ".json".length()));
                Map<String, Object> json = ResourceManager.object(ResourceManager.parse(file.getContentAsString()));
                biomes.register(id, new Biome(((Number) json.getOrDefault("temperature", 0.5)).floatValue(),
                        ((Number) json.getOrDefault("downfall", 0.5)).floatValue(), Boolean.TRUE.equals(json.get("has_precipitation"))));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Couldn't load the data pack biomes", e);
        }
    }

    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    public GameRules m_129900_() {
        return gameRules;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }
}
