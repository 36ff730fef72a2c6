// Plain stand-in for Minecraft's MobSpawnSettings (net.minecraft.world.level.biome): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.Weighted;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/** The mobs a biome spawns, by category, each with a weight and a group size. */
public class MobSpawnSettings {
    public static final MobSpawnSettings EMPTY = new MobSpawnSettings(Map.of());

    private final Map<MobCategory, List<Weighted<SpawnerData>>> spawners;

    private MobSpawnSettings(Map<MobCategory, List<Weighted<SpawnerData>>> spawners) {
        this.spawners = spawners;
    }

    public WeightedList<SpawnerData> getMobs(MobCategory category) {
        return new WeightedList<>(spawners.getOrDefault(category, List.of()));
    }

    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {}

    public static class Builder {
        private final Map<MobCategory, List<Weighted<SpawnerData>>> spawners = new EnumMap<>(MobCategory.class);

        public Builder(MobSpawnSettings from) {
            from.spawners.forEach((category, list) -> spawners.put(category, new ArrayList<>(list)));
        }

        public Builder addSpawn(MobCategory category, int weight, SpawnerData data) {
            spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(new Weighted<>(data, weight));
            return this;
        }

        public MobSpawnSettings build() {
            Map<MobCategory, List<Weighted<SpawnerData>>> copy = new EnumMap<>(MobCategory.class);
            spawners.forEach((category, list) -> copy.put(category, List.copyOf(list)));
            return new MobSpawnSettings(copy);
        }
    }
}
