// Plain stand-in for Minecraft's net.minecraft.world.level.block.entity.ChestBlockEntity: only what the mod calls, for running it here.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Clearable;
import net.minecraft.world.item.ItemStack;

// A chest's 27 slots, saved as the game saves them: the non-empty stacks with their slot.
public class ChestBlockEntity extends BlockEntity implements Clearable {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity() {
        m_6211_();
    }

    // getItem
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    // setItem
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public void m_6211_() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        m_6211_();
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            items[entry.m_128451_("Slot")] = ItemStack.m_41712_(entry);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) continue;
            CompoundTag entry = items[i].m_41739_(new CompoundTag());
            entry.m_128405_("Slot", i);
            list.add(entry);
        }
        tag.m_128365_("Items", list);
    }
}
