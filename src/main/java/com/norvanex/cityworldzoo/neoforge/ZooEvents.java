package com.norvanex.cityworldzoo.neoforge;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * Game-bus handlers. ZooMod registers the class, so each handler is static.
 */
public final class ZooEvents {

    /** The self test needs a running server: registries, levels and commands all in place. */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Runs on every server start, once the server is up.
        SelfTest.run(event.getServer());
    }

    private ZooEvents() {}
}
