package com.example.examplemod.entity.spirit;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gerencia sons do Espírito.
 * Inicia loop de som quando uma entidade SpiritEntity é spawnada no lado do cliente.
 */
@Mod.EventBusSubscriber(modid = "examplemod", value = Dist.CLIENT)
public class SpiritSoundEvents {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // This runs for every entity joining any level. A sound starts only for a SpiritEntity
        // joining a level whose f_46443_ flag is set.
        if (event.getEntity() instanceof SpiritEntity spirit && event.getLevel().f_46443_) {
            // Inicia som em loop no próximo tick do cliente
            Minecraft.m_91087_().execute(() -> {
                // Each join event creates a new SpiritLoopSound, so a spirit that rejoins gets
                // another one.
                Minecraft.m_91087_().m_91106_().m_120367_(new SpiritLoopSound(spirit));
            });
        }
    }
}
