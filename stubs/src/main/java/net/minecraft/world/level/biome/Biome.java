// Plain stand-in for Minecraft's Biome (net.minecraft.world.level.biome): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.biome;

import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/** A biome: here only its mob spawns, which biome modifiers may change at server start. */
public class Biome {
    private final ModifiableBiomeInfo info;

    public Biome(MobSpawnSettings mobSettings) {
        this.info = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(mobSettings));
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() { return info; }

    public MobSpawnSettings getMobSettings() { return info.get().mobSettings(); }
}
