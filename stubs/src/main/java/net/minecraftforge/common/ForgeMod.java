// Plain stand-in for Forge's net.minecraftforge.common.ForgeMod: only what the mod calls, for running it here.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    private static final ForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistries.registry(new ResourceLocation("attribute"));

    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", 3.0D);
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", 4.5D);

    private static RegistryObject<Attribute> attribute(String name, double defaultValue) {
        ResourceLocation id = new ResourceLocation("forge", name);
        // Registers at class load and never sets it syncable; Forge registers these through a
        // DeferredRegister, marked syncable.
        ATTRIBUTES.register(id, new RangedAttribute("forge." + name, defaultValue, 0.0D, 1024.0D));
        return RegistryObject.create(id, ATTRIBUTES);
    }
}
