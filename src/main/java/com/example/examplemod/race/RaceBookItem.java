/*
 * Mirrors the character book: using it on the client opens RaceSelectionScreen, and both sides
 * return the held stack unchanged, so this item never consumes the book itself.
 */
package com.example.examplemod.race;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Using the book opens the race selection screen on the client; SelectRacePacket empties it once a race is chosen.
 */
public class RaceBookItem extends Item {

    public RaceBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // The nested supplier keeps client-only classes from loading on a dedicated server,
            // and DistExecutor runs it only on the client.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Minecraft.m_91087_().m_91152_(new RaceSelectionScreen()));
        }
        // The stack is returned as it was. The second argument is the same flag as the guard, so
        // the result differs between client and server.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
