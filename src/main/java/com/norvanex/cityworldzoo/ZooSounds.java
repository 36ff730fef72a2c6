/*
 * Declares the zoo's sound events as deferred holders in a single register under the mod id, and
 * exposes them as named constants for the animals and as a list from all(). Each holder comes from
 * sound(), which uses the same path for the registry name and the event's location, so
 * "entity.lion.angry" becomes cityworld_zoo:entity.lion.angry in both places. register() must
 * attach the register to the mod bus before the sound registry is filled, and the holders resolve
 * only after that.
 */
package com.norvanex.cityworldzoo;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The zoo's sound events.
 */
public final class ZooSounds {

    /**
     * Declared above the constants because sound() registers into it during class initialization;
     * constants placed above it would find it null.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, ZooMod.MODID);

    /**
     * The sets differ by species: the brown bear has only an ambient sound, the giraffe has
     * ambient and eating sounds, and only the deer has a separate baby ambient sound.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> ZEBRA_AMBIENT = sound("entity.zebra.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZEBRA_HURT = sound("entity.zebra.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZEBRA_DEATH = sound("entity.zebra.death");
    public static final DeferredHolder<SoundEvent, SoundEvent> ZEBRA_ANGRY = sound("entity.zebra.angry");

    public static final DeferredHolder<SoundEvent, SoundEvent> RHESUS_MACAQUE_AMBIENT = sound("entity.rhesus_macaque.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> RHESUS_MACAQUE_HURT = sound("entity.rhesus_macaque.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> RHESUS_MACAQUE_DEATH = sound("entity.rhesus_macaque.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> LION_AMBIENT = sound("entity.lion.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_ANGRY = sound("entity.lion.angry");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_HURT = sound("entity.lion.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> LION_DEATH = sound("entity.lion.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> TIGER_AMBIENT = sound("entity.tiger.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> TIGER_ANGRY = sound("entity.tiger.angry");
    public static final DeferredHolder<SoundEvent, SoundEvent> TIGER_HURT = sound("entity.tiger.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> TIGER_DEATH = sound("entity.tiger.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> BROWN_BEAR_AMBIENT = sound("entity.brown_bear.ambient");

    public static final DeferredHolder<SoundEvent, SoundEvent> GIRAFFE_AMBIENT = sound("entity.giraffe.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> GIRAFFE_EAT = sound("entity.giraffe.eat");

    public static final DeferredHolder<SoundEvent, SoundEvent> ELEPHANT_AMBIENT = sound("entity.elephant.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> ELEPHANT_ANGRY = sound("entity.elephant.angry");
    public static final DeferredHolder<SoundEvent, SoundEvent> ELEPHANT_HURT = sound("entity.elephant.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> ELEPHANT_DEATH = sound("entity.elephant.death");

    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_AMBIENT = sound("entity.deer.ambient");
    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_AMBIENT_BABY = sound("entity.deer.ambient_baby");
    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_HURT = sound("entity.deer.hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> DEER_DEATH = sound("entity.deer.death");

    /**
     * Builds a new immutable list of all 26 holders on each call; a sound added above must also be
     * added here to appear in it.
     */
    public static List<DeferredHolder<SoundEvent, SoundEvent>> all() {
        return List.of(
                ZEBRA_AMBIENT, ZEBRA_HURT, ZEBRA_DEATH, ZEBRA_ANGRY,
                RHESUS_MACAQUE_AMBIENT, RHESUS_MACAQUE_HURT, RHESUS_MACAQUE_DEATH,
                LION_AMBIENT, LION_ANGRY, LION_HURT, LION_DEATH,
                TIGER_AMBIENT, TIGER_ANGRY, TIGER_HURT, TIGER_DEATH,
                BROWN_BEAR_AMBIENT,
                GIRAFFE_AMBIENT, GIRAFFE_EAT,
                ELEPHANT_AMBIENT, ELEPHANT_ANGRY, ELEPHANT_HURT, ELEPHANT_DEATH,
                DEER_AMBIENT, DEER_AMBIENT_BABY, DEER_HURT, DEER_DEATH);
    }

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String id) {
        // A variable-range event takes its hearing distance from the volume it is played at, not
        // from a fixed range; the supplier runs when the registry is filled, not at this call.
        return SOUNDS.register(id, () -> SoundEvent.createVariableRangeEvent(
                Identifier.fromNamespaceAndPath(ZooMod.MODID, id)));
    }

    /**
     * Call once during mod construction, before the registry events fire.
     */
    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }

    private ZooSounds() {}
}
