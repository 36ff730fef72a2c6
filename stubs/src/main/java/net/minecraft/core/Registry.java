// Plain stand-in for Minecraft's registries (net.minecraft.core.Registry): only what CityWorld: Zoo and its tests call.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import org.jspecify.annotations.Nullable;

/**
 * Id-to-value map of one kind of game object, in registration order. Tags are read from the class
 * path, {@code data/<ns>/tags/<registry path>/<tag path>.json}, as the game reads data packs.
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new IdentityHashMap<>();
    private final Map<Identifier, Optional<Set<Identifier>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        Holder<T> holder = new Holder<>(this, ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public @Nullable Identifier getKey(T value) {
        Holder<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    /**
     * Here an unknown id gives null in every registry. The game's block, item and entity-type
     * registries give their default entry instead.
     */
    public @Nullable T getValue(Identifier id) {
        Holder<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    public boolean containsKey(Identifier id) { return byId.containsKey(id); }

    public Stream<T> stream() { return byId.values().stream().map(Holder::value); }

    public Set<Identifier> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    public Optional<Holder<T>> get(ResourceKey<T> entry) {
        return Optional.ofNullable(byId.get(entry.location()));
    }

    /** The registered members of a tag; empty when no data file defines the tag. */
    public Optional<List<Holder<T>>> get(TagKey<T> tag) {
        return tagIds(tag.location()).map(ids -> ids.stream().map(byId::get).filter(h -> h != null).toList());
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder<T> h = byValue.get(value);
        if (h == null) throw new IllegalStateException("Not registered in " + key.location() + ": " + value);
        return h;
    }

    boolean inTag(TagKey<T> tag, Identifier id) {
        return tagIds(tag.location()).map(ids -> ids.contains(id)).orElse(false);
    }

    /** The ids a tag lists, nested tags expanded; read once from every class-path root. */
    private synchronized Optional<Set<Identifier>> tagIds(Identifier tag) {
        Optional<Set<Identifier>> known = tags.get(tag);
        if (known != null) return known;
        tags.put(tag, Optional.of(Set.of())); // a tag that includes itself ends here
        String path = "data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json";
        Set<Identifier> ids = new LinkedHashSet<>();
        boolean found = false;
        try {
            Enumeration<URL> files = Registry.class.getClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                found = true;
                try (Reader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Each entry must be a plain string here, and every file found is merged. The
                    // game also accepts object entries with id and required fields, and honours a
                    // tag file's replace flag.
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        String entry = e.getAsString();
                        if (entry.startsWith("#")) {
                            tagIds(Identifier.parse(entry.substring(1))).ifPresent(ids::addAll);
                        } else {
                            ids.add(Identifier.parse(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Optional<Set<Identifier>> result = found ? Optional.of(ids) : Optional.empty();
        tags.put(tag, result);
        return result;
    }
}
