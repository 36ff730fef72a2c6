// Plain stand-in for Minecraft's dedicated server start (net.minecraft.server.Main): only what CityWorld: Zoo and its tests call.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The dedicated server: loads the mods on the class path, starts, then runs console commands from standard input. */
public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    /**
     * The arguments are ignored and the game directory is always the working directory, unlike
     * Minecraft's Main, which parses command-line options such as the world and port.
     */
    public static void main(String[] args) throws IOException {
        console(start(Path.of(".")), () -> {});
    }

    /** Runs console commands from standard input, one a line, until "stop"; afterEach runs after each command. */
    public static void console(MinecraftServer server, Runnable afterEach) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Input is read on the calling thread and "stop" only ends the loop without being
        // dispatched; in the game, stop is itself a command and the console is read on its own
        // thread.
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            if (line.isBlank()) continue;
            int result = server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.strip());
            System.out.println("Command result: " + result);
            afterEach.run();
        }
        LOGGER.info("Stopping server");
    }

    public static MinecraftServer start(Path gameDir) {
        return start(gameDir, new EventBus());
    }

    /**
     * Loads the mods, runs registration on their bus, creates the server with config under
     * {@code <gameDir>/config}, and starts it, up to and including {@link ServerStartedEvent}.
     */
    public static MinecraftServer start(Path gameDir, IEventBus modBus) {
        Bootstrap.bootStrap();
        findMods().forEach((modId, modClass) -> {
            LOGGER.info("Loading mod {} ({})", modId, modClass.map(Class::getName).orElse("no @Mod class"));
            ModContainer container = new ModContainer(modId, gameDir.resolve("config"));
            ModList.get().add(container);
            modClass.ifPresent(c -> construct(c, modBus, container));
        });
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabs = new LinkedHashMap<>();
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        MinecraftServer server = new MinecraftServer(new RegistryAccess(createBiomes()), tabs);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        LOGGER.info("Done: server started in {}", gameDir.toAbsolutePath().normalize());
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** The vanilla biomes, each changed by every biome modifier file, data/<ns>/neoforge/biome_modifier/*.json. */
    public static Registry<Biome> createBiomes() {
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        List<Holder<Biome>> holders = new ArrayList<>();
        // Only these five biomes are registered, each with empty spawn settings, while the game's
        // biome registry holds every vanilla biome with its own spawns.
        for (ResourceKey<Biome> key : List.of(Biomes.SAVANNA, Biomes.JUNGLE, Biomes.FOREST, Biomes.TAIGA, Biomes.PLAINS)) {
            holders.add(biomes.register(key.location(), new Biome(MobSpawnSettings.EMPTY)));
        }
        List<BiomeModifier> modifiers = new ArrayList<>();
        for (JsonObject json : dataFiles("neoforge/biome_modifier")) modifiers.add(decode(json));
        for (Holder<Biome> biome : holders) biome.value().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers);
        return biomes;
    }

    /** Made by the codec registered under the file's "type". */
    private static BiomeModifier decode(JsonObject json) {
        Identifier type = Identifier.parse(json.get("type").getAsString());
        MapCodec<? extends BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.getValue(type);
        if (codec == null) throw new IllegalStateException("Unknown biome modifier type " + type + " in " + json);
        return codec.decode(json);
    }

    /** Every data/<namespace>/<dir>/*.json on the class path, read as a JSON object. */
    public static List<JsonObject> dataFiles(String dir) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (Path data : roots("data")) {
                try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(data)) {
                    for (Path namespace : namespaces) {
                        Path folder = namespace.resolve(dir);
                        if (!Files.isDirectory(folder)) continue;
                        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
                            for (Path file : files) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    found.add(JsonParser.parseReader(reader).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /**
     * Mod id to its @Mod class, for each mod listed in a mods.toml, looked for in the same class-path
     * root; a mod with no such class (data alone) has none.
     */
    private static Map<String, Optional<Class<?>>> findMods() {
        Map<String, Optional<Class<?>>> mods = new LinkedHashMap<>();
        try {
            for (Path toml : roots(MODS_TOML)) {
                Set<String> ids = new HashSet<>();
                try (Reader reader = Files.newBufferedReader(toml)) {
                    List<Config> entries = new TomlParser().parse(reader).get("mods");
                    for (Config entry : entries) ids.add(entry.get("modId"));
                }
                Path root = toml.getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        // Only a class file that names the annotation is loaded (not initialised) to read it.
                        String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                        if (!bytes.contains("Lnet/neoforged/fml/common/Mod;")) continue;
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        Class<?> c = Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader());
                        Mod mod = c.getAnnotation(Mod.class);
                        if (mod != null && ids.contains(mod.value())) mods.put(mod.value(), Optional.of(c));
                    }
                }
                for (String id : ids) mods.putIfAbsent(id, Optional.empty());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return mods;
    }

    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container) {
        try {
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every class-path root's copy of a resource, as a path: in a directory, or inside a jar. */
    private static List<Path> roots(String name) throws IOException {
        List<Path> paths = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources(name))) {
            try {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException alreadyOpen) {
                        // opened by an earlier look-up
                    }
                }
                paths.add(Path.of(uri));
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return paths;
    }

    private Main() {}
}
