// Plain stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: only what the mod calls, for running it here.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /**
     * An empty subclass that can neither read nor write its options, unlike the game's block and
     * dust particle types, which carry a codec for them.
     */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false) {
    });
    public static final ParticleType<DustParticleOptions> f_123811_ = register("dust", new ParticleType<>(false) {
    });
    /**
     * Every type passes false here, where the game passes true for some, such as the two campfire
     * smokes; the stub ParticleType ignores the flag either way.
     */
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123778_ = register("campfire_signal_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType(false));
    public static final SimpleParticleType f_123803_ = register("dripping_water", new SimpleParticleType(false));
    public static final SimpleParticleType f_175827_ = register("electric_spark", new SimpleParticleType(false));
    public static final SimpleParticleType f_123809_ = register("enchant", new SimpleParticleType(false));
    public static final SimpleParticleType f_123810_ = register("end_rod", new SimpleParticleType(false));
    public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType(false));
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", new SimpleParticleType(false));
    public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
    public static final SimpleParticleType f_123747_ = register("flash", new SimpleParticleType(false));
    public static final SimpleParticleType f_123754_ = register("item_snowball", new SimpleParticleType(false));
    public static final SimpleParticleType f_123755_ = register("large_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123756_ = register("lava", new SimpleParticleType(false));
    public static final SimpleParticleType f_123760_ = register("portal", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));
    public static final SimpleParticleType f_123769_ = register("splash", new SimpleParticleType(false));
    public static final SimpleParticleType f_123766_ = register("sweep_attack", new SimpleParticleType(false));
    public static final SimpleParticleType f_123767_ = register("totem_of_undying", new SimpleParticleType(false));
    public static final SimpleParticleType f_123790_ = register("white_ash", new SimpleParticleType(false));
    public static final SimpleParticleType f_123771_ = register("witch", new SimpleParticleType(false));

    /**
     * Registers while this class loads, so a type's id, and with it ParticleType.toString, is
     * known only once this class has been initialized.
     */
    private static <T extends ParticleType<?>> T register(String id, T type) {
        BuiltInRegistries.f_257034_.register(new ResourceLocation("minecraft", id), type);
        return type;
    }
}
