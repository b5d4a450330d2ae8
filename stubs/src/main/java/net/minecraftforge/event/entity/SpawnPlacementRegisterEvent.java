// Plain stand-in for Forge's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent: only what the mod calls, for running it here.
package net.minecraftforge.event.entity;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

// Fired on the mod bus; each registration is added, in order, to the host's list, which combines them by their operation.
public class SpawnPlacementRegisterEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Operation {
        // Replace any earlier predicate; or keep it and require both (AND) or either (OR).
        REPLACE, AND, OR
    }

    public record Placement(EntityType<?> type, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                            SpawnPlacements.SpawnPredicate<?> predicate, Operation operation) {
    }

    private final List<Placement> placements;

    public SpawnPlacementRegisterEvent(List<Placement> placements) {
        this.placements = placements;
    }

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.add(new Placement(type, placementType, heightmap, predicate, operation));
    }
}
