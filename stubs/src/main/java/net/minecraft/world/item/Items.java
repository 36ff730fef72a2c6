// Plain stand-in for Minecraft's Items (net.minecraft.world.item): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla items the stand-in knows, registered in {@link BuiltInRegistries#ITEM} when this class loads. */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item WHEAT = register("wheat");
    public static final Item APPLE = register("apple");
    /**
     * In Minecraft this is a block item tied to the hay bale block. Here it is a plain Item with
     * no block behind it.
     */
    public static final Item HAY_BLOCK = register("hay_block");
    public static final Item BEEF = register("beef");
    public static final Item PORKCHOP = register("porkchop");
    public static final Item MUTTON = register("mutton");
    public static final Item CHICKEN = register("chicken");
    public static final Item RABBIT = register("rabbit");
    public static final Item COD = register("cod");
    public static final Item SALMON = register("salmon");
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item MELON_SLICE = register("melon_slice");

    private static Item register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }

    private Items() {}
}
