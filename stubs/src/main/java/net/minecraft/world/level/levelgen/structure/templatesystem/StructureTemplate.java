// Plain stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: only what the mod calls, for running it here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

// A box of blocks (a palette index for each spot of the box, -1 where a block was left out) and the non-player
// entities in it (as NBT).
public class StructureTemplate {
    private record EntityInfo(double x, double y, double z, CompoundTag nbt) {
    }

    private final List<BlockState> palette = new ArrayList<>();
    private int[] blocks = new int[0];
    private final List<EntityInfo> entities = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    private int index(int x, int y, int z) {
        return (x * size.m_123342_() + y) * size.m_123343_() + z;
    }

    // fillFromWorld(level, origin, size, withEntities, toIgnore)
    public void m_163802_(Level level, BlockPos origin, Vec3i size, boolean withEntities, @Nullable Block toIgnore) {
        palette.clear();
        entities.clear();
        this.size = size;
        blocks = new int[size.m_123341_() * size.m_123342_() * size.m_123343_()];
        Map<BlockState, Integer> ids = new HashMap<>();
        for (int x = 0; x < size.m_123341_(); x++) {
            for (int y = 0; y < size.m_123342_(); y++) {
                for (int z = 0; z < size.m_123343_(); z++) {
                    // Block entity data such as a chest's items is not kept here; the game saves
                    // it with each block and places it back.
                    BlockState state = level.m_8055_(origin.m_7918_(x, y, z));
                    blocks[index(x, y, z)] = toIgnore != null && state.m_60734_() == toIgnore ? -1 : ids.computeIfAbsent(state, s -> {
                        palette.add(s);
                        return palette.size() - 1;
                    });
                }
            }
        }
        if (!withEntities) return;
        AABB box = new AABB(origin.m_123341_(), origin.m_123342_(), origin.m_123343_(), origin.m_123341_() + size.m_123341_(),
                origin.m_123342_() + size.m_123342_(), origin.m_123343_() + size.m_123343_());
        for (Entity e : level.m_6249_(null, box, e -> !(e instanceof Player))) {
            CompoundTag nbt = new CompoundTag();
            if (e.m_20223_(nbt)) {
                entities.add(new EntityInfo(e.m_20185_() - origin.m_123341_(), e.m_20186_() - origin.m_123342_(),
                        e.m_20189_() - origin.m_123343_(), nbt));
            }
        }
    }

    // save
    public CompoundTag m_74618_(CompoundTag tag) {
        ListTag paletteList = new ListTag();
        for (BlockState state : palette) {
            CompoundTag p = new CompoundTag();
            p.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())));
            paletteList.add(p);
        }
        ListTag entityList = new ListTag();
        for (EntityInfo info : entities) {
            CompoundTag e = new CompoundTag();
            e.m_128347_("x", info.x);
            e.m_128347_("y", info.y);
            e.m_128347_("z", info.z);
            e.m_128365_("nbt", info.nbt);
            entityList.add(e);
        }
        // This layout is not the game's: its files keep size as a list of three ints and blocks as
        // a list of entries with pos and state, and palette entries carry properties too.
        tag.m_128365_("size", posTag(size));
        tag.m_128365_("palette", paletteList);
        tag.m_128365_("blocks", new IntArrayTag(blocks.clone()));
        tag.m_128365_("entities", entityList);
        return tag;
    }

    private static CompoundTag posTag(Vec3i pos) {
        CompoundTag t = new CompoundTag();
        t.m_128405_("x", pos.m_123341_());
        t.m_128405_("y", pos.m_123342_());
        t.m_128405_("z", pos.m_123343_());
        return t;
    }

    private static BlockPos readPos(CompoundTag t) {
        return new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z"));
    }

    // load(blockLookup, tag)
    public void m_246595_(HolderGetter<Block> blockLookup, CompoundTag tag) {
        palette.clear();
        entities.clear();
        size = readPos(tag.m_128469_("size"));
        ListTag paletteList = tag.m_128437_("palette", 10);
        for (int i = 0; i < paletteList.size(); i++) {
            ResourceLocation id = new ResourceLocation(paletteList.m_128728_(i).m_128461_("Name"));
            palette.add(blockLookup.m_255043_(ResourceKey.m_135785_(Registries.f_256747_, id)).m_203334_().m_49966_());
        }
        blocks = tag.m_128423_("blocks") instanceof IntArrayTag a ? a.m_128648_().clone() : new int[0];
        ListTag entityList = tag.m_128437_("entities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            CompoundTag e = entityList.m_128728_(i);
            entities.add(new EntityInfo(e.m_128459_("x"), e.m_128459_("y"), e.m_128459_("z"), e.m_128469_("nbt")));
        }
    }

    // placeInWorld(level, pos, pivot, settings, random, flags); Mirror and Rotation have only NONE here
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) {
        // The game gives false only when it has no blocks; here a template holding just entities
        // still places them.
        if (palette.isEmpty() && entities.isEmpty()) return false;
        for (int x = 0; x < size.m_123341_(); x++) {
            for (int y = 0; y < size.m_123342_(); y++) {
                for (int z = 0; z < size.m_123343_(); z++) {
                    int id = blocks[index(x, y, z)];
                    if (id >= 0) level.m_7731_(pos.m_7918_(x, y, z), palette.get(id), flags);
                }
            }
        }
        if (!settings.ignoreEntities) {
            for (EntityInfo info : entities) {
                // The saved NBT goes in as it is; the game first removes the UUID so each copy
                // gets a fresh one.
                EntityType.m_20642_(info.nbt, level.m_6018_()).ifPresent(e -> {
                    e.m_7678_(pos.m_123341_() + info.x, pos.m_123342_() + info.y, pos.m_123343_() + info.z, e.m_146908_(), e.m_146909_());
                    level.m_6018_().m_7967_(e);
                });
            }
        }
        return true;
    }
}
