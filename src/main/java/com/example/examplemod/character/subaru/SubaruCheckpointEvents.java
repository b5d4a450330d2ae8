/*
 * Records a new checkpoint when a player playing Subaru kills certain bosses, snapshotting terrain
 * with a radius tied to the boss. The death handler finds the credited killer, checks the selected
 * character and that the level is a server level, then branches on the killed entity's type.
 * Pandora and the White Whale always record a checkpoint. A Giant Killer Rabbit records one only
 * when no other rabbit of its swarm remains nearby. Satella only sends a closing message.
 */
package com.example.examplemod.character.subaru;

import com.example.examplemod.entity.boss.PandoraEntity;
import com.example.examplemod.entity.hostile.GiantKillerRabbitEntity;
import com.example.examplemod.entity.hostile.SatellaEntity;
import com.example.examplemod.entity.hostile.WhiteWhaleEntity;
import com.example.examplemod.power.CharacterSelectionUtil;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class SubaruCheckpointEvents {
    private static final double COLONY_CHECK_RADIUS = 80.0D;

    // Radius of terrain snapshotted when Subaru defeats each boss.
    private static final int RADIUS_ELSA          = 32;
    private static final int RADIUS_WOLGARM       = 32;
    private static final int RADIUS_PANDORA       = 64;
    private static final int RADIUS_WHITE_WHALE   = 96;
    private static final int RADIUS_GREAT_RABBIT  = 96;
    private static final int RADIUS_BLACK_SERPENT = 64;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity killed = event.getEntity();
        // Deaths whose credited killer isn't a server player are ignored.
        if (!(killed.m_21232_() instanceof ServerPlayer player)) {
            return;
        }
        if (!"subaru".equals(CharacterSelectionUtil.getSelectedCharacter(player))) {
            return;
        }
        if (!(killed.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Defeating Satella records no new checkpoint.
        if (killed instanceof SatellaEntity) {
            player.m_5661_(Component.m_237113_("§6§lThe cycle has finally come to an end..."), false);
        } else if (killed instanceof PandoraEntity) {
            recordNewFate(player, RADIUS_PANDORA);
        } else if (killed instanceof WhiteWhaleEntity) {
            recordNewFate(player, RADIUS_WHITE_WHALE);
        } else if (killed instanceof GiantKillerRabbitEntity rabbit) {
            if (colonyWiped(level, rabbit)) {
                recordNewFate(player, RADIUS_GREAT_RABBIT);
            }
        }
    }

    private static void recordNewFate(ServerPlayer player, int radius) {
        ReturnByDeathManager.saveCheckpoint(player, radius);
        player.m_5661_(Component.m_237113_("§b§oA new fate has been recorded..."), false);
    }

    private static boolean colonyWiped(ServerLevel level, GiantKillerRabbitEntity killedRabbit) {
        // Searches 80 blocks around the killed rabbit's bounding box for rabbits with the same
        // swarm id. The killed rabbit is excluded because it is still in the level while its death
        // event runs.
        List<GiantKillerRabbitEntity> remaining = level.m_6443_(
                GiantKillerRabbitEntity.class,
                killedRabbit.m_20191_().m_82400_(COLONY_CHECK_RADIUS),
                e -> e != killedRabbit && killedRabbit.getSwarmId().equals(e.getSwarmId())
        );
        // An empty list means this was the last rabbit of its swarm in range; for example, killing
        // the third of three rabbits triggers the checkpoint.
        return remaining.isEmpty();
    }
}
