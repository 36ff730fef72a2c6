// Plain stand-in for NeoForge's EntityAttributeCreationEvent (net.neoforged.neoforge.event.entity): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

/** Posted on the mod bus after registration: gives each new living type its attributes. */
public class EntityAttributeCreationEvent {
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) {
        DefaultAttributes.put(type, attributes);
    }
}
