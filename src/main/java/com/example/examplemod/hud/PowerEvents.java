package com.example.examplemod.hud;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SyncPowerDataPacket;
import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;
import com.example.examplemod.power.PlayerPowerProvider;
import com.example.examplemod.power.PlayerStatAttributes;
import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Gerencia capabilities, eventos do jogador e sincronização de dados.
 */
@Mod.EventBusSubscriber(modid = "examplemod")
public class PowerEvents {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** ResourceLocation do Capability. */
    private static final ResourceLocation PLAYER_POWER_ID =
            new ResourceLocation("examplemod", "player_power");

    /** Intervalo (em ticks) entre os syncs de dados com o cliente */
    private static final int SYNC_INTERVAL_TICKS = 4;

    /**
     * Cache temporário dos dados do jogador entre a morte e o clone da entidade,
     * para preservar os dados (level, personagem, XP, etc).
     */
    private static final Map<UUID, CompoundTag> DEATH_DATA_CACHE = new ConcurrentHashMap<>();

    /**
     * Anexa a PlayerPowerProvider a todo jogador.
     */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Every Player, client or server, gets its own provider, registered on the entity under
        // PLAYER_POWER_ID.
        if (event.getObject() instanceof Player) {
            event.addCapability(PLAYER_POWER_ID, new PlayerPowerProvider());
        }
    }

    /**
     * Salva os dados do jogador no cache quando ele morre.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only server players are cached; deaths seen on the client are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        player.getCapability(ModCapabilities.PLAYER_POWER).resolve().ifPresent(data -> {
            // The key is the UUID, which the player created by respawn looks up in onPlayerClone.
            // A second death before cloning overwrites the entry, and only onPlayerClone removes
            // it.
            DEATH_DATA_CACHE.put(player.m_20148_(), data.save());
            LOGGER.info("[DEBUG] onLivingDeath - salvou dados no cache pra {} (nivel={}, personagem='{}')",
                    player.m_36316_().getName(), data.getLevel(), data.getSelectedCharacter());
        });
    }

    /**
     * Restaura dados do cache de morte no novo jogador após a entidade ser recriada.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        LOGGER.info("[DEBUG] onPlayerClone chamado. wasDeath={}", event.isWasDeath());

        UUID uuid = event.getEntity().m_20148_();
        // The entry is removed, not just read, so it is applied to exactly one clone and cannot be
        // reloaded later. Only a death's clone reads it; any other clone (the return from the End)
        // copies the old entity's capability.
        CompoundTag cached = event.isWasDeath() ? DEATH_DATA_CACHE.remove(uuid) : null;

        // The death cache comes first and the old entity's capability is the fallback. If both are
        // absent, newData keeps its defaults.
        event.getEntity().getCapability(ModCapabilities.PLAYER_POWER).resolve().ifPresentOrElse(newData -> {
            if (cached != null) {
                // Restaura dados do cache de morte
                newData.load(cached);
                LOGGER.info("[DEBUG] restaurado do cache de morte - nivel={}, personagem='{}'",
                        newData.getLevel(), newData.getSelectedCharacter());
            } else {
                // Fallback: tenta copiar da capability antiga, invalidada com a entidade removida
                event.getOriginal().reviveCaps();
                event.getOriginal().getCapability(ModCapabilities.PLAYER_POWER).resolve().ifPresentOrElse(
                        newData::copyFrom,
                        () -> LOGGER.warn("[DEBUG] nem o cache nem a capability antiga tinham dados!")
                );
                event.getOriginal().invalidateCaps();
            }
            // Recalcula os atributos na entidade NOVA
            Player entity = event.getEntity();
            // Attributes are recalculated whenever the new capability exists, even if nothing was
            // restored.
            if (entity instanceof ServerPlayer newPlayer) {
                PlayerStatAttributes.recalculate(newPlayer, newData);
                LOGGER.info("[DEBUG] PlayerStatAttributes.recalculate() reaplicado na entidade nova");
            }
        }, () -> LOGGER.warn("[DEBUG] jogador NOVO nao tem a capability - nao deu pra restaurar nada!"));
    }

    /**
     * Ao entrar no servidor, entrega os livros de seleção que o jogador ainda precisar.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;

        // Each book is given only if its choice is still missing and the inventory check fails, so
        // relogging does not hand out extra copies.
        serverPlayer.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // Se o jogador NÃO tem personagem, DÁ O LIVRINHO se ainda não tiver
            if (!data.hasSelectedCharacter()) {
                ItemStack bookStack = new ItemStack(ExampleMod.CHARACTER_SELECTION_BOOK.get());
                if (!serverPlayer.m_150109_().m_36063_(bookStack)) {
                    serverPlayer.m_150109_().m_36054_(bookStack);
                }
            }
            // Se o jogador NÃO tem raça, DÁ O LIVRINHO DE RAÇA se ainda não tiver
            if (!data.hasSelectedRace()) {
                ItemStack raceBookStack = new ItemStack(ExampleMod.RACE_BOOK.get());
                if (!serverPlayer.m_150109_().m_36063_(raceBookStack)) {
                    serverPlayer.m_150109_().m_36054_(raceBookStack);
                }
            }
        });
    }

    /**
     * Tick do jogador: regeneração de mana, cooldowns, e sync periódico com o cliente.
     *
     * Chamado no END do tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so regen and cooldowns advance once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Only the server ticks this data; the client receives its values through the packet
        // below.
        if (!(event.player instanceof ServerPlayer serverPlayer)) return;

        serverPlayer.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
            // 1. Regenera mana natural a cada tick
            data.regenTick();

            // 2. Decrementa cooldowns
            data.tickCooldowns();

            // 3. Enquanto o body stop estiver ativo, zera a saturação
            if (data.isBodyStopActive()) {
                // This is applied every tick while body stop is active, so the value set here
                // keeps being reset.
                serverPlayer.m_36324_().m_150378_(0.0f);
            }

            // 4. Sincroniza com o cliente a cada SYNC_INTERVAL_TICKS
            if (serverPlayer.f_19797_ % SYNC_INTERVAL_TICKS == 0) {
                // Coleta os slots e cooldowns
                String[] slots = new String[PlayerPowerData.SLOT_COUNT];
                // Five slots, matching the client cache and the HUD row.
                int[] cooldowns = new int[PlayerPowerData.SLOT_COUNT];
                for (int i = 0; i < PlayerPowerData.SLOT_COUNT; i++) {
                    slots[i] = data.getEquippedPower(i);
                    // The cooldown is looked up by the power id equipped in the slot, not by slot
                    // index, so an empty slot queries whatever getEquippedPower returned for it.
                    cooldowns[i] = data.getRemainingCooldown(slots[i]);
                }

                // The packet is sent only to this player. With an interval of 4 ticks, the client
                // sees changes up to 4 ticks late, which is five syncs per second at 20 ticks per
                // second.
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new SyncPowerDataPacket(
                                data.getMana(),
                                data.getMaxMana(),
                                data.getSelectedCharacter(),
                                slots,
                                cooldowns,
                                data.isSwordDrawn(),
                                data.getActivePoseId(),
                                data.getPoseTicksRemaining(),
                                data.getPoseDurationTicks(),
                                data.getLevel(),
                                data.getExperience(),
                                data.getUnspentPoints(),
                                data.getStatForce(),
                                data.getStatDefense(),
                                data.getStatSpeed(),
                                data.getStatControl()
                        )
                );
            }
        });
    }
}
