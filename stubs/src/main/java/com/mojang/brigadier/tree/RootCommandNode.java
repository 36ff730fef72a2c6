// Plain stand-in for Brigadier's RootCommandNode (com.mojang.brigadier.tree): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

/** The tree's top: holds the registered commands and reads nothing itself. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null);
    }

    @Override
    public String getName() { return ""; }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> context) {
    }
}
