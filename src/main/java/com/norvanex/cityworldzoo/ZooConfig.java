/*
 * Builds the mod's config spec in one static initializer: a "spawns" section with a subsection per
 * animal, then a "behaviour" section, then the whole tree frozen into SPEC. Each public field is a
 * handle that reads its setting from the loaded file. The builder tracks the current section path,
 * so the push, define and pop calls must run in this order or settings land in the wrong section.
 */
package com.norvanex.cityworldzoo;

import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Everything tunable about the zoo, in one place.
 */
public final class ZooConfig {

    /**
     * Must be declared above the static block and the spawn helper, because both use it while the
     * class initializes and static fields initialize top to bottom.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ---- spawning -----------------------------------------------------

    public static final ModConfigSpec.BooleanValue NATURAL_SPAWNS;

    /** One animal's worth of spawn settings. */
    public record Spawn(ModConfigSpec.BooleanValue enabled, ModConfigSpec.IntValue weight,
                        ModConfigSpec.IntValue minHerd, ModConfigSpec.IntValue maxHerd,
                        /* Biome ids or #tags. */
                        ModConfigSpec.ConfigValue<List<? extends String>> biomes) {}

    /** id -> settings. */
    public static final Map<String, Spawn> SPAWNS;

    // ---- behaviour ----------------------------------------------------

    public static final ModConfigSpec.BooleanValue HUNT;
    public static final ModConfigSpec.IntValue HUNT_INTERVAL;
    public static final ModConfigSpec.IntValue HUNT_REST;

    public static final ModConfigSpec.BooleanValue PROTECT_YOUNG;
    public static final ModConfigSpec.IntValue PROTECT_RANGE;

    public static final ModConfigSpec SPEC;

    static {
        BUILDER.comment("Natural spawning in ordinary worlds. CityWorld's zoos and a pack's own spawns are separate from this.")
                .push("spawns");

        NATURAL_SPAWNS = BUILDER.comment(
                "Spawn the animals naturally at all. Off, they only come from zoos, eggs and whatever spawns them on purpose.")
                .define("natural", true);

        // Each spawn call pushes and pops its own subsection while "spawns" is still open, giving
        // spawns.giraffe, spawns.zebra and so on in argument order; Map.ofEntries throws on a
        // repeated id and keeps no iteration order.
        SPAWNS = Map.ofEntries(
                spawn("giraffe",        6,  2, 4, List.of("#minecraft:is_savanna")),
                spawn("zebra",          8,  3, 6, List.of("#minecraft:is_savanna")),
                spawn("lion",           2,  1, 3, List.of("#minecraft:is_savanna")),
                spawn("elephant",       2,  1, 3, List.of("#minecraft:is_savanna")),
                spawn("tiger",          3,  1, 2, List.of("#minecraft:is_jungle")),
                spawn("rhesus_macaque", 6,  3, 6, List.of("#minecraft:is_jungle")),
                spawn("deer",           8,  2, 5, List.of("#minecraft:is_forest", "#minecraft:is_taiga")),
                spawn("brown_bear",     3,  1, 2, List.of("#minecraft:is_taiga")));

        BUILDER.pop();

        BUILDER.comment("What the animals do to each other and to you.").push("behaviour");

        HUNT = BUILDER.comment(
                "Lions hunt zebras, deer and farm animals; tigers hunt deer, macaques and farm animals.")
                .define("hunt", true);

        // The default of 1200 ticks is 60 seconds, and the range runs from one second to one hour.
        HUNT_INTERVAL = BUILDER.comment(
                "How keen a hunter is: on average one hunt starts per this many ticks of having prey in view (20 ticks a second).")
                .defineInRange("huntInterval", 1200, 20, 72000);

        // The default of 6000 ticks is five minutes at 20 ticks a second; zero is within range.
        HUNT_REST = BUILDER.comment("Ticks a predator rests after a kill before it hunts again.")
                .defineInRange("huntRest", 6000, 0, 72000);

        PROTECT_YOUNG = BUILDER.comment(
                "Lions, tigers and bears attack a player who comes near their cub, as a polar bear does.")
                .define("protectYoung", true);

        PROTECT_RANGE = BUILDER.comment("How near to a cub (blocks) is too near.")
                .defineInRange("protectRange", 8, 1, 32);

        BUILDER.pop();

        // Built only after both sections are popped, so the spec holds the complete tree.
        SPEC = BUILDER.build();
    }

    private static Map.Entry<String, Spawn> spawn(String id, int weight, int min, int max,
                                                  List<String> biomes) {
        // Opens a subsection named after the id inside whatever section the caller has pushed; the
        // pop below must pair with it or later settings would nest under this animal.
        BUILDER.push(id);
        // Weight is checked against 0 to 1000 and each herd bound against 1 to 32 on its own; the
        // biomes validator accepts any String element, so ids and tags are not checked here.
        Spawn s = new Spawn(
                BUILDER.define("enabled", true),
                BUILDER.comment("Spawn weight against the biome's other creatures.")
                        .defineInRange("weight", weight, 0, 1000),
                BUILDER.comment("Herd size when a group spawns.").defineInRange("minHerd", min, 1, 32),
                BUILDER.defineInRange("maxHerd", max, 1, 32),
                BUILDER.comment("Biome ids or #tags it spawns in.")
                        .defineListAllowEmpty("biomes", biomes, () -> "", o -> o instanceof String));
        BUILDER.pop();
        return Map.entry(id, s);
    }

    private ZooConfig() {}
}
