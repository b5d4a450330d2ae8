// Plain stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: only what the mod calls, for running it here.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;

// Makes particles through the provider registered for their type, keeps the live ones and ticks them.
public class ParticleEngine {
    // The sprites named by a particle type's description file, filled when resources load.
    public static class MutableSpriteSet implements SpriteSet {
        private final ResourceLocation type;
        private List<TextureAtlasSprite> sprites = List.of();

        MutableSpriteSet(ResourceLocation type) {
            this.type = type;
        }

        public void rebind(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            // The game's sprite set has no such check: on an empty list it calls nextInt(0), which
            // throws IllegalArgumentException. This stub throws IllegalStateException naming the
            // type instead.
            if (sprites.isEmpty()) throw new IllegalStateException("No sprites loaded for particle " + type);
            return sprites.get(random.m_188503_(sprites.size()));
        }
    }

    private static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    private final TextureAtlas atlas = new TextureAtlas(new ResourceLocation("textures/atlas/particles.png"));
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    // A provider built on the sprite set of the type's id, filled from assets/<ns>/particles/<path>.json.
    public <T extends ParticleOptions> void register(ResourceLocation id, ParticleType<T> type,
                                                     Function<SpriteSet, ? extends ParticleProvider<T>> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet(id);
        // This stub reads the sprites from the description file at registration. The game binds
        // them later, when resources reload.
        sprites.rebind(loadSprites(id));
        spriteSets.put(id, sprites);
        providers.put(type, registration.apply(sprites));
    }

    // The description file lists "textures": each <ns>:<name> is the sprite assets/<ns>/textures/particle/<name>.png.
    private List<TextureAtlasSprite> loadSprites(ResourceLocation id) {
        ResourceLocation file = new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json");
        Object textures = ResourceManager.object(ResourceManager.json(file).orElse(null)).get("textures");
        if (!(textures instanceof List<?> names)) {
            LOGGER.error("Failed to load description for particle {}: no texture list in {}", id, file);
            return List.of();
        }
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (Object name : names) {
            ResourceLocation sprite = new ResourceLocation(String.valueOf(name));
            ResourceLocation png = new ResourceLocation(sprite.m_135827_(), "textures/particle/" + sprite.m_135815_() + ".png");
            if (!ResourceManager.exists(png)) LOGGER.warn("Missing texture {} for particle {}", png, id);
            else sprites.add(atlas.m_118316_(sprite));
        }
        return sprites;
    }

    public Map<ResourceLocation, MutableSpriteSet> spriteSets() {
        return spriteSets;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z,
                                                              double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null) return null; // as the game: types without a provider make nothing
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        // This stub adds the particle to the live list at once. The game queues it and adds it on
        // its next tick.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public List<Particle> particles() {
        return particles;
    }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.m_5989_();
        particles.removeIf(p -> !p.isAlive());
    }
}
