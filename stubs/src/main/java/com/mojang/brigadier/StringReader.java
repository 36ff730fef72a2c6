// Plain stand-in for Brigadier's StringReader (com.mojang.brigadier): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

/** A cursor over a command line. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead(int length) { return cursor + length <= string.length(); }

    public boolean canRead() { return canRead(1); }

    public char peek() { return string.charAt(cursor); }

    public void skip() { cursor++; }

    /** The characters up to the next space or the end. */
    public String readUnquotedString() {
        // Brigadier stops at any character but letters, digits, _ - . +; this stub stops only at a
        // space.
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException { return readNumber("integer", Integer::parseInt); }

    public double readDouble() throws CommandSyntaxException { return readNumber("double", Double::parseDouble); }

    private <T> T readNumber(String what, Function<String, T> parser) throws CommandSyntaxException {
        int start = cursor;
        // Brigadier reads only digits, '.' and '-' for a number.
        String word = readUnquotedString();
        try {
            return parser.apply(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException(word.isEmpty() ? "Expected " + what : "Invalid " + what + " '" + word + "'", this);
        }
    }
}
