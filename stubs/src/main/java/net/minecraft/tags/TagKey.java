// Plain stand-in for Minecraft's net.minecraft.tags.TagKey: only what the mod calls, for running it here.
package net.minecraft.tags;

public record TagKey<T>(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<T>> registry, net.minecraft.resources.ResourceLocation location) {
}
