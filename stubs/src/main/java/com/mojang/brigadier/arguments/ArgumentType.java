// Plain stand-in for Brigadier's ArgumentType (com.mojang.brigadier.arguments): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads one argument's value at the reader's cursor. */
@FunctionalInterface
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
