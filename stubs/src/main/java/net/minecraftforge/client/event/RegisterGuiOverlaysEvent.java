// Plain stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent: only what the mod calls, for running it here.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;

// Fired on the mod bus; overlays go into the host's list, drawn first to last every frame.
public class RegisterGuiOverlaysEvent extends net.minecraftforge.eventbus.api.Event {
    private final String namespace;
    private final List<NamedGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(String namespace, List<NamedGuiOverlay> overlays) {
        this.namespace = namespace;
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }
}
