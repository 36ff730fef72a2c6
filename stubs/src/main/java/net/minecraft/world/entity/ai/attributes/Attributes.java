// Plain stand-in for Minecraft's Attributes (net.minecraft.world.entity.ai.attributes): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.attributes;

/** The attributes the stand-in knows. */
public final class Attributes {
    /**
     * Plain instances, not registry holders as in Minecraft.
     */
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");
    public static final Attribute ATTACK_KNOCKBACK = new Attribute("attack_knockback");
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance");
    public static final Attribute STEP_HEIGHT = new Attribute("step_height");
    public static final Attribute SCALE = new Attribute("scale");

    private Attributes() {}
}
