/*
 * Tests the natural spawns the mod adds to biomes. The started server's registry must hold the zoo
 * species with the default weights in savanna, jungle and taiga, and none in plains. Editing the
 * config file, registering it again and rebuilding the biomes through Main.createBiomes must
 * remove the spawns the edit switches off. The config test writes the original file back and
 * reloads it in finally, so later tests see the defaults. ZooSpawns.matches is checked against
 * plain biome ids and #tag entries.
 */
package com.norvanex.cityworldzoo.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvanex.cityworldzoo.TestWorld;
import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.ZooEntities;
import com.norvanex.cityworldzoo.ZooMod;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class ZooSpawnsTest {
    private static List<Weighted<SpawnerData>> creatures(Registry<Biome> biomes, ResourceKey<Biome> biome) {
        // Only the CREATURE category is read, and unwrap gives the weighted entries with their
        // weights.
        return biomes.get(biome).orElseThrow().value().getMobSettings().getMobs(MobCategory.CREATURE).unwrap();
    }

    private static Set<EntityType<?>> types(Registry<Biome> biomes, ResourceKey<Biome> biome) {
        return creatures(biomes, biome).stream().map(w -> w.value().type()).collect(Collectors.toSet());
    }

    private static Set<EntityType<?>> types(ZooEntities.Species<?>... species) {
        // Compared as sets, so order does not matter. Set.of throws if the same species is passed
        // twice.
        return Set.of(species).stream().map(ZooEntities.Species::entityType).collect(Collectors.toSet());
    }

    @Test
    void startedServerHasTheDefaultSpawns() {
        Registry<Biome> biomes = TestWorld.server().registryAccess().lookupOrThrow(Registries.BIOME);
        Weighted<SpawnerData> giraffe = creatures(biomes, Biomes.SAVANNA).stream()
                .filter(w -> w.value().type() == ZooEntities.GIRAFFE.entityType()).findFirst().orElseThrow();
        // The default giraffe savanna entry has weight 6 and groups of 2 to 4.
        assertEquals(List.of(6, 2, 4), List.of(giraffe.weight(), giraffe.value().minCount(), giraffe.value().maxCount()));
        assertEquals(types(ZooEntities.GIRAFFE, ZooEntities.ZEBRA, ZooEntities.LION, ZooEntities.ELEPHANT),
                types(biomes, Biomes.SAVANNA));
        assertEquals(types(ZooEntities.TIGER, ZooEntities.RHESUS_MACAQUE), types(biomes, Biomes.JUNGLE));
        assertEquals(types(ZooEntities.DEER, ZooEntities.BROWN_BEAR), types(biomes, Biomes.TAIGA));
        assertEquals(Set.of(), types(biomes, Biomes.PLAINS));
    }

    /** Edits one setting in the config file, reloads it as the mod does, and builds the biomes again. */
    private static Set<EntityType<?>> savannaWith(String original, String section, String from, String to) throws IOException {
        // The search starts at the section header, so for example "enabled = true" under
        // [spawns.zebra] is edited rather than an earlier match. If the text is absent, at is -1
        // and substring throws, failing the test.
        int at = original.indexOf(from, original.indexOf("[" + section + "]"));
        Files.writeString(TestWorld.CONFIG, original.substring(0, at) + to + original.substring(at + from.length()));
        reload();
        // createBiomes builds a fresh biome registry, so the reloaded config is applied to it.
        return types(Main.createBiomes(), Biomes.SAVANNA);
    }

    private static void reload() {
        // Registers the config again under the same file name, so it is read again from disk as
        // the LOCAL config.
        ModList.get().getModContainerById(ZooMod.MODID).orElseThrow()
                .registerConfig(ModConfig.Type.LOCAL, ZooConfig.SPEC, TestWorld.CONFIG.getFileName().toString());
    }

    @Test
    void configLeavesSpawnsOut() throws IOException {
        // Starts the server first so the mod is loaded and its config file exists before it is
        // read.
        TestWorld.server();
        String original = Files.readString(TestWorld.CONFIG);
        try {
            // Switching off natural spawns empties the savanna. Disabling the zebra or setting its
            // weight to 0 each remove only the zebra.
            assertEquals(Set.of(), savannaWith(original, "spawns", "natural = true", "natural = false"));
            Set<EntityType<?>> noZebra = types(ZooEntities.GIRAFFE, ZooEntities.LION, ZooEntities.ELEPHANT);
            assertEquals(noZebra, savannaWith(original, "spawns.zebra", "enabled = true", "enabled = false"));
            assertEquals(noZebra, savannaWith(original, "spawns.zebra", "weight = 8", "weight = 0"));
        } finally {
            Files.writeString(TestWorld.CONFIG, original);
            reload();
        }
    }

    @Test
    void matchesBiomeIdsAndTags() {
        Holder<Biome> savanna = TestWorld.server().registryAccess().lookupOrThrow(Registries.BIOME)
                .get(Biomes.SAVANNA).orElseThrow();
        assertTrue(ZooSpawns.matches(savanna, List.of("minecraft:savanna")));
        // A list matches when any entry does: here the id misses and the savanna tag hits.
        assertTrue(ZooSpawns.matches(savanna, List.of("minecraft:plains", "#minecraft:is_savanna")));
        assertFalse(ZooSpawns.matches(savanna, List.of("minecraft:jungle", "#minecraft:is_jungle")));
    }
}
