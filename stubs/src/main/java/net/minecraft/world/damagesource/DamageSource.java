// Plain stand-in for Minecraft's DamageSource (net.minecraft.world.damagesource): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.damagesource;

/** The cause of some damage; the stand-in models no damage, so it carries nothing. */
public class DamageSource {
}
