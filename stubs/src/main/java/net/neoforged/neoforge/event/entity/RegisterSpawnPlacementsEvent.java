// Plain stand-in for NeoForge's RegisterSpawnPlacementsEvent (net.neoforged.neoforge.event.entity): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

/** Posted on the mod bus after registration: sets where and when each type may spawn. */
public class RegisterSpawnPlacementsEvent {
    /** How a placement combines with one already there; the stand-in knows only replacing it. */
    public enum Operation { REPLACE }

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Operation ignored; NeoForge also has AND and OR.
        SpawnPlacements.register(type, placement, heightmap, predicate);
    }
}
