// Plain stand-in for Brigadier's CommandContextBuilder (com.mojang.brigadier.context): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/** The context while parsing: argument values read so far and the command of the last node reached. */
public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private Command<S> command;

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source);
        copy.arguments.putAll(arguments);
        copy.command = command;
        return copy;
    }

    public S getSource() { return source; }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() { return command; }

    /** The stand-in has no redirects, so the chain of contexts is this one alone. */
    public CommandContextBuilder<S> getLastChild() { return this; }

    public CommandContext<S> build() {
        return new CommandContext<>(source, arguments);
    }
}
