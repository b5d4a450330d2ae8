// Plain stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions: only what the mod calls, for running it here.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

// Given by Item.initializeClient; the item renderer asks it how to draw the item.
public interface IClientItemExtensions {
    // null: no custom renderer, the item is drawn the usual way.
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
