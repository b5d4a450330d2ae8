/*
 * Diamond-tier sword with damage modifier 4 and speed modifier -2.2, whose m_5812_ override
 * returns true for every stack.
 */
package com.example.examplemod.character.emilia;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

public class EmiliaIceSwordItem extends SwordItem {

    public EmiliaIceSwordItem(Item.Properties props) {
        super(Tiers.DIAMOND, 4, -2.2F, props);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
