// Plain stand-in for NeoForge's ModifiableBiomeInfo (net.neoforged.neoforge.common.world): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.common.world;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

/** A biome's changeable parts: what it started with until the biome modifiers have run. */
public class ModifiableBiomeInfo {
    private BiomeInfo info;

    public ModifiableBiomeInfo(BiomeInfo original) {
        this.info = original;
    }

    public BiomeInfo get() { return info; }

    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = new BiomeInfo.Builder(info);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        }
        info = builder.build();
    }

    public record BiomeInfo(MobSpawnSettings mobSettings) {
        public static class Builder {
            private final MobSpawnSettings.Builder mobSpawnSettings;

            Builder(BiomeInfo original) {
                this.mobSpawnSettings = new MobSpawnSettings.Builder(original.mobSettings());
            }

            public MobSpawnSettings.Builder getMobSpawnSettings() { return mobSpawnSettings; }

            BiomeInfo build() { return new BiomeInfo(mobSpawnSettings.build()); }
        }
    }
}
