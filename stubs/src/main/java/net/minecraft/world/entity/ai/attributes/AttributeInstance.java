// Plain stand-in for Minecraft's AttributeInstance (net.minecraft.world.entity.ai.attributes): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.attributes;

/** One entity's value of an attribute; the stand-in has no modifiers, so the value is the base value. */
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public double getValue() { return baseValue; }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
}
