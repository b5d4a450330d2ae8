// Plain stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: only what the mod calls, for running it here.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = of("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute f_22277_ = of("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute f_22278_ = of("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute f_22279_ = of("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute f_22280_ = of("generic.flying_speed", 0.4, 0.0, 1024.0);
    public static final Attribute f_22281_ = of("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute f_22282_ = of("generic.attack_knockback", 0.0, 0.0, 5.0);
    public static final Attribute f_22283_ = of("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final Attribute f_22284_ = of("generic.armor", 0.0, 0.0, 30.0);
    public static final Attribute f_22285_ = of("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Attribute f_22286_ = of("generic.luck", 0.0, -1024.0, 1024.0);

    /**
     * Unlike Minecraft, these attributes are only created here and are not put in the attribute
     * registry.
     */
    private static Attribute of(String name, double def, double min, double max) {
        return new RangedAttribute("attribute.name." + name, def, min, max);
    }
}
