/*
 * Turns client key presses into network requests or opened screens. For each power slot, a
 * matching key mapping sends an ActivatePowerPacket, with shiftHeld set only for the bond slot
 * when shift is down and the cached character is "regulus". The stats key opens StatsScreen, and
 * the blessings key opens ReinhardBlessingsScreen only when the cached character is "reinhard".
 * Character checks here use ClientPowerDataCache, and the server checks the character again for
 * the bond case.
 */
package com.example.examplemod.network;

import com.example.examplemod.character.reinhard.blessing.ReinhardBlessingsScreen;
import com.example.examplemod.hud.ClientPowerDataCache;
import com.example.examplemod.hud.StatsScreen;
import com.example.examplemod.power.ModKeyMappings;
import com.example.examplemod.power.PlayerPowerData;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class PowerInputHandler {

    /**
     * Must stay equal to BOND_TRIGGER_SLOT in ActivatePowerPacket, which is the only place the
     * server looks at shiftHeld.
     */
    private static final int BOND_TRIGGER_SLOT = 4;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Checks every slot on each key event, so one event can send more than one packet if
        // several slot mappings report true.
        for (int slot = 0; slot < PlayerPowerData.SLOT_COUNT; slot++) {
            KeyMapping keyMapping = ModKeyMappings.getSlotKey(slot);
            // A slot with no mapping is skipped.
            if (keyMapping != null && keyMapping.m_90859_()) {
                
                // All three conditions must hold; on any other slot, shift has no effect and false
                // is sent.
                boolean shiftHeld = slot == BOND_TRIGGER_SLOT && 
                        Screen.m_96638_() && 
                        "regulus".equals(ClientPowerDataCache.getSelectedCharacter());
                NetworkHandler.CHANNEL.sendToServer(new ActivatePowerPacket(slot, shiftHeld));
            }
        }

        if (ModKeyMappings.STATS_KEY.m_90859_()) {
            Minecraft.m_91087_().m_91152_(new StatsScreen());
        }

        if (ModKeyMappings.BLESSINGS_KEY.m_90859_()) {
            String character = ClientPowerDataCache.getSelectedCharacter();
            // For any other character, or none, pressing the key does nothing.
            if ("reinhard".equals(character)) {
                Minecraft.m_91087_().m_91152_(new ReinhardBlessingsScreen());
            }
        }
    }
}
