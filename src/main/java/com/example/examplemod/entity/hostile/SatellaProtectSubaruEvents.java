package com.example.examplemod.entity.hostile;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Quando alguem ataca o Subaru, as satellas por perto passam a mirar no agressor.
 * Escuta o evento de dano do Subaru e define o atacante como alvo de todas as
 * satellas perto dele.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class SatellaProtectSubaruEvents {

    /**
     * Radius in blocks of the box around the Subaru in which satellas are retargeted.
     */
    private static final double PROTECT_RADIUS = 32;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only damage taken by a player who passes SatellaEntity.isSubaru is handled. Every other
        // hurt event returns at once.
        if (!(event.getEntity() instanceof Player player) || !SatellaEntity.isSubaru(player)) return;

        Entity source = event.getSource().m_7639_();
        // Damage with no living source, or caused by the player himself, never turns anyone into a
        // target.
        if (!(source instanceof LivingEntity attacker) || attacker == player) return;
        // Se a propria satella deu o dano, nao transforma em alvo
        if (attacker instanceof SatellaEntity) return;

        // Garante que esta rodando no servidor antes de mexer nas entidades
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Pega a area ao redor do Subaru e pra cada satella encontrada la,
        // manda mirar nesse atacante
        AABB area = player.m_20191_().m_82400_(PROTECT_RADIUS);
        List<SatellaEntity> nearby = level.m_45976_(SatellaEntity.class, area);

        // Every satella in the box is retargeted, even one already chasing someone else. An empty
        // list changes nothing.
        for (SatellaEntity satella : nearby) {
            satella.m_6710_(attacker);
        }
    }
}
