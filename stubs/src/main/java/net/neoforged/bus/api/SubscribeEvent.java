// Plain stand-in for NeoForge's event bus (net.neoforged.bus.api): only what CityWorld: Zoo and its tests call.
package net.neoforged.bus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static one-parameter method as a listener for {@link IEventBus#register(Object)}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {}
