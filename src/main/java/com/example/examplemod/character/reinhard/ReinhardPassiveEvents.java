/*
 * Server-side Forge event handlers that give the "reinhard" character passive benefits. At the end
 * of each server player tick, the selected character in the power capability decides whether
 * sword-bound attribute bonuses are kept, whether protective effects are refreshed every 60 ticks,
 * and whether some harmful states are cleared. A hurt handler separately rolls a critical hit for
 * sword attacks. Bonus state lives in attribute modifiers keyed by fixed UUIDs, so no extra fields
 * are needed.
 */
package com.example.examplemod.character.reinhard;

import com.example.examplemod.power.ModCapabilities;
import com.example.examplemod.power.PlayerPowerData;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "examplemod")
public class ReinhardPassiveEvents {

	private static final String CHARACTER_ID = "reinhard";

	/**
	 * Fixed IDs let each tick find and remove the same modifier it added earlier, even after the
	 * player switches character.
	 */
	private static final UUID DAMAGE_MODIFIER_ID =
			UUID.fromString("a1b2c3d4-0001-4a5b-8c6d-111111111111");
	private static final UUID SPEED_MODIFIER_ID =
			UUID.fromString("a1b2c3d4-0002-4a5b-8c6d-111111111111");
	private static final UUID REACH_MODIFIER_ID =
			UUID.fromString("a1b2c3d4-0003-4a5b-8c6d-111111111111");

	private static final double BONUS_DAMAGE         = 3.0;
	private static final double BONUS_ATTACK_SPEED    = 0.6;
	private static final double BONUS_REACH           = 1.5;
	private static final float  CRIT_CHANCE           = 0.2f;
	private static final float  CRIT_MULTIPLIER       = 1.5f;
	private static final int    PROTECTION_REFRESH_TICKS = 60;

	@SubscribeEvent
	public static void onPlayerTick(
			TickEvent.PlayerTickEvent event) {
		// Runs once per tick, in the END phase, and only for server players, so modifiers and
		// effects are changed on the server side.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;

		player.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
			boolean isReinhard =
					CHARACTER_ID.equals(data.getSelectedCharacter());
			// Called for every player with the capability, not just Reinhard, so a player who
			// switches away loses the bonuses on the next tick.
			applySantoDaEspada(player, isReinhard);
			// With a refresh every 60 ticks and an effect duration of 80, each new application
			// arrives 20 ticks before the previous one would run out.
			if (isReinhard
					&& player.f_19797_ % PROTECTION_REFRESH_TICKS == 0) {
				applyProtecaoDivina(player);
			}
			if (isReinhard) {
				purifyNegativeEffects(player);
			}
		});
	}

	private static void applySantoDaEspada(
			ServerPlayer player, boolean isReinhard) {
		boolean holdingSword = player.m_21205_().m_41720_() instanceof SwordItem;
		boolean shouldHaveBonus = isReinhard && holdingSword;

		applyOrRemoveModifier(player, Attributes.f_22281_,
				DAMAGE_MODIFIER_ID, "reinhard_santo_espada_damage",
				BONUS_DAMAGE, shouldHaveBonus);

		applyOrRemoveModifier(player, Attributes.f_22283_,
				SPEED_MODIFIER_ID, "reinhard_santo_espada_speed",
				BONUS_ATTACK_SPEED, shouldHaveBonus);

		applyOrRemoveModifier(player, ForgeMod.ENTITY_REACH.get(),
				REACH_MODIFIER_ID, "reinhard_santo_espada_reach",
				BONUS_REACH, shouldHaveBonus);

		// Block reach reuses the entity reach UUID; this works because each attribute has its own
		// instance and its own modifier set.
		applyOrRemoveModifier(player, ForgeMod.BLOCK_REACH.get(),
				REACH_MODIFIER_ID, "reinhard_santo_espada_block_reach",
				BONUS_REACH, shouldHaveBonus);
	}

	private static void applyOrRemoveModifier(ServerPlayer player,
			Attribute attribute,
			UUID modifierId, String modifierName,
			double amount, boolean shouldHave) {

		AttributeInstance instance = player.m_21051_(attribute);
		if (instance == null) return;

		// Checking presence first makes the call idempotent: a tick only adds when the modifier is
		// missing and only removes when it is present, so a settled state costs one lookup.
		// Example: with a sword held, attack damage gets plus 3.0 through ADDITION.
		boolean has = instance.m_22111_(modifierId) != null;

		if (shouldHave && !has) {
			instance.m_22118_(new AttributeModifier(
					modifierId, modifierName, amount,
					AttributeModifier.Operation.ADDITION));
		} else if (!shouldHave && has) {
			instance.m_22120_(modifierId);
		}
	}

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		// Only damage whose source entity is a server player is considered; the bonus further
		// needs Reinhard selected and a sword in the main hand at the moment of the hit.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker))
			return;

		attacker.getCapability(ModCapabilities.PLAYER_POWER).ifPresent(data -> {
			if (!CHARACTER_ID.equals(data.getSelectedCharacter())) return;
			if (!(attacker.m_21205_().m_41720_() instanceof SwordItem)) return;

			// A uniform float below 0.2 gives a 20% chance; a 10-point hit becomes 15.
			if (attacker.m_217043_().m_188501_() < CRIT_CHANCE) {
				event.setAmount(event.getAmount() * CRIT_MULTIPLIER);

				LivingEntity target = event.getEntity();
				if (target.m_9236_() instanceof ServerLevel sl) {
					sl.m_8767_(ParticleTypes.f_123797_,
							target.m_20185_(),
							target.m_20186_() + target.m_20206_() * 0.5,
							target.m_20189_(),
							15, 0.3, 0.3, 0.3, 0.1);
				}
			}
		});
	}

	private static void applyProtecaoDivina(ServerPlayer player) {
		// Effects use amplifier 0 with all three boolean flags false. Falling distance is cleared
		// only on these refresh ticks, not every tick.
		int duration = PROTECTION_REFRESH_TICKS + 20;
		player.m_7292_(new MobEffectInstance(
				MobEffects.f_19607_, duration, 0, false, false, false));
		player.m_7292_(new MobEffectInstance(
				MobEffects.f_19608_, duration, 0, false, false, false));
		player.m_7292_(new MobEffectInstance(
				MobEffects.f_19605_, duration, 0, false, false, false));
		player.f_19789_ = 0;
	}

	private static void purifyNegativeEffects(ServerPlayer player) {
		if (player.m_21023_(MobEffects.f_19614_)) {
			player.m_21195_(MobEffects.f_19614_);
			player.m_5661_(Component.m_237113_(
					"Veneno purificado pela Bênção Divina."), true);
		}
		if (player.m_21023_(MobEffects.f_19615_)) {
			player.m_21195_(MobEffects.f_19615_);
		}
		if (player.m_6060_()) {
			player.m_20095_();
			player.m_5661_(Component.m_237113_(
					"Queimadura extinta pela Bênção Divina."), true);
		}
		// Air is refilled to the maximum on any tick it is below it.
		if (player.m_20146_() < player.m_6062_()) {
			player.m_20301_(player.m_6062_());
		}
	}
}
