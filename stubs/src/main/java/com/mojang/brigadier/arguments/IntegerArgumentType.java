// Plain stand-in for Brigadier's IntegerArgumentType (com.mojang.brigadier.arguments): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A whole number, no less than a minimum. */
public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;

    private IntegerArgumentType(int min) {
        this.min = min;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < min) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value, reader);
        }
        return value;
    }
}
