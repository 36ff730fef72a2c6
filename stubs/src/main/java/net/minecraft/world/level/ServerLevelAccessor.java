// Plain stand-in for Minecraft's ServerLevelAccessor (net.minecraft.world.level): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The view of a server level that spawn rules get. */
public interface ServerLevelAccessor {
    BlockState getBlockState(BlockPos pos);
}
