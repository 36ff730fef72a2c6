// Plain stand-in for NeoForge's FMLEnvironment (net.neoforged.fml.loading): only what CityWorld: Zoo and its tests call.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Which side the host runs: a dedicated server, unless the client start says it is a client. */
public final class FMLEnvironment {
    private static Dist dist = Dist.DEDICATED_SERVER;

    public static Dist getDist() { return dist; }

    /** Called by the client start before it loads the mods. */
    public static void setDist(Dist side) { dist = side; }

    private FMLEnvironment() {}
}
