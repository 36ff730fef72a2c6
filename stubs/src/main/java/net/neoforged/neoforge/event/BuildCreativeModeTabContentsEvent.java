// Plain stand-in for NeoForge's BuildCreativeModeTabContentsEvent (net.neoforged.neoforge.event): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Posted on the mod bus once per creative tab; collects what the listeners put in it. */
public class BuildCreativeModeTabContentsEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public void accept(ItemLike item) { entries.add(new ItemStack(item)); }

    public List<ItemStack> getEntries() { return List.copyOf(entries); }
}
