// Plain stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: only what the mod calls, for running it here.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

// 36 main slots (0-8 the hotbar) and the off hand (slot 36); there are no armor slots here.
public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 36;

    public final Player f_35978_;
    private final ItemStack[] slots = new ItemStack[INVENTORY_SIZE + 1];
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return slots.length;
    }

    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.length) slots[slot] = stack;
    }

    public ItemStack m_36056_() {
        // The selected index is not checked here; the game gives the empty stack when it lies
        // outside hotbar slots 0-8.
        return slots[f_35977_];
    }

    public void m_6211_() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public int m_36062_() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (slots[i].m_41619_()) return i;
        }
        return -1;
    }

    public boolean m_36063_(ItemStack stack) {
        for (ItemStack s : slots) {
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) return true;
        }
        return false;
    }

    // Fills matching stacks first (selected slot, off hand, then in order), then free slots; the given stack shrinks by what fits.
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        int[] order = new int[INVENTORY_SIZE + 1];
        order[0] = f_35977_;
        order[1] = SLOT_OFFHAND;
        for (int i = 0, n = 2; i < INVENTORY_SIZE; i++) {
            if (i != f_35977_) order[n++] = i;
        }
        for (int i : order) {
            ItemStack s = slots[i];
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41764_(s.m_41613_() + moved);
                stack.m_41764_(stack.m_41613_() - moved);
                if (stack.m_41619_()) return true;
            }
        }
        while (!stack.m_41619_()) {
            int free = m_36062_();
            if (free < 0) break;
            int moved = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(moved);
            slots[free] = placed;
            stack.m_41764_(stack.m_41613_() - moved);
        }
        return stack.m_41613_() < before;
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].m_41619_()) {
                CompoundTag tag = new CompoundTag();
                // The slot is written as an int, with the off hand at 36; the game writes a byte
                // and puts the off hand at 150, which m_6836_ drops here.
                tag.m_128405_("Slot", i);
                slots[i].m_41739_(tag);
                list.add(tag);
            }
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            m_6836_(tag.m_128451_("Slot"), ItemStack.m_41712_(tag));
        }
    }
}
