// Plain stand-in for Minecraft's MobCategory (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

/** The spawn category of an entity type. */
public enum MobCategory {
    /**
     * Two of Minecraft's many categories.
     */
    CREATURE, MISC
}
