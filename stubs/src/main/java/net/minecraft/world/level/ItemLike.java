// Plain stand-in for Minecraft's net.minecraft.world.level.ItemLike: only what the mod calls, for running it here.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    // asItem
    Item m_5456_();
}
