package com.norvanex.cityworldzoo.neoforge;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvanex.cityworldzoo.ZooMod;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The mod's server-side messages, from the English lang file.
 *
 * <p>The server has no client language, so commands take their text
 * from here: each {@code message.cityworld_zoo.<key>} entry, read once.</p>
 */
public final class Lang {

    /**
     * Only entries under this prefix are kept, stored under the rest of the key, so
     * "message.<modid>.status" is read as "status".
     */
    private static final String PREFIX = "message." + ZooMod.MODID + ".";

    /** Key without the prefix -> text. */
    private static final Map<String, String> MESSAGES = load();

    /** The text for a key, or the key itself when the catalogue has none. */
    public static String get(String key) {
        return MESSAGES.getOrDefault(key, key);
    }

    /** The text with its {@code %s}-style placeholders filled in. */
    public static String get(String key, Object... args) {
        // Locale.ROOT keeps number formatting the same whatever the server's locale. A text whose
        // placeholders don't match the arguments throws, while extra arguments are ignored.
        return String.format(Locale.ROOT, get(key), args);
    }

    /**
     * Zero when the file was missing or failed before its first matching entry.
     */
    public static int catalogueSize() {
        return MESSAGES.size();
    }

    private static Map<String, String> load() {
        Map<String, String> messages = new HashMap<>();
        try (InputStream in = Lang.class.getResourceAsStream("/assets/cityworld_zoo/lang/en_us.json")) {
            // A missing file leaves the catalogue empty, and every key then reads as itself.
            if (in != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser
                        .parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    if (e.getKey().startsWith(PREFIX)) {
                        // A value that is not a string throws and ends the read, but the entries
                        // put before it are kept.
                        messages.put(e.getKey().substring(PREFIX.length()), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception e) {
            // A broken lang file must not take the commands down with it.
            ZooMod.LOGGER.error("CityWorld: Zoo could not read its messages", e);
        }
        // The returned map is unmodifiable, so the catalogue can't change after loading.
        return Map.copyOf(messages);
    }

    private Lang() {}
}
