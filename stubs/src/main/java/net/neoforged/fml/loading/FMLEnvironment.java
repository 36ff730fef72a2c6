// Plain stand-in for NeoForge's FMLEnvironment (net.neoforged.fml.loading): only what CityWorld: Zoo and its tests call.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The stand-in host is always a dedicated server. */
public final class FMLEnvironment {
    public static Dist getDist() { return Dist.DEDICATED_SERVER; }

    private FMLEnvironment() {}
}
