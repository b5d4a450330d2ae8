/*
 * Declares three COMMON config entries on one shared builder and builds the spec from them. On
 * each config event it copies their current values into public static fields, which the rest of
 * the mod reads.
 */
package com.example.examplemod;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import java.util.Set;

/**
 * The mod's COMMON config; its values are copied into the static fields when the config loads.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    /**
     * The accepted range is 0 to Integer.MAX_VALUE and the default is 42.
     */
    private static final ForgeConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    private static final ForgeConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    /**
     * This must come after every define call. Static initializers run in textual order, and
     * build() only includes the entries already defined on BUILDER.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean logDirtBlock;
    public static int magicNumber;
    public static String magicNumberIntroduction;
    /**
     * This starts as an empty immutable set, and onLoad leaves it as it is.
     */
    public static Set<Item> items = Set.of();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Any ModConfigEvent for this mod refreshes these fields. Until the first one arrives they
        // hold Java defaults: false, 0 and null.
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();
    }
}
