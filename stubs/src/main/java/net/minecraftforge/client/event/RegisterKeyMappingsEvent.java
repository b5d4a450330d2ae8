// Plain stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: only what the mod calls, for running it here.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.KeyMapping;

// Fired on the mod bus; keys go into the host's list of key mappings.
public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping key) {
        keyMappings.add(key);
    }
}
