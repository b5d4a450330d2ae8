// Plain stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: only what the mod calls, for running it here.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
}
