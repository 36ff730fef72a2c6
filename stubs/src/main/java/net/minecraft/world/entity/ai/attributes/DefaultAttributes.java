// Plain stand-in for Minecraft's DefaultAttributes (net.minecraft.world.entity.ai.attributes): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/** The attribute supplier registered for each living entity type (filled by the attribute creation event). */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static @Nullable AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }

    private DefaultAttributes() {}
}
