package com.norvanex.cityworldzoo;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/** The config file the first start writes, and what an edit to it makes ZooConfig return. */
public class ConfigTest {
    private static final Path FILE = TestWorld.CONFIG;

    /**
     * Runs {@code body} with {@code from} in the config file replaced by {@code to} and the file reloaded,
     * then puts the file and the values back.
     */
    public static <T> T with(String from, String to, Supplier<T> body) {
        // Starting the server writes the config file the edit works on.
        TestWorld.server();
        try {
            String text = Files.readString(FILE);
            // A replacement that finds nothing would let the body run on unedited values.
            assertTrue(text.contains(from), from);
            Files.writeString(FILE, text.replace(from, to));
            // Reloading is what makes ZooConfig return the edited values.
            ZooConfig.SPEC.load(FILE);
            try {
                return body.get();
            } finally {
                // The finally block restores the file and the values even if the body throws, so
                // later tests see the defaults.
                Files.writeString(FILE, text);
                ZooConfig.SPEC.load(FILE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void firstStartWritesTheSpawnSectionsInOrderAndTheBehaviourDefaults() throws IOException {
        TestWorld.server();
        String text = Files.readString(FILE);
        int at = -1;
        for (String id : List.of("giraffe", "zebra", "lion", "elephant", "tiger", "rhesus_macaque", "deer", "brown_bear")) {
            // A missing section gives -1, so the very first id fails too.
            int next = text.indexOf("[spawns." + id + "]");
            assertTrue(next > at, "spawns." + id + " follows the one before");
            at = next;
        }
        CommentedConfig config = new TomlParser().parse(text);
        // Comparing the whole value map also fails on any extra behaviour key.
        assertEquals(Map.of("hunt", true, "huntInterval", 1200, "huntRest", 6000, "protectYoung", true, "protectRange", 8),
                config.<CommentedConfig>get("behaviour").valueMap());
    }
}
