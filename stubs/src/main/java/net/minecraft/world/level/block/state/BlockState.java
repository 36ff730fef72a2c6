// Plain stand-in for Minecraft's BlockState (net.minecraft.world.level.block.state): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The state of a block; every non-air block is a full solid cube in the stand-in. */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    /** Tag membership comes from the block tag data files. */
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag); }

    public boolean isAir() { return block == Blocks.AIR; }

    public boolean blocksMotion() { return !isAir(); }
}
