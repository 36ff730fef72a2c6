// Plain stand-in for Minecraft's ItemLike (net.minecraft.world.level): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that stands for an item. */
public interface ItemLike {
    Item asItem();
}
