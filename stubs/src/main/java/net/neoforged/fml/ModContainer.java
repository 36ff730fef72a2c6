// Plain stand-in for NeoForge's ModContainer (net.neoforged.fml): only what CityWorld: Zoo and its tests call.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** One loaded mod: its id and where its config files go. */
public class ModContainer {
    private final String modId;
    private final Path configDir;

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public String getModId() { return modId; }

    /** Writes {@code <configDir>/<fileName>} with the defaults if it is absent, then loads it into the spec. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        spec.load(configDir.resolve(fileName));
    }
}
