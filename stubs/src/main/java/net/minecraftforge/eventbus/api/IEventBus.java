// Plain stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: only what the mod calls, for running it here.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    // A Class registers its static @SubscribeEvent methods, any other object its instance ones.
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    // Returns true when the event was cancelled.
    boolean post(Event event);
}
