// Plain stand-in for NeoForge's event bus (net.neoforged.bus.api): only what CityWorld: Zoo and its tests call.
package net.neoforged.bus.api;

import java.util.function.Consumer;

/** Listeners keyed by event type; posting an event calls every listener whose type it is an instance of. */
public interface IEventBus {
    /** The event type is the listener's own parameter type. */
    <T> void addListener(Consumer<T> listener);

    /** Binds the static {@link SubscribeEvent} methods of a class, each by its parameter type. */
    void register(Object target);

    <E> E post(E event);
}
