// Plain stand-in for NeoForge's ModConfigSpec (net.neoforged.neoforge.common): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** A tree of commented config values with defaults, loaded from a TOML file. */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Writes the file with every default and comment when it is absent, then reads it: a value that is
     * missing, of the wrong type or out of range reads as its default.
     */
    public synchronized void load(Path file) {
        try {
            if (Files.notExists(file)) {
                CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
                for (ConfigValue<?> v : values) {
                    out.set(v.path, v.defaultValue);
                    if (v.comment != null) out.setComment(v.path, v.comment);
                }
                sectionComments.forEach(out::setComment);
                Files.createDirectories(file.toAbsolutePath().getParent());
                TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
            }
            CommentedConfig in;
            try (Reader reader = Files.newBufferedReader(file)) {
                in = new TomlParser().parse(reader);
            }
            // A missing or invalid value only reads as its default here, and the file on disk
            // stays as it is. NeoForge instead corrects such entries and saves the file back.
            for (ConfigValue<?> v : values) v.accept(in.get(v.path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        /** The comment of the next section or value. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max, defaultValue,
                    o -> o instanceof Integer i && i >= min && i <= max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                       Supplier<T> newElement, Predicate<Object> elementValidator) {
            // The newElement supplier is ignored in this stub. NeoForge keeps it to create new
            // list entries in its config screen.
            return add(new ConfigValue<>(path(name), comment, defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, String comment, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        public T get() {
            if (!loaded) throw new IllegalStateException("Config value read before its file was loaded: " + path);
            return value;
        }

        @SuppressWarnings("unchecked")
        private void accept(Object raw) {
            value = raw != null && valid.test(raw) ? (T) raw : defaultValue;
            loaded = true;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int defaultValue, Predicate<Object> valid) {
            super(path, comment, defaultValue, valid);
        }
    }
}
