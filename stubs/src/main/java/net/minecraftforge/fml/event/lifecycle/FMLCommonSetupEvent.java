// Plain stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: only what the mod calls, for running it here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.eventbus.api.Event {
}
