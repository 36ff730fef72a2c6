// Plain stand-in for Minecraft's BlockTags (net.minecraft.tags): only what CityWorld: Zoo and its tests call.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** Vanilla block tags; their members are listed in data/minecraft/tags/block/. */
public final class BlockTags {
    public static final TagKey<Block> LEAVES = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("leaves"));
    public static final TagKey<Block> LOGS = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace("logs"));

    private BlockTags() {}
}
