/*
 * Checks what the server started by TestWorld holds for each species in ZooEntities.ALL. For every
 * species it checks the registry id and the CREATURE category, four attributes above zero on a
 * freshly created animal, and spawn placement on the ground using the no-leaves heightmap. The
 * spawn rules must pass over grass and fail over stone. The spawn eggs must appear in the
 * spawn-egg creative tab only, in ALL's order. Both tests share the one server that TestWorld
 * starts.
 */
package com.norvanex.cityworldzoo;

import static org.junit.jupiter.api.Assertions.*;

import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

import org.junit.jupiter.api.Test;

/** What the mod registers for each species as the server loads it. */
public class RegistrationTest {

    @Test
    void eachSpeciesHasItsTypeAttributesAndSpawnPlacement() {
        ServerLevel level = TestWorld.newLevel();
        // Both positions are at y 1, so the block placed just below each is its floor, and the
        // floor is the only difference between the two spawn-rule checks.
        BlockPos onGrass = new BlockPos(0, 1, 0), onStone = new BlockPos(4, 1, 0);
        level.setBlockAndUpdate(onGrass.below(), Blocks.GRASS_BLOCK.defaultBlockState());
        level.setBlockAndUpdate(onStone.below(), Blocks.STONE.defaultBlockState());
        for (ZooEntities.Species<? extends ZooAnimal> s : ZooEntities.ALL) {
            EntityType<? extends ZooAnimal> type = s.entityType();
            assertEquals(s.identifier(), BuiltInRegistries.ENTITY_TYPE.getKey(type));
            assertEquals(MobCategory.CREATURE, type.getCategory());
            // The animal is created but never added to the level; it exists only so its attribute
            // values can be read.
            ZooAnimal animal = type.create(level, EntitySpawnReason.COMMAND);
            for (Attribute a : List.of(Attributes.ATTACK_DAMAGE, Attributes.FOLLOW_RANGE, Attributes.MOVEMENT_SPEED, Attributes.MAX_HEALTH)) {
                // getAttribute gives null for an attribute the type was built without, so the
                // assertion tests for null before reading the value.
                AttributeInstance value = animal.getAttribute(a);
                assertTrue(value != null && value.getValue() > 0, s.id() + " lacks " + a);
            }
            assertSame(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(type), s.id());
            assertSame(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, SpawnPlacements.getHeightmapType(type), s.id());
            // Run with the NATURAL reason, these are the rules natural spawning applies, and they
            // take the level's random source.
            assertTrue(SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, onGrass, level.random), s.id());
            assertFalse(SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, onStone, level.random), s.id());
        }
    }

    @Test
    void eggsFillOnlyTheSpawnEggTabInOrder() {
        MinecraftServer server = TestWorld.server();
        // The list keeps ALL's order, and the comparison below is exact, so a reordered tab fails
        // the test just as a missing egg does.
        List<Item> eggs = ZooEntities.ALL.stream().map(s -> (Item) s.egg().get()).toList();
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            // Each tab's contents are cut down to this mod's eggs in the tab's own order; an egg
            // listed twice would show up as an extra entry.
            List<Item> ours = server.getCreativeTabContents(tab).stream().map(ItemStack::getItem).filter(eggs::contains).toList();
            // The spawn-egg tab must hold exactly the eggs; every other tab must hold none of
            // them.
            assertEquals(tab.equals(CreativeModeTabs.SPAWN_EGGS) ? eggs : List.of(), ours, tab.toString());
        }
    }
}
