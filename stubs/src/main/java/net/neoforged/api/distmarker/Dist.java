// Plain stand-in for NeoForge's Dist (net.neoforged.api.distmarker): only what CityWorld: Zoo and its tests call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
