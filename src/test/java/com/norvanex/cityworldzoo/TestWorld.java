package com.norvanex.cityworldzoo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/** The stand-in client the tests share, with its server: started once per JVM through the client's own start. */
public final class TestWorld {
    public static final Path GAME_DIR = Path.of("target/test-run");
    public static final Path CONFIG = GAME_DIR.resolve("config/cityworld_zoo-common.toml");

    private static Main client;

    /**
     * Synchronized so tests running in parallel start a single client.
     */
    public static synchronized Main client() {
        if (client == null) {
            try {
                // A file left by an earlier run would hide the defaults.
                Files.deleteIfExists(CONFIG);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Started once per JVM, and every later call returns this same client.
            client = Main.start(GAME_DIR);
        }
        return client;
    }

    public static MinecraftServer server() {
        return client().server();
    }

    /** An empty level of the started server, for a test of its own. */
    public static ServerLevel newLevel() {
        MinecraftServer s = server();
        // A new level on each call, so tests share no blocks or entities.
        return new ServerLevel(s, s.registryAccess());
    }

    private TestWorld() {}
}
