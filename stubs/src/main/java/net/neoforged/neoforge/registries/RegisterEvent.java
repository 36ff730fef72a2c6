// Plain stand-in for NeoForge's RegisterEvent (net.neoforged.neoforge.registries): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.registries;

/** Posted on the mod bus by the host's registration step; deferred registers fill their registries on it. */
public class RegisterEvent {}
