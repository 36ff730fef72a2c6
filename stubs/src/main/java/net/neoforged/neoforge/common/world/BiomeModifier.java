// Plain stand-in for NeoForge's BiomeModifier (net.neoforged.neoforge.common.world): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/** Changes biomes as the server starts; made by the codec its data file's "type" names. */
public interface BiomeModifier {
    /** Called for every biome in every phase, in phase order. */
    void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);

    /** The codec registered for this modifier's type. */
    MapCodec<? extends BiomeModifier> codec();

    /**
     * Only ADD; NeoForge has five phases.
     */
    enum Phase { ADD }
}
