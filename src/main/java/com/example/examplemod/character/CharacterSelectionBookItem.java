/*
 * Opens the character selection screen when the item is used on the client, while both sides
 * report the use with the held stack unchanged.
 */
package com.example.examplemod.character;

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
 * Using the book opens the character selection screen on the client; the choice is sent from there.
 */
public class CharacterSelectionBookItem extends Item {

    public CharacterSelectionBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // DistExecutor runs the inner lambda only on the client distribution, and the nested
            // supplier keeps Minecraft and the screen class from being loaded on a dedicated
            // server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Minecraft.m_91087_().m_91152_(new CharacterSelectionScreen()));
        }
        // The stack goes back as it was, so using the book never consumes it. The second argument
        // is the same flag as the guard above, so the result differs between the two sides.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
