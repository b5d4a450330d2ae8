/*
 * Declares the client-side key bindings for the five power slots, a stats key and a blessings key,
 * all in one category. It registers all seven when the mod bus fires the key-mapping registration
 * event. getSlotKey turns a zero-based slot index into the matching binding, so slot 0 gives
 * SLOT_1 and slot 4 gives SLOT_5.
 */
package com.example.examplemod.power;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyMappings {

    /**
     * Every binding shares this category translation key, so all seven are grouped together.
     */
    private static final String CATEGORY = "key.categories.examplemod.powers";

    // Default keys: R, T, Y, U, G
    public static final KeyMapping SLOT_1 = new KeyMapping("key.examplemod.power_slot_1", InputConstants.Type.KEYSYM, 82, CATEGORY);
    public static final KeyMapping SLOT_2 = new KeyMapping("key.examplemod.power_slot_2", InputConstants.Type.KEYSYM, 84, CATEGORY);
    public static final KeyMapping SLOT_3 = new KeyMapping("key.examplemod.power_slot_3", InputConstants.Type.KEYSYM, 89, CATEGORY);
    public static final KeyMapping SLOT_4 = new KeyMapping("key.examplemod.power_slot_4", InputConstants.Type.KEYSYM, 85, CATEGORY);
    public static final KeyMapping SLOT_5 = new KeyMapping("key.examplemod.power_slot_5", InputConstants.Type.KEYSYM, 71, CATEGORY);

    // Default key: P
    public static final KeyMapping STATS_KEY = new KeyMapping("key.examplemod.stats", InputConstants.Type.KEYSYM, 80, CATEGORY);

    // Default key: B
    public static final KeyMapping BLESSINGS_KEY = new KeyMapping("key.examplemod.blessings", InputConstants.Type.KEYSYM, 66, CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(SLOT_1);
        event.register(SLOT_2);
        event.register(SLOT_3);
        event.register(SLOT_4);
        event.register(SLOT_5);
        event.register(STATS_KEY);
        event.register(BLESSINGS_KEY);
    }

    /**
     * Any index outside 0..4 returns null, so callers must check the result before using it.
     */
    public static KeyMapping getSlotKey(int slot) {
        return switch (slot) {
            case 0 -> SLOT_1;
            case 1 -> SLOT_2;
            case 2 -> SLOT_3;
            case 3 -> SLOT_4;
            case 4 -> SLOT_5;
            default -> null;
        };
    }
}
