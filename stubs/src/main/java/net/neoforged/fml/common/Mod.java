// Plain stand-in for NeoForge's mod loader (net.neoforged.fml.common): only what CityWorld: Zoo and its tests call.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The entry class of the mod with this id; the host constructs it with (mod bus, mod container). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
