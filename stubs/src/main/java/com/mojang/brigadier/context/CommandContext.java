// Plain stand-in for Brigadier's CommandContext (com.mojang.brigadier.context): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.context;

import java.util.Map;

/** A parsed command line as its command sees it: the source and the argument values by name. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = Map.copyOf(arguments);
    }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        // int.class fails here; Brigadier reads it as Integer.
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException("No argument '" + name + "' of type " + type.getSimpleName());
        }
        return type.cast(value);
    }
}
