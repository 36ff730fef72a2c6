package com.norvanex.cityworldzoo.neoforge;

import com.mojang.serialization.MapCodec;
import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.ZooMod;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Natural spawning: one biome modifier, cityworld_zoo:natural_spawns, that adds each species to the
 * biomes its config names.
 */
public final class ZooSpawns {

    /**
     * The data file data/cityworld_zoo/neoforge/biome_modifier/natural_spawns.json names the type
     * registered here.
     */
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, ZooMod.MODID);

    // The codec reads no fields from the data file: everything comes from the config.
    private static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<NaturalSpawns>> NATURAL_SPAWNS =
            SERIALIZERS.register("natural_spawns", () -> MapCodec.unit(NaturalSpawns::new));

    /**
     * Reads the config when the server applies it, so the file's values at that moment decide the
     * spawns.
     */
    private record NaturalSpawns() implements BiomeModifier {
        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // Spawns are added only in the ADD phase and ignored in every other phase. With the
            // global switch off, no biome gets any species.
            if (phase != Phase.ADD || !ZooConfig.NATURAL_SPAWNS.get()) return;
            for (ZooEntities.Species<? extends ZooAnimal> s : ZooEntities.ALL) {
                ZooConfig.Spawn c = ZooConfig.SPAWNS.get(s.id());
                // A weight of 0 is the same as disabled: the species would never be picked.
                if (c == null || !c.enabled().get() || c.weight().get() <= 0 || !matches(biome, c.biomes().get())) {
                    continue;
                }
                // The category is CREATURE, matching what RegistrationTest expects of every type.
                builder.getMobSpawnSettings().addSpawn(MobCategory.CREATURE, c.weight().get(),
                        new MobSpawnSettings.SpawnerData(s.entityType(), c.minHerd().get(), c.maxHerd().get()));
            }
        }

        @Override
        public MapCodec<NaturalSpawns> codec() {
            // Must return the registered instance, the one the data file's type resolves to.
            return NATURAL_SPAWNS.get();
        }
    }

    /**
     * Whether any entry names the biome: "#ns:path" is a biome tag, anything else a biome id.
     */
    public static boolean matches(Holder<Biome> biome, List<? extends String> entries) {
        for (String entry : entries) {
            // "#minecraft:is_forest" is a tag and "minecraft:plains" a single biome. A malformed
            // entry makes Identifier.parse throw, and an empty list matches nothing.
            boolean named = entry.startsWith("#")
                    ? biome.is(TagKey.create(Registries.BIOME, Identifier.parse(entry.substring(1))))
                    : biome.is(Identifier.parse(entry));
            if (named) return true;
        }
        return false;
    }

    /**
     * Without this the type is never registered and the data file fails to load.
     */
    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }

    private ZooSpawns() {}
}
