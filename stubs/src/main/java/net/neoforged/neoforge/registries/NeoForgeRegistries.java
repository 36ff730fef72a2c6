// Plain stand-in for NeoForge's own registries (net.neoforged.neoforge.registries): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.world.BiomeModifier;

public final class NeoForgeRegistries {
    /** Biome modifier types: the codec the "type" of a biome_modifier data file names. */
    public static final Registry<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            BuiltInRegistries.add(new Registry<>(Keys.BIOME_MODIFIER_SERIALIZERS));

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("neoforge", "biome_modifier_serializers"));

        private Keys() {}
    }

    private NeoForgeRegistries() {}
}
