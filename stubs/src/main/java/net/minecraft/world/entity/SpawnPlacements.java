// Plain stand-in for Minecraft's SpawnPlacements (net.minecraft.world.entity): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

/** The spawn placement registered for each entity type (filled by the spawn placement event). */
public final class SpawnPlacements {
    private static final Map<EntityType<?>, Data<?>> DATA = new ConcurrentHashMap<>();

    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }

    private record Data<T extends Entity>(SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {}

    /** Registers (or replaces) the placement of a type. */
    public static <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                                   SpawnPredicate<T> predicate) {
        // Minecraft throws on a second registration for a type; here it replaces.
        DATA.put(type, new Data<>(placement, heightmap, predicate));
    }

    public static @Nullable SpawnPlacementType getPlacementType(EntityType<?> type) {
        Data<?> d = DATA.get(type);
        // Null for an unregistered type; Minecraft gives NO_RESTRICTIONS.
        return d == null ? null : d.placement();
    }

    public static Heightmap.Types getHeightmapType(EntityType<?> type) {
        Data<?> d = DATA.get(type);
        return d == null ? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES : d.heightmap();
    }

    /** The type's own spawn rule; a type without one may spawn anywhere. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason,
                                                             BlockPos pos, RandomSource random) {
        Data<T> d = (Data<T>) DATA.get(type);
        return d == null || d.predicate().test(type, level, reason, pos, random);
    }

    private SpawnPlacements() {}
}
