/*
 * Runs one pass of checks against the live server: registries, entity creation and breeding, save
 * and reload round trips, resources inside the jar, sound and spawn data, a reflection scan, and
 * command parsing. Each result goes through check, which either adds to the shared passed counter
 * or appends its description to FAILURES. run resets both first and logs the totals last, so the
 * static state holds one run at a time. The spawn chunk is forced before any entity is placed and
 * released only after the command checks. Missing or unparsable jar files read as failed checks
 * instead of thrown exceptions.
 */
package com.norvanex.cityworldzoo.neoforge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.norvanex.cityworldzoo.BuildInfo;
import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.ZooMod;
import com.norvanex.cityworldzoo.ZooSounds;
import com.norvanex.cityworldzoo.entity.Elephant;
import com.norvanex.cityworldzoo.entity.Zebra;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Everything here is checked against the real game -- real
 * registries, real serialisation, real commands.
 *
 * <p>Every check is one statement: this fact holds. A failing line
 * names WHAT failed, so the log reads as a list of things to fix.</p>
 */
public final class SelfTest {

    /**
     * Shared by every check method; cleared at the start of each run, and also filled directly by
     * the paths that record a failure without going through check.
     */
    private static final List<String> FAILURES = new ArrayList<>();
    private static int passed;

    public static void run(MinecraftServer server) {
        FAILURES.clear();
        passed = 0;

        ZooMod.LOGGER.info("=== CityWorld: Zoo SelfTest === {}", BuildInfo.describe());

        ServerLevel level = server.overworld();

        // The entities below are moved to the spawn point, so its
        // chunk is loaded and kept forced until the checks are done.
        BlockPos spawn = level.getRespawnData().globalPos().pos();
        // The shift turns block coordinates into chunk coordinates (for example x = 100 gives
        // chunk 6). The result is kept so the release below only happens when this call changed
        // the forced state.
        boolean forced = level.setChunkForced(spawn.getX() >> 4, spawn.getZ() >> 4, true);
        // Loads the chunk now, so entities moved to the spawn point later land in a loaded chunk.
        level.getChunk(spawn.getX() >> 4, spawn.getZ() >> 4);

        checkBuild();
        checkMessages();
        for (ZooEntities.Species<? extends ZooAnimal> species : ZooEntities.ALL) {
            species(server, level, spawn, species);
        }
        checkElephant(level);
        checkZebra(level);
        checkSound(server);
        checkAsync();
        checkCityWorldCatalog();
        checkCommands(server);
        // Released only if this run forced it, so a chunk that was forced before stays forced.
        if (forced) {
            level.setChunkForced(spawn.getX() >> 4, spawn.getZ() >> 4, false);
        }

        // passed counts only checks made through check. The FAILED count also includes failures
        // that were added directly.
        ZooMod.LOGGER.info("CityWorld: Zoo SelfTest: {} passed, {} FAILED", passed, FAILURES.size());
        for (String failure : FAILURES) {
            ZooMod.LOGGER.error("CityWorld: Zoo SelfTest FAILED: {}", failure);
        }
        ZooMod.LOGGER.info(FAILURES.isEmpty()
                ? "CityWorld: Zoo SelfTest: ALL PASSED"
                : "CityWorld: Zoo SelfTest: FAILURES ABOVE");
    }

    /**
     * Runs the per-species checks. id is the full namespaced identifier, while s.id() is the bare
     * path that the jar resource paths are built from.
     */
    private static <T extends ZooAnimal> void species(MinecraftServer server, ServerLevel level, BlockPos spawn,
                                                      ZooEntities.Species<T> s) {
        String id = s.identifier().toString();
        EntityType<T> type = s.entityType();

        check(id + " is registered under its id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString().equals(id));
        check(id + " is in #cityworld_zoo:zoo_animals", ZooEntities.isZooAnimal(type));

        // If create returns null, the Animal check fails and every Mob-based check below is
        // skipped, because null matches no instanceof.
        Entity e = type.create(level, EntitySpawnReason.COMMAND);
        check(id + " creates as an Animal", e instanceof Animal);
        if (e instanceof Mob mob) {
            // ZombieMod's melee goals need it
            check(id + " has ATTACK_DAMAGE (ZombieMod's melee goals need it)",
                    mob.getAttribute(Attributes.ATTACK_DAMAGE) != null
                            && mob.getAttributeValue(Attributes.ATTACK_DAMAGE) > 0);
            // and its pathfinding
            check(id + " has FOLLOW_RANGE and MOVEMENT_SPEED",
                    mob.getAttribute(Attributes.FOLLOW_RANGE) != null
                            && mob.getAttribute(Attributes.MOVEMENT_SPEED) != null);
            check(id + " has health", mob.getMaxHealth() > 0);

            if (e instanceof Animal animal) {
                // Centres the animal on the spawn block inside the forced chunk before it breeds.
                mob.snapTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
                // Breeds the animal with itself. A pass needs an offspring of exactly the same
                // EntityType, and any offspring is discarded whether or not the check passes.
                AgeableMob young = animal.getBreedOffspring(level, animal);
                check(id + " breeds its own kind", young != null && young.getType() == type);
                if (young != null) {
                    young.discard();
                }
                // Scans every registered item. anyMatch stops at the first one isFood accepts, so
                // an empty diet fails after a full scan.
                boolean eatsSomething = BuiltInRegistries.ITEM.stream()
                        .anyMatch(item -> animal.isFood(new ItemStack(item)));
                check(id + " eats something", eatsSomething);
            }
            e.discard();
        }

        ItemStack egg = new ItemStack(s.egg().get());
        check(id + " spawn egg is a spawn egg for this type",
                egg.getItem() instanceof SpawnEggItem && SpawnEggItem.getType(egg) == type);

        check(id + " and its egg have English names",
                lang(type.getDescriptionId()) && lang(s.egg().get().getDescriptionId()));

        // The loot table only has to exist and parse as a JSON object; its contents are not
        // inspected.
        check(id + " has a loot table in the jar",
                json("/data/cityworld_zoo/loot_table/entities/" + s.id() + ".json") != null);

        JsonObject zoo = json("/data/cityworld_zoo/cityworld/zoo/animal/" + s.id() + ".json");
        check(id + " has a CityWorld zoo entry naming this entity",
                zoo != null && id.equals(zoo.get("entity").getAsString()));
        if (zoo != null) {
            // Only a habitat in the cityworld_zoo namespace maps to a path, for example
            // cityworld_zoo:savanna becomes
            // /data/cityworld_zoo/cityworld/zoo/habitat/savanna.json. Any other namespace gives a
            // null path, so the next check fails.
            String habitat = zoo.get("habitat").getAsString();
            // a cityworld_zoo: habitat resolves inside this jar
            String path = habitat.startsWith("cityworld_zoo:")
                    ? "/data/cityworld_zoo/cityworld/zoo/habitat/"
                            + habitat.substring("cityworld_zoo:".length()) + ".json"
                    : null;
            check(id + "'s habitat " + habitat + " ships in this jar",
                    path != null && json(path) != null);
            // Both conditions are needed: the key must be present and must name this mod.
            check(id + "'s zoo entry requires this mod",
                    zoo.has("requires_mod") && "cityworld_zoo".equals(zoo.get("requires_mod").getAsString()));
        }

        check(id + " has an egg item model and texture",
                resource("/assets/cityworld_zoo/items/" + s.id() + "_spawn_egg.json")
                        && resource("/assets/cityworld_zoo/models/item/" + s.id() + "_spawn_egg.json")
                        && resource("/assets/cityworld_zoo/textures/item/" + s.id() + "_spawn_egg.png"));
        check(id + " has an entity texture",
                resource("/assets/cityworld_zoo/textures/entity/" + s.id() + ".png"));
    }

    /**
     * Measures the same entity untusked and then tusked. The cow height must be 3.0 and the ratio
     * must be 3.5/3 ≈ 1.1667, each within 0.001, which puts a bull at 3.5.
     */
    private static void checkElephant(ServerLevel level) {
        Elephant el = ZooEntities.ELEPHANT.entityType().create(level, EntitySpawnReason.COMMAND);
        if (el != null) {
            el.setTusked(false);
            float cow = el.getBbHeight();
            el.setTusked(true);
            check("elephant: a bull stands 3.5 blocks to a cow's 3",
                    Math.abs(el.getBbHeight() / cow - 3.5 / 3.0) < 0.001
                            && Math.abs(cow - 3.0f) < 0.001);

            // Saves el while it is tusked. el2 is first set untusked, so the check only passes if
            // load restored the flag instead of leaving the default.
            TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
            el.saveWithoutId(out);
            Elephant el2 = ZooEntities.ELEPHANT.entityType().create(level, EntitySpawnReason.COMMAND);
            if (el2 != null) {
                el2.setTusked(false);
                el2.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), out.buildResult()));
                check("elephant: Tusked survives a save and reload, scale with it",
                        el2.isTusked() && Math.abs(el2.getBbHeight() - el.getBbHeight()) < 0.001);
                el2.discard();
            }
            el.discard();
        } else {
            // Added directly, so this failure is not a check and cannot add to passed.
            FAILURES.add("elephant did not create");
        }
    }

    /**
     * Uses the same round trip as the elephant: the bitten flag is saved as true, the copy is set
     * false before loading, and the copy must come back true.
     */
    private static void checkZebra(ServerLevel level) {
        Zebra z = ZooEntities.ZEBRA.entityType().create(level, EntitySpawnReason.COMMAND);
        if (z != null) {
            z.setBitten(true);
            TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
            z.saveWithoutId(out);
            Zebra z2 = ZooEntities.ZEBRA.entityType().create(level, EntitySpawnReason.COMMAND);
            if (z2 != null) {
                z2.setBitten(false);
                z2.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), out.buildResult()));
                check("zebra: Bitten survives a save and reload", z2.isBitten());
                z2.discard();
            }
            z.discard();
            // Runs only when the zebra was created, since it sits inside the non-null branch.
            check("zebra: the bitten skin has a texture",
                    resource("/assets/cityworld_zoo/textures/entity/zebra_bite.png"));
        }
    }

    private static void checkSound(MinecraftServer server) {
        JsonObject sounds = json("/assets/cityworld_zoo/sounds.json");
        check("sounds.json parses", sounds != null);

        // For each registered sound event, the subtitle key drops the leading "entity." from the
        // path, so entity.zebra.call would need subtitles.cityworld_zoo.zebra.call in the lang
        // file.
        for (DeferredHolder<SoundEvent, SoundEvent> s : ZooSounds.all()) {
            String event = s.getId().getPath();
            check("sound " + event + " is registered", BuiltInRegistries.SOUND_EVENT.containsKey(s.getId()));
            check("sound " + event + " is defined in sounds.json", sounds != null && sounds.has(event));
            check("sound " + event + " has a subtitle",
                    lang("subtitles.cityworld_zoo." + event.substring("entity.".length())));
            // and what sounds.json points at must exist
            if (sounds != null && sounds.has(event)) {
                // A take is either a bare string naming a file or an object with a name and an
                // optional type.
                for (JsonElement take : sounds.getAsJsonObject(event).getAsJsonArray("sounds")) {
                    JsonObject t = take.isJsonObject() ? take.getAsJsonObject() : null;
                    String name = t != null ? t.get("name").getAsString() : take.getAsString();
                    // A take of type event refers to another sound event, so it must resolve in
                    // the registry and not as a file in the jar.
                    if (t != null && t.has("type") && "event".equals(t.get("type").getAsString())) {
                        // borrowed from vanilla -- and the borrowed
                        // event must be registered
                        check("sound " + event + " borrows a real vanilla event: " + name,
                                BuiltInRegistries.SOUND_EVENT.containsKey(Identifier.parse(name)));
                    } else {
                        // Drops the namespace before the colon, so cityworld_zoo:zebra/call
                        // becomes /assets/cityworld_zoo/sounds/zebra/call.ogg. A name without a
                        // colon is kept whole, because indexOf returns -1 and -1 + 1 is 0.
                        check("sound " + event + " take exists in the jar: " + name,
                                resource("/assets/cityworld_zoo/sounds/"
                                        + name.substring(name.indexOf(':') + 1) + ".ogg"));
                    }
                }
            }
        }

        // The biome modifier type must be registered, and the data
        // file must name it.
        check("biome modifier type cityworld_zoo:natural_spawns is registered",
                NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS
                        .containsKey(ZooEntities.id("natural_spawns")));
        JsonObject modifier = json("/data/cityworld_zoo/neoforge/biome_modifier/natural_spawns.json");
        check("the natural_spawns data file names the type",
                modifier != null && "cityworld_zoo:natural_spawns".equals(modifier.get("type").getAsString()));

        // Every species has a spawn config, and at least one biome in
        // those defaults must exist.
        for (ZooEntities.Species<?> s : ZooEntities.ALL) {
            // SPAWNS is keyed by the bare species path. A missing entry fails once and skips the
            // biome check for that species.
            ZooConfig.Spawn c = ZooConfig.SPAWNS.get(s.id());
            check(s.id() + " has a spawn config", c != null);
            if (c == null) {
                continue;
            }
            // One existing biome or tag is enough for the species to pass. An empty biome list
            // leaves this false, and the check fails.
            boolean anyBiome = false;
            for (String b : c.biomes().get()) {
                if (b.startsWith("#")) {
                    // a tag counts if the biome registry knows it
                    TagKey<Biome> tag = TagKey.create(Registries.BIOME, Identifier.parse(b.substring(1)));
                    // A leading # marks a biome tag, which counts only if the registry holds a
                    // named set for it.
                    anyBiome |= server.registryAccess().lookupOrThrow(Registries.BIOME).get(tag).isPresent();
                } else {
                    anyBiome |= server.registryAccess().lookupOrThrow(Registries.BIOME)
                            .containsKey(Identifier.parse(b));
                }
            }
            check(s.id() + "'s default biomes exist: " + c.biomes().get(), anyBiome);
        }

        // The tag test the spawn matching relies on, run against
        // vanilla biomes.
        check("the savanna takes a giraffe", server.registryAccess().lookupOrThrow(Registries.BIOME)
                .get(Biomes.SAVANNA).map(h -> ZooSpawns.matches(h, List.of("#minecraft:is_savanna")))
                .orElse(false));
        // The two fallbacks make an absent vanilla biome fail both checks. For the savanna the
        // fallback is false; for the jungle it is true, which the negation turns into false.
        check("the jungle does not", !server.registryAccess().lookupOrThrow(Registries.BIOME)
                .get(Biomes.JUNGLE).map(h -> ZooSpawns.matches(h, List.of("#minecraft:is_savanna")))
                .orElse(true));
    }

    /**
     * CityWorld spawns these animals on a worldgen thread, so neither
     * {@link ZooAnimal} nor any species may declare its own
     * {@code finalizeSpawn}.
     */
    private static void checkAsync() {
        List<Class<?>> classes = new ArrayList<>();
        classes.add(ZooAnimal.class);
        for (ZooEntities.Species<?> s : ZooEntities.ALL) {
            // Uses the class each entity type builds, so a subclass is checked by itself and not
            // only through ZooAnimal.
            classes.add(s.entityType().getBaseClass());
        }
        for (Class<?> c : classes) {
            boolean overrides;
            try {
                // only what each class declares itself, not what it
                // inherits
                overrides = c.getDeclaredMethod("finalizeSpawn", ServerLevelAccessor.class,
                        DifficultyInstance.class, EntitySpawnReason.class,
                        SpawnGroupData.class) != null;
            } catch (NoSuchMethodException e) {
                // getDeclaredMethod throws when the class does not declare a method with exactly
                // these parameter types, so an inherited finalizeSpawn or one with other
                // parameters counts as not overriding.
                overrides = false;
            }
            check(c.getSimpleName() + " does not override finalizeSpawn (CityWorld spawns it on a worldgen thread)",
                    !overrides);
        }
    }

    /**
     * When CityWorld is loaded, its zoo catalog must list every
     * species this mod registers.
     */
    private static void checkCityWorldCatalog() {
        // When CityWorld is absent, the check is logged as skipped and counts as neither a pass
        // nor a failure.
        if (!ModList.get().isLoaded("cityworld")) {
            ZooMod.LOGGER.info(
                    "CityWorld: Zoo SelfTest: CityWorld is not loaded -- the catalog check is skipped"
                            + " (copy its jar into run-mc26.2/mods to run it)");
            return;
        }
        try {
            // The catalog is reached by reflection, so this class compiles and runs without
            // CityWorld on the classpath.
            Class<?> catalog = Class.forName("me.daddychurchill.CityWorld.worldgen.ZooCatalog");
            // invoke with a null receiver calls entries as a static method. Each entry's id() is
            // then read reflectively and turned into a string for the comparison.
            List<?> entries = (List<?>) catalog.getMethod("entries").invoke(null);
            List<String> ids = new ArrayList<>();
            for (Object e : entries) {
                ids.add(String.valueOf(e.getClass().getMethod("id").invoke(e)));
            }
            for (ZooEntities.Species<?> s : ZooEntities.ALL) {
                check("CityWorld's zoo catalog lists " + s.identifier(), ids.contains(s.identifier().toString()));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Any reflection or runtime error becomes one direct failure. Species checks made
            // before the error still count as passed.
            FAILURES.add("CityWorld is loaded but its ZooCatalog could not be read: " + e);
        }
    }

    private static void checkMessages() {
        // A lookup that returns the key itself is treated as unresolved, so prefix must map to
        // real text.
        check("messages: the catalogue is not empty and the prefix resolves",
                Lang.catalogueSize() > 0 && !Lang.get("prefix").equals("prefix"));
    }

    private static void checkBuild() {
        // a missing stream reads as "unknown" rather than throwing
        check("the build stamp parses a missing stream as unknown",
                BuildInfo.parse(null).commit().equals("unknown"));
    }

    private static void checkCommands(MinecraftServer server) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        CommandSourceStack source = server.createCommandSourceStack();
        check("/zoo status parses to an executable node", executable(dispatcher.parse("zoo status", source)));
        // execute returns the command's integer result, so /zoo status is expected to return the
        // number of species. If it throws, run records a separate failure and returns -1, which
        // fails this check too.
        check("/zoo status executes", run(dispatcher, "zoo status", source) == ZooEntities.ALL.size());
        check("/zoo count 16 parses", executable(dispatcher.parse("zoo count 16", source)));
        // An unknown subcommand must not reach an executable node.
        check("/zoo sideways is refused", !executable(dispatcher.parse("zoo sideways", source)));
    }

    /**
     * The English lang file, read once from the jar.
     */
    private static JsonObject LANG;

    /**
     * Loaded on first use. If the file is missing or unreadable, LANG stays null, every key reads
     * as absent, and the read is tried again on the next call.
     */
    private static boolean lang(String key) {
        if (LANG == null) {
            LANG = json("/assets/cityworld_zoo/lang/en_us.json");
        }
        return LANG != null && LANG.has(key);
    }

    /**
     * Any failure, including JSON whose top level is not an object, becomes null, and the caller
     * turns that into a failed check.
     */
    private static JsonObject json(String path) {
        try (InputStream in = SelfTest.class.getResourceAsStream(path)) {
            return in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only checks that the resource can be opened; its contents are never read.
     */
    private static boolean resource(String path) {
        try (InputStream in = SelfTest.class.getResourceAsStream(path)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A parse is executable only when it raised no errors, consumed the whole input, and ended on
     * a node that carries a command.
     */
    private static boolean executable(ParseResults<CommandSourceStack> parse) {
        return parse.getExceptions().isEmpty() && !parse.getReader().canRead()
                && parse.getContext().getLastChild().getCommand() != null;
    }

    /**
     * Catches what execute throws, records it directly, and returns -1 as the failure marker for
     * the caller.
     */
    private static int run(CommandDispatcher<CommandSourceStack> dispatcher, String command,
                           CommandSourceStack source) {
        try {
            return dispatcher.execute(command, source);
        } catch (Exception e) {
            FAILURES.add(command + " threw " + e);
            return -1;
        }
    }

    /**
     * The single point that turns a boolean into either a pass count or a named failure.
     */
    private static void check(String what, boolean ok) {
        if (ok) {
            passed++;
        } else {
            FAILURES.add(what);
        }
    }

    /**
     * A private constructor, because every member is static.
     */
    private SelfTest() {
    }
}
