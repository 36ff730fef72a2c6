// Plain stand-in for Minecraft's CreativeModeTabs (net.minecraft.world.item): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The keys of the vanilla creative tabs; the host fills each one by posting a tab-contents event. */
public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("creative_mode_tab"));

    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = key("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = key("spawn_eggs");

    /**
     * Only four of Minecraft's tabs.
     */
    private static final List<ResourceKey<CreativeModeTab>> ALL = List.of(BUILDING_BLOCKS, NATURAL_BLOCKS, FOOD_AND_DRINKS, SPAWN_EGGS);

    public static List<ResourceKey<CreativeModeTab>> allTabs() { return ALL; }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace(name));
    }

    private CreativeModeTabs() {}
}
