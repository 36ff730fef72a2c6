// Plain stand-in for Minecraft's SpawnEggItem (net.minecraft.world.item): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

/** An item that stands for an entity type, given by {@link Item.Properties#spawnEgg}. */
public class SpawnEggItem extends Item {
    public SpawnEggItem(Item.Properties properties) {
        super(properties);
    }

    /** The entity type of the egg in {@code stack}; null when it holds no spawn egg. */
    public static @Nullable EntityType<?> getType(ItemStack stack) {
        return stack.getItem() instanceof SpawnEggItem egg ? egg.spawnEgg : null;
    }
}
