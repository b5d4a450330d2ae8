// Plain stand-in for Minecraft's net.minecraft.world.item.Items: only what the mod calls, for running it here.
package net.minecraft.world.item;

public class Items {
    // The item of an empty stack and of blocks that have no item.
    public static final Item f_41852_ = new Item(new Item.Properties());
    // The water bucket: places a water source against the clicked block.
    public static final Item f_42447_ = register("water_bucket", new BlockItem(net.minecraft.world.level.block.Blocks.f_49990_, new Item.Properties().m_41487_(1)));

    // The lead: right-clicked on a mob that can be leashed, it leashes it to the player (Mob's interact).
    public static final Item f_42655_ = register("lead", new Item(new Item.Properties()));

    private static Item register(String id, Item item) {
        net.minecraftforge.registries.ForgeRegistries.ITEMS.register(new net.minecraft.resources.ResourceLocation("minecraft", id), item);
        return item;
    }

    private Items() {
    }
}
