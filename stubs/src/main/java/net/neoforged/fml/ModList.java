// Plain stand-in for NeoForge's ModList (net.neoforged.fml): only what CityWorld: Zoo and its tests call.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** The mods the host has loaded, by id. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    /** Called by the host as it loads each mod. */
    public synchronized void add(ModContainer container) { mods.put(container.getModId(), container); }

    public synchronized boolean isLoaded(String modId) { return mods.containsKey(modId); }

    public synchronized Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    private ModList() {}
}
