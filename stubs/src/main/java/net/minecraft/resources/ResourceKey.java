// Plain stand-in for Minecraft's ResourceKey (net.minecraft.resources): only what CityWorld: Zoo and its tests call.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** The id of an entry within a named registry. */
public record ResourceKey<T>(Identifier registry, Identifier location) {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier name) {
        return new ResourceKey<>(ROOT, name);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }
}
