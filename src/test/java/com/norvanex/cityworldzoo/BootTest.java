package com.norvanex.cityworldzoo;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

class BootTest {
    @Test
    void mainLoadsTheModAndRegistersEverySpeciesWithItsEgg() {
        TestWorld.server();
        assertTrue(ModList.get().isLoaded(ZooMod.MODID));
        assertTrue(Files.exists(TestWorld.CONFIG));
        for (ZooEntities.Species<?> s : ZooEntities.ALL) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(s.identifier());
            assertNotNull(type, s.id());
            assertNotNull(DefaultAttributes.getSupplier(type), s.id());
            Item egg = BuiltInRegistries.ITEM.getValue(ZooEntities.id(s.id() + "_spawn_egg"));
            assertSame(type, SpawnEggItem.getType(new ItemStack(egg)), s.id());
        }
    }
}
