package com.example.examplemod.character.subaru;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

/**
 * Saves and restores a cube-shaped region of the world around a position.
 * Static utility, no state; the caller chooses the radius.
 *
 * <p>Capture uses {@link StructureTemplate#m_163802_}, which records blocks,
 * block entity data and the entities inside the cube.
 *
 * <p>Restore path:
 * <ol>
 *   <li>Discard non-player entities currently inside the restore cube.</li>
 *   <li>Stamp the saved template back via
 *       {@link StructureTemplate#m_230328_}.</li>
 * </ol>
 */
public final class WorldStateManager {

    private WorldStateManager() {}

    /**
     * A captured snapshot. Returned by {@link #saveSnapshot} and consumed by
     * {@link #restoreSnapshot}. Holds the cube's minimum corner so the restore
     * can stamp back to exactly the same place.
     */
    public record Snapshot(BlockPos origin, CompoundTag templateTag) {}

    /**
     * Captures a {@code (2*radius)^3} region whose minimum corner lies
     * {@code radius} blocks below {@code center} on every axis.
     */
    public static Snapshot saveSnapshot(ServerLevel level, BlockPos center, int radius) {
        StructureTemplate template = new StructureTemplate();
        // With center (100, 64, 100) and radius 8, origin is (92, 56, 92) and the cube covers 92
        // to 107 on each axis. The center ends up one block past the middle.
        BlockPos origin = center.m_7918_(-radius, -radius, -radius);
        BlockPos size   = new BlockPos(radius * 2, radius * 2, radius * 2);
        // true = also capture the entities inside the cube
        template.m_163802_(level, origin, size, true, null);
        // The snapshot keeps only the serialised tag, not the template object.
        CompoundTag templateTag = template.m_74618_(new CompoundTag());
        return new Snapshot(origin, templateTag);
    }

    /**
     * Restores the saved cube at its original location. Non-player entities
     * in the cube are discarded first. Does nothing if {@code templateTag}
     * is null.
     */
    public static void restoreSnapshot(ServerLevel level, BlockPos origin, int radius, CompoundTag templateTag) {
        // A null tag returns before any entity is discarded.
        if (templateTag == null) return;

        // radius must equal the one used when saving, or the discard box will not match the
        // stamped area.
        BlockPos size = new BlockPos(radius * 2, radius * 2, radius * 2);

        // 1. Discard every non-player entity inside the cube.
        AABB area3d = new AABB(
                origin.m_123341_(),                       origin.m_123342_(),                       origin.m_123343_(),
                origin.m_123341_() + size.m_123341_(),    origin.m_123342_() + size.m_123342_(),    origin.m_123343_() + size.m_123343_()
        );
        // The original entities are discarded before stamping because placing the template brings
        // back its saved entities; without this step they would be duplicated. Players are always
        // kept.
        level.m_6249_((Entity) null, area3d, e -> !(e instanceof Player))
                .forEach(Entity::m_146870_);

        // 2. Re-stamp the template at its saved origin.
        StructureTemplate template = new StructureTemplate();
        // The block registry lookup resolves the block ids stored in the tag.
        template.m_246595_(level.m_246945_(Registries.f_256747_), templateTag);

        // No mirror or rotation, so blocks come back facing exactly as captured.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(Rotation.NONE)
                .m_74392_(false);

        // Place at the same minimum corner we captured at.
        template.m_230328_(level, origin, origin, settings, level.m_213780_(), 2);
    }
}
