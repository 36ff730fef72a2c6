// Plain stand-in for Minecraft's WeightedList (net.minecraft.util.random): only what CityWorld: Zoo and its tests call.
package net.minecraft.util.random;

import java.util.List;

/** Values each with a weight, in the order they were added. */
public final class WeightedList<E> {
    private final List<Weighted<E>> items;

    public WeightedList(List<Weighted<E>> items) {
        this.items = List.copyOf(items);
    }

    public List<Weighted<E>> unwrap() { return items; }
}
