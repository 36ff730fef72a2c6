// Plain stand-in for Minecraft's SoundEvents (net.minecraft.sounds): only what CityWorld: Zoo and its tests call.
package net.minecraft.sounds;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The vanilla sound events the zoo plays or borrows, each registered as minecraft:&lt;path&gt;. */
public final class SoundEvents {
    /**
     * Only the listed events are registered. Minecraft registers every vanilla sound, so other
     * minecraft: sounds are absent here.
     */
    public static final SoundEvent HORSE_STEP = register("entity.horse.step");
    public static final SoundEvent CAMEL_HURT = register("entity.camel.hurt");
    public static final SoundEvent CAMEL_DEATH = register("entity.camel.death");
    public static final SoundEvent CAMEL_STEP = register("entity.camel.step");
    public static final SoundEvent RAVAGER_STEP = register("entity.ravager.step");
    public static final SoundEvent POLAR_BEAR_HURT = register("entity.polar_bear.hurt");
    public static final SoundEvent POLAR_BEAR_DEATH = register("entity.polar_bear.death");
    public static final SoundEvent POLAR_BEAR_WARNING = register("entity.polar_bear.warning");

    static {
        // Events the zoo's sounds.json borrows as takes; no code plays them directly.
        for (String path : List.of(
                "entity.horse.ambient", "entity.horse.angry", "entity.horse.hurt", "entity.horse.death",
                "entity.parrot.ambient", "entity.parrot.hurt", "entity.parrot.death",
                "entity.ocelot.ambient", "entity.ocelot.hurt", "entity.ocelot.death", "entity.cat.hiss",
                "entity.polar_bear.ambient", "entity.camel.ambient", "entity.camel.eat",
                "entity.ravager.ambient", "entity.ravager.roar", "entity.ravager.hurt", "entity.ravager.death",
                "entity.goat.ambient", "entity.goat.hurt", "entity.goat.death")) {
            register(path);
        }
    }

    private static SoundEvent register(String path) {
        SoundEvent sound = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
        BuiltInRegistries.SOUND_EVENT.register(sound.location(), sound);
        return sound;
    }

    private SoundEvents() {}
}
