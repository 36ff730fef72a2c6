// Plain stand-in for Minecraft's Blocks (net.minecraft.world.level.block): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The vanilla blocks the stand-in knows, registered in {@link BuiltInRegistries#BLOCK} when this class loads. */
public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block OAK_LEAVES = register("oak_leaves");

    private static Block register(String name) {
        Block block = new Block();
        BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
        return block;
    }

    private Blocks() {}
}
