// Plain stand-in for Minecraft's net.minecraft.world.item.Items: only what the mod calls, for running it here.
package net.minecraft.world.item;

public class Items {
    // The item of an empty stack and of blocks that have no item.
    public static final Item f_41852_ = new Item(new Item.Properties());

    private Items() {
    }
}
