// Plain stand-in for NeoForge's DeferredHolder (net.neoforged.neoforge.registries): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registry entry by id, looked up when asked for. */
public class DeferredHolder<R, T extends R> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final Identifier id;

    DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    /** The registered value; throws before registration has run. */
    @SuppressWarnings("unchecked")
    public T get() {
        R value = BuiltInRegistries.lookup(registryKey).getValue(id);
        // NeoForge throws NullPointerException here instead.
        if (value == null) throw new IllegalStateException("Not registered yet: " + id);
        return (T) value;
    }

    public Identifier getId() { return id; }
}
