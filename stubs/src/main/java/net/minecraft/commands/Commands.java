// Plain stand-in for Minecraft's Commands (net.minecraft.commands): only what CityWorld: Zoo and its tests call.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

/** The server's command dispatcher, holding the one vanilla command the stand-in offers: summon. */
public class Commands {
    private static final ArgumentType<EntityType<?>> ENTITY = reader -> {
        int start = reader.getCursor();
        String id = reader.readUnquotedString();
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id));
        if (type == null) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown entity type '" + id + "'", reader);
        }
        return type;
    };
    /**
     * Reads only a plain number. The game's summon takes a position that may also use ~ or ^
     * relative coordinates.
     */
    private static final ArgumentType<Double> COORDINATE = reader -> reader.readDouble();

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Here x, y and z are required. In the game the position is optional, defaulting to where
        // the source is, and an entity data argument may follow it.
        dispatcher.register(literal("summon").then(argument("entity", ENTITY)
                .then(argument("x", COORDINATE).then(argument("y", COORDINATE).then(argument("z", COORDINATE)
                        .executes(Commands::summon))))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a line (a leading slash is dropped); a line that does not parse or run is reported and gives 0. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    private static int summon(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        EntityType<?> type = context.getArgument("entity", EntityType.class);
        Entity entity = type.create(source.getLevel(), EntitySpawnReason.COMMAND);
        if (entity == null) throw new CommandSyntaxException("Unable to summon entity");
        entity.snapTo(context.getArgument("x", Double.class), context.getArgument("y", Double.class),
                context.getArgument("z", Double.class), 0, 0);
        if (!source.getLevel().addFreshEntity(entity)) throw new CommandSyntaxException("Unable to summon entity");
        source.sendSuccess(() -> Component.literal("Summoned new " + BuiltInRegistries.ENTITY_TYPE.getKey(type)), true);
        return 1;
    }
}
