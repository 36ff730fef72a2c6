// Plain stand-in for Minecraft's Holder (net.minecraft.core): only what CityWorld: Zoo and its tests call.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registered value together with its key; tag membership is asked of its registry. */
public final class Holder<T> {
    private final Registry<T> registry;
    private final ResourceKey<T> key;
    private final T value;

    Holder(Registry<T> registry, ResourceKey<T> key, T value) {
        this.registry = registry;
        this.key = key;
        this.value = value;
    }

    public T value() { return value; }

    public ResourceKey<T> key() { return key; }

    public boolean is(TagKey<T> tag) {
        return registry.inTag(tag, key.location());
    }

    public boolean is(Identifier id) { return key.location().equals(id); }

    public boolean is(ResourceKey<T> other) { return key.equals(other); }

    @Override
    public String toString() { return key.location().toString(); }
}
