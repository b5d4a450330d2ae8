/*
 * Replaces single-mob spawning with a server-side swarm. Each use spawns a random-sized group
 * around the clicked spot, tags every rabbit with one shared UUID and uses up one egg outside
 * creative mode.
 */
package com.example.examplemod.entity.hostile;

import com.example.examplemod.ExampleMod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class GiantKillerRabbitSwarmSpawnEggItem extends ForgeSpawnEggItem {

    private static final int MIN_GROUP = 5;
    private static final int MAX_GROUP = 40;
    private static final float SPECIAL_AREA_CHANCE = 0.05f; // 5%
    private static final int SPECIAL_MIN = 100;
    private static final int SPECIAL_MAX = 150;
    private static final double SCATTER_RADIUS = 6.0;

    public GiantKillerRabbitSwarmSpawnEggItem(Item.Properties properties) {
        super(ExampleMod.GIANT_KILLER_RABBIT, 0xFFFFFF, 0xFF0000, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // On the client nothing is spawned; SUCCESS is returned so the use still shows, while the
        // server does the real work.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS; // client side allow visual success
        // Without a player there is no inventory or game mode to check at the end, so the egg is
        // not used.
        if (ctx.m_43723_() == null) return InteractionResult.PASS;
        BlockPos base = ctx.m_8083_().m_121945_(ctx.m_43719_());

        // One draw per use: about 1 in 20 uses picks the large group.
        boolean special = serverLevel.f_46441_.m_188501_() < SPECIAL_AREA_CHANCE;
        // The bound passed is the width of the range plus one: 51 above SPECIAL_MIN for the large
        // group, 36 above MIN_GROUP for the normal one.
        int count = special
                ? SPECIAL_MIN + serverLevel.f_46441_.m_188503_(SPECIAL_MAX - SPECIAL_MIN + 1)
                : MIN_GROUP + serverLevel.f_46441_.m_188503_(MAX_GROUP - MIN_GROUP + 1);

        UUID swarmId = UUID.randomUUID();
        // If a rabbit cannot be created it is skipped and not retried, so fewer than count may
        // appear.
        for (int i = 0; i < count; i++) {
            GiantKillerRabbitEntity rabbit = ExampleMod.GIANT_KILLER_RABBIT.get().m_20615_(serverLevel);
            if (rabbit == null) continue;
            // Random angle and radius around the block centre (+0.5). The radius is uniform, so
            // rabbits cluster near the middle of the 6-block circle. All rabbits share base's Y.
            double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2;
            double dist = serverLevel.f_46441_.m_188500_() * SCATTER_RADIUS;
            double x = base.m_123341_() + 0.5 + Math.cos(angle) * dist;
            double z = base.m_123343_() + 0.5 + Math.sin(angle) * dist;
            rabbit.m_7678_(x, base.m_123342_(), z, serverLevel.f_46441_.m_188501_() * 360F, 0);
            // One swarmId per use ties this whole group together and keeps it apart from other
            // swarms.
            rabbit.setSwarmId(swarmId);
            rabbit.m_6518_(serverLevel, serverLevel.m_6436_(base), MobSpawnType.SPAWN_EGG, null, null);
            serverLevel.m_7967_(rabbit);
        }
        // Only one egg is used per use, however many rabbits spawn.
        if (!ctx.m_43723_().m_150110_().f_35937_) {
            ctx.m_43722_().m_41774_(1); // consome o ovo se não creativo
        }
        return InteractionResult.CONSUME;
    }
}
