// Plain stand-in for NeoForge's ServerStartedEvent (net.neoforged.neoforge.event.server): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Posted on the game bus once the server is up. */
public class ServerStartedEvent {
    private final MinecraftServer server;

    public ServerStartedEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
}
