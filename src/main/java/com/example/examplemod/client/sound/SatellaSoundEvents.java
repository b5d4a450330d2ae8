/*
 * Starts and stops the Satella loop sound on the client. When a SatellaEntity joins a level that
 * passes the level check, a new SatellaLoopSound is created, stored under the entity's integer id
 * and handed to the client for playback. When the entity leaves, the sound stored under that id is
 * removed and stopped. The map is the only link between the two handlers.
 */
package com.example.examplemod.client.sound;

import com.example.examplemod.entity.hostile.SatellaEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class SatellaSoundEvents {
    /**
     * A second join with the same id overwrites the entry, so the leave handler can reach only the
     * latest sound for that id.
     */
    private static final Map<Integer, SatellaLoopSound> ACTIVE_LOOPS = new HashMap<>();

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_()) {
            return;
        }
        if (event.getEntity() instanceof SatellaEntity satella) {
            SatellaLoopSound sound = new SatellaLoopSound(satella);
            ACTIVE_LOOPS.put(satella.m_19879_(), sound);
            Minecraft.m_91087_().m_91106_().m_120367_(sound);
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (!event.getLevel().m_5776_()) {
            return;
        }
        if (event.getEntity() instanceof SatellaEntity satella) {
            SatellaLoopSound sound = ACTIVE_LOOPS.remove(satella.m_19879_());
            // remove returns null when no loop was stored for this id; in that case nothing is
            // stopped.
            if (sound != null) {
                Minecraft.m_91087_().m_91106_().m_120399_(sound);
            }
        }
    }
}
