package com.norvanex.cityworldzoo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.jspecify.annotations.Nullable;

/**
 * The build stamp: the version and git commit Maven writes into the jar.
 */
public record BuildInfo(String version, String commit) {

    /** Written at build time by Maven's resource filtering. */
    private static final String RESOURCE = "/cityworld_zoo-build.properties";

    /** One line such as {@code 1.0.0 (abc1234)}. */
    public static String describe() {
        // getResourceAsStream returns null when the resource is absent. parse turns that into
        // "unknown", and try-with-resources skips close on a null resource.
        try (InputStream in = BuildInfo.class.getResourceAsStream(RESOURCE)) {
            BuildInfo info = parse(in);
            return info.version() + " (" + info.commit() + ")";
        } catch (IOException e) {
            // Only closing the stream can get here; parse has already read what there was.
            return "unknown (unknown)";
        }
    }

    /**
     * Reads the stamp from a properties stream. A missing stream or key reads as "unknown", and so
     * does a key Maven left unfiltered (still "${...}"), e.g. a commit id built without git.
     */
    public static BuildInfo parse(@Nullable InputStream in) {
        Properties properties = new Properties();
        if (in != null) {
            try {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // An unreadable stream counts as a missing one.
            }
        }
        // Each field falls back on its own, so a stamp can carry a real version next to an
        // "unknown" commit.
        return new BuildInfo(value(properties, "version"), value(properties, "commit"));
    }

    private static String value(Properties properties, String key) {
        // The "" default lets a missing key take the same path as a blank one. Because of trim, a
        // value of only spaces also reads as "unknown".
        String value = properties.getProperty(key, "").trim();
        return value.isEmpty() || value.startsWith("${") ? "unknown" : value;
    }
}
