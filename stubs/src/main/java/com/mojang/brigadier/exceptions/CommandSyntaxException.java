// Plain stand-in for Brigadier's CommandSyntaxException (com.mojang.brigadier.exceptions): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** A command line that cannot be parsed or run; the message says where when a reader is given. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }

    public CommandSyntaxException(String message, StringReader at) {
        // Quotes all input before the cursor; Brigadier, only the last ten.
        super(message + " at position " + at.getCursor() + ": " + at.getString().substring(0, at.getCursor()) + "<--[HERE]");
    }
}
