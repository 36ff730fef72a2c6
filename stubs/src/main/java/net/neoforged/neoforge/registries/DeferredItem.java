// Plain stand-in for NeoForge's DeferredItem (net.neoforged.neoforge.registries): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    DeferredItem(Identifier id) {
        super(Registries.ITEM, id);
    }
}
