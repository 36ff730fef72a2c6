package com.norvanex.cityworldzoo.neoforge;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The {@code /zoo} command: {@code status} shows each species' natural
 * spawning, {@code count <radius>} counts the zoo animals nearby.
 */
public final class ZooCommands {

    /**
     * Exactly two sub-commands under one literal, so anything else after {@code zoo} fails to
     * parse.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("zoo")
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource())))
                .then(Commands.literal("count")
                        // A radius of at least one block; without it the command is incomplete.
                        .then(Commands.argument("radius", IntegerArgumentType.integer(1))
                                .executes(ctx -> count(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "radius"))))));
    }

    /** One line per species, in ZooEntities.ALL order; returns how many species there are. */
    private static int status(CommandSourceStack source) {
        for (ZooEntities.Species<? extends ZooAnimal> s : ZooEntities.ALL) {
            // The "status" text takes six arguments in this order: identifier, on or off, weight,
            // minimum herd, maximum herd, and the comma-joined biome list.
            ZooConfig.Spawn c = ZooConfig.SPAWNS.get(s.id());
            // The global switch overrides each species' own.
            boolean spawns = ZooConfig.NATURAL_SPAWNS.get() && c.enabled().get();
            send(source, Lang.get("status", s.identifier(), Lang.get(spawns ? "status.on" : "status.off"),
                    c.weight().get(), c.minHerd().get(), c.maxHerd().get(), String.join(", ", c.biomes().get())));
        }
        // The command result is the number of species listed, not the number switched on.
        return ZooEntities.ALL.size();
    }

    /**
     * Counts living entities of a type tagged as a zoo animal within the radius of the source's
     * position, one line per type present (by id) and a total line; returns the total.
     */
    private static int count(CommandSourceStack source, int radius) {
        Vec3 at = source.getPosition();
        // AABB.ofSize takes full widths, so radius * 2 gives a cube centred on the source, and the
        // distance test trims it to a sphere. With radius 10, the box is 20 blocks wide and only
        // entities within 10 blocks are kept.
        List<Entity> found = source.getLevel().getEntitiesOfClass(Entity.class,
                AABB.ofSize(at, radius * 2, radius * 2, radius * 2),
                e -> e.isAlive() && ZooEntities.isZooAnimal(e.getType()) && e.position().distanceTo(at) <= radius);

        // A TreeMap, so the per-type lines come out sorted by id.
        Map<String, Integer> byType = new TreeMap<>();
        for (Entity e : found) {
            byType.merge(String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())), 1, Integer::sum);
        }
        byType.forEach((id, n) -> send(source, Lang.get("count", id, n)));
        send(source, Lang.get("count.total", found.size(), radius));
        // The total is the sum of the per-type counts, because every entity found has exactly one
        // type.
        return found.size();
    }

    /** Every line starts with the mod's prefix. */
    private static void send(CommandSourceStack source, String line) {
        // The supplier is built lazily by sendSuccess, and false keeps the line from being echoed
        // to other operators.
        source.sendSuccess(() -> Component.literal(Lang.get("prefix") + " " + line), false);
    }

    private ZooCommands() {}
}
