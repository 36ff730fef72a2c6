// Plain stand-in for Minecraft's Item (net.minecraft.world.item): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ItemLike;

import org.jspecify.annotations.Nullable;

/** A kind of item, named by the id set in its properties. */
public class Item implements ItemLike {
    private final ResourceKey<Item> id;
    final @Nullable EntityType<?> spawnEgg;

    public Item(Properties properties) {
        this.id = Objects.requireNonNull(properties.id, "Item id not set");
        this.spawnEgg = properties.spawnEgg;
    }

    /** {@code item.<namespace>.<path>}, the key of its name in the language files. */
    public String getDescriptionId() {
        Identifier at = id.location();
        // Keeps slashes in the path, unlike Minecraft's, which turns them into dots.
        return "item." + at.getNamespace() + "." + at.getPath();
    }

    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }

    @Override
    public Item asItem() { return this; }

    public static class Properties {
        private @Nullable ResourceKey<Item> id;
        private @Nullable EntityType<?> spawnEgg;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /** Makes the item a spawn egg for {@code type}. */
        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEgg = type;
            return this;
        }
    }
}
