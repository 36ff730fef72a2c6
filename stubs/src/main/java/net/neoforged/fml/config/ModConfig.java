// Plain stand-in for NeoForge's mod config (net.neoforged.fml.config): only what CityWorld: Zoo and its tests call.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { LOCAL }

    private ModConfig() {}
}
