// Plain stand-in for DataFixerUpper's MapCodec (com.mojang.serialization): only what CityWorld: Zoo and its tests call.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Supplier;

/** Turns the fields of a JSON object into a value. */
public interface MapCodec<A> {
    A decode(JsonObject json);

    /** A codec that reads no fields and gives a new value each time. */
    static <A> MapCodec<A> unit(Supplier<A> value) {
        return json -> value.get();
    }
}
