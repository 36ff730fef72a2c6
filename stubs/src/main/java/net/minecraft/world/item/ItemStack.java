// Plain stand-in for Minecraft's ItemStack (net.minecraft.world.item): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** One item (a stack of one; counts are not modelled). */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item.asItem();
    }

    public Item getItem() { return item; }

    public boolean is(Item other) { return item == other; }

    public boolean isEmpty() { return item == Items.AIR; }
}
