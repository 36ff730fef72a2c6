// Plain stand-in for Minecraft's Attribute (net.minecraft.world.entity.ai.attributes): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of a living entity, such as its health or speed. */
public class Attribute {
    private final String id;

    public Attribute(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
