// Plain stand-in for Brigadier's CommandNode (com.mojang.brigadier.tree): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A node of the command tree: its children by name and the command run when input ends here. */
public abstract class CommandNode<S> {
    /**
     * Brigadier merges a same-named child into the earlier; here put replaces it.
     */
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public Command<S> getCommand() { return command; }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    /** A child of the same name replaces the earlier one. */
    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }

    public abstract String getName();

    /** Reads this node's word at the cursor into the context, or throws leaving the cursor where it was. */
    public abstract void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;
}
