// Plain stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs: only what the mod calls, for running it here.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256788_ = ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("building_blocks"));

    private CreativeModeTabs() {
    }
}
