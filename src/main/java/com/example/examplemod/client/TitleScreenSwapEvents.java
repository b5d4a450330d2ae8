/*
 * Replaces a title screen that is about to open with a new CustomTitleScreen, unless the screen
 * opening is already a CustomTitleScreen.
 */
package com.example.examplemod.client;

import com.example.examplemod.client.gui.CustomTitleScreen;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class TitleScreenSwapEvents {

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // If vanilla title screen comes up, swap to ours.
        if (event.getScreen() instanceof TitleScreen && !(event.getScreen() instanceof CustomTitleScreen)) {
            // The second instanceof test means a CustomTitleScreen that is also a TitleScreen is
            // never replaced again.
            event.setNewScreen(new CustomTitleScreen());
        }
    }
}
