/*
 * Runs on the server event bus for three hooks: at the end of each server tick it advances the
 * bond ritual and a series of effect and ability managers; when an entity carrying an owner tag
 * dies it detaches that entity from its owner; and on login it applies wife deaths recorded while
 * the owner was offline. The death and login paths share FallenWivesSavedData, so the removal
 * reaches the owner's data either at death time or at the next login. Both paths call
 * WifeAttributes.recalculate after removing wives, so the per-wife bonuses match the new count.
 */
package com.example.examplemod.power.bond;

import com.example.examplemod.power.ModCapabilities;

import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server tick driver for the Wife bond ritual, plus the hook that breaks the
 * bond when a wife dies.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class BondEvents {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events fire in a start and an end phase, so returning unless the phase is END makes
        // every manager below advance exactly once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        WifeBondManager.tick();
        com.example.examplemod.effects.EffectSequencer.tick();
        com.example.examplemod.effects.CraterEffectManager.tick();
        com.example.examplemod.effects.ShockwaveEffectManager.tick();
        com.example.examplemod.effects.SmokeColumnManager.tick();
        com.example.examplemod.effects.SatellaMiasmaEffectManager.tick();
        com.example.examplemod.effects.SatellaShadowVineManager.tick();
        com.example.examplemod.character.regulus.RegulusMaliceChargeManager.tick();
        com.example.examplemod.character.regulus.RegulusMaliceSiegeManager.tick();
        com.example.examplemod.character.regulus.RegulusWaterOrbChargeManager.tick();
        com.example.examplemod.character.regulus.RegulusWaterRainManager.tick();
        com.example.examplemod.character.petelgeuse.PetelgeuseBarrageManager.tick();
        com.example.examplemod.character.petelgeuse.PetelgeuseGrabManager.tick();
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        String ownerIdStr = entity.getPersistentData().m_128461_(WifeBondManager.TAG_WIFE_OWNER);
        // Only entities that were given an owner tag when a claim completed are wives; every other
        // death leaves here.
        if (ownerIdStr.isEmpty()) return;
        // The ServerLevel binding supplies both the online-owner lookup and the saved data used
        // below.
        if (!(entity.m_9236_() instanceof ServerLevel sl)) return;

        UUID ownerId;
        // A malformed owner value is dropped without touching any data.
        try {
            ownerId = UUID.fromString(ownerIdStr);
        } catch (IllegalArgumentException e) {
            return;
        }

        ServerPlayer owner = sl.m_7654_().m_6846_().m_11259_(ownerId);
        // If the owner is not online, the wife is kept in FallenWivesSavedData and taken off the
        // owner's data when the owner logs back in.
        if (owner == null) {
            FallenWivesSavedData.get(sl.m_7654_()).add(ownerId, entity.m_20148_());
            return;
        }

        owner.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // removeWife reports whether the entity was in the owner's list, so a duplicate or
            // stale death event triggers no cooldown, recalculation or message.
            boolean removed = data.removeWife(entity.m_20148_());
            if (!removed) return;
            WifeAttributes.recalculate(owner, data);
            // A loss starts a 600-tick bond cooldown, which is 30 seconds at 20 ticks per second
            // and three times the 200-tick cooldown after a failed ritual.
            data.startBondCooldown(600);
            owner.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                    Component.m_237113_("§4§lThe Bond Has Been Broken")));
            owner.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                    Component.m_237113_(entity.m_7755_().getString() + " has fallen")));
            owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                    SoundEvents.f_215771_, SoundSource.PLAYERS, 0.6f, 0.5f);
            owner.m_9236_().m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.4f);
        });
    }

    /** Takes the wives that died while the owner was offline off the owner's data. */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer owner)) return;
        ListTag fallen = FallenWivesSavedData.get(owner.m_20194_()).take(owner.m_20148_());
        // When nothing was recorded, the capability and attributes are left untouched.
        if (fallen.isEmpty()) return;
        owner.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // Each stored string is parsed back to a UUID and removed, and recalculate then runs
            // once for the whole batch.
            for (int i = 0; i < fallen.size(); i++) data.removeWife(UUID.fromString(fallen.m_128778_(i)));
            WifeAttributes.recalculate(owner, data);
        });
    }
}
