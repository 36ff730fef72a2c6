// Plain stand-in for Brigadier's CommandDispatcher (com.mojang.brigadier): only what CityWorld: Zoo and its tests call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/** The command tree: parses a line word by word down the tree and runs the command where it ends. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), new CommandContextBuilder<>(source));
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            // Leftover input with zero or several parse errors gets this single message. Brigadier
            // instead throws its unknown-command error when nothing was parsed and its
            // unknown-argument error otherwise.
            throw new CommandSyntaxException("Unknown or incorrect command", reader);
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command", reader);
        return command.run(parse.getContext().build());
    }

    /** Tries every child at the cursor; keeps the result that read the most input cleanly. */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        // Every child is tried whatever the source is. Brigadier skips children whose requirement
        // the source fails, and it follows redirects, which this stub does not.
        for (CommandNode<S> child : node.getChildren()) {
            StringReader reader = new StringReader(original);
            CommandContextBuilder<S> childContext = context.copy();
            try {
                child.parse(reader, childContext);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.withCommand(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, childContext);
            } else {
                result = new ParseResults<>(childContext, reader, Map.of());
            }
            if (best == null || rank(result) > rank(best)) best = result;
        }
        return best != null ? best : new ParseResults<>(context, original, errors);
    }

    private int rank(ParseResults<S> result) {
        return (result.getReader().canRead() ? 0 : 2) + (result.getExceptions().isEmpty() ? 1 : 0);
    }
}
