// Plain stand-in for Minecraft's static registries (net.minecraft.core.registries): only what CityWorld: Zoo and its tests call.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The game-wide registries. Vanilla content is put in by Bootstrap, mods' by their deferred registers. */
public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();

    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM));
    public static final Registry<SoundEvent> SOUND_EVENT = add(new Registry<>(Registries.SOUND_EVENT));
    public static final Registry<Block> BLOCK = add(new Registry<>(Registries.BLOCK));

    public static <R extends Registry<?>> R add(R registry) {
        ALL.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> lookup(ResourceKey<? extends Registry<T>> key) {
        Registry<?> r = ALL.get(key);
        if (r == null) throw new IllegalStateException("Unknown registry: " + key.location());
        return (Registry<T>) r;
    }

    private BuiltInRegistries() {}
}
