// Plain stand-in for Forge's net.minecraftforge.common.MinecraftForge: only what the mod calls, for running it here.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}
