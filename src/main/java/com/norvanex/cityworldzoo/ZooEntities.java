/*
 * Registers each zoo species as an entity type plus a spawn egg through two deferred registers,
 * and hooks three mod-bus listeners that give every species in ALL its attributes, a ground spawn
 * placement and a place in the spawn-egg tab. The species helper returns a record of registry
 * holders, so nothing is resolved until the game registers the entries, and entityType() or
 * egg().get() only work from those events on. A species must be both declared and listed in ALL
 * for the listeners to see it.
 */
package com.norvanex.cityworldzoo;

import com.norvanex.cityworldzoo.entity.BrownBear;
import com.norvanex.cityworldzoo.entity.Deer;
import com.norvanex.cityworldzoo.entity.Elephant;
import com.norvanex.cityworldzoo.entity.Giraffe;
import com.norvanex.cityworldzoo.entity.Lion;
import com.norvanex.cityworldzoo.entity.RhesusMacaque;
import com.norvanex.cityworldzoo.entity.Tiger;
import com.norvanex.cityworldzoo.entity.Zebra;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the zoo's creatures, their attributes, spawn placements and spawn eggs.
 */
public final class ZooEntities {

    /**
     * Declared before the species constants because species() uses both registers during class
     * initialization; a constant placed above these would find them null.
     */
    private static final DeferredRegister.Entities ENTITIES = DeferredRegister.createEntities(ZooMod.MODID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ZooMod.MODID);

    /** Entity type tag of the types counted as zoo animals. */
    public static final TagKey<EntityType<?>> ZOO_ANIMALS =
            TagKey.create(Registries.ENTITY_TYPE, id("zoo_animals"));

    /** A species' holders: the type, the egg that spawns it, and its attributes. */
    public record Species<T extends ZooAnimal>(
            String id,
            DeferredHolder<EntityType<?>, EntityType<T>> type,
            DeferredItem<Item> egg,
            Supplier<AttributeSupplier.Builder> attributes) {

        /**
         * Unwraps the deferred holder, which works only once the entity type registry has been
         * filled.
         */
        public EntityType<T> entityType() { return type.get(); }
        /**
         * For example, "giraffe" gives cityworld_zoo:giraffe.
         */
        public Identifier identifier() { return ZooEntities.id(id); }
    }

    private static <T extends ZooAnimal> Species<T> species(
            String id,
            EntityType.EntityFactory<T> factory,
            float width, float height, float eyeHeight,
            Supplier<AttributeSupplier.Builder> attributes) {

        // Every species uses the CREATURE category with the given hitbox and eye height and a
        // client tracking range of 10.
        DeferredHolder<EntityType<?>, EntityType<T>> type = ENTITIES.registerEntityType(
                id, factory, MobCategory.CREATURE,
                b -> b.sized(width, height)
                        .eyeHeight(eyeHeight)
                        .clientTrackingRange(10));

        // The egg is registered as the id plus "_spawn_egg", such as giraffe_spawn_egg; its
        // properties lambda reads the type holder when the item is built, not when species() runs.
        DeferredItem<Item> egg = ITEMS.registerItem(
                id + "_spawn_egg",
                SpawnEggItem::new,
                p -> p.spawnEgg(type.get()));

        return new Species<>(id, type, egg, attributes);
    }

    // ---- the species -------------------------------------------------

    public static final Species<Giraffe> GIRAFFE =
            species("giraffe", Giraffe::new, 1.8f, 5.2f, 4.5f, Giraffe::createAttributes);

    public static final Species<RhesusMacaque> RHESUS_MACAQUE =
            species("rhesus_macaque", RhesusMacaque::new, 0.5f, 0.9f, 0.7f, RhesusMacaque::createAttributes);

    public static final Species<Zebra> ZEBRA =
            species("zebra", Zebra::new, 1.4f, 1.6f, 1.5f, Zebra::createAttributes);

    public static final Species<Deer> DEER =
            species("deer", Deer::new, 0.7f, 1.6f, 1.3f, Deer::createAttributes);

    public static final Species<Lion> LION =
            species("lion", Lion::new, 1.2f, 1.4f, 1.1f, Lion::createAttributes);

    public static final Species<Tiger> TIGER =
            species("tiger", Tiger::new, 1.2f, 1.5f, 1.2f, Tiger::createAttributes);

    public static final Species<Elephant> ELEPHANT =
            species("elephant", Elephant::new, 1.6f, 3.0f, 2.5f, Elephant::createAttributes);

    public static final Species<BrownBear> BROWN_BEAR =
            species("brown_bear", BrownBear::new, 1.4f, 1.4f, 1.1f, BrownBear::createAttributes);

    /**
     * This order is the order the listeners walk, so it also sets the order of the eggs in the
     * creative tab.
     */
    public static final List<Species<? extends ZooAnimal>> ALL = List.of(
            GIRAFFE, RHESUS_MACAQUE, ZEBRA, DEER, LION, TIGER, ELEPHANT, BROWN_BEAR);

    /** Whether a type is tagged as a zoo animal. */
    public static boolean isZooAnimal(EntityType<?> type) {
        // Membership comes from the tag's data, not from ALL, so a type counts only if the tag
        // lists it.
        return type.builtInRegistryHolder().is(ZOO_ANIMALS);
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(ZooMod.MODID, path);
    }

    /**
     * Call once during mod construction so the registers and listeners are attached before the
     * registration events fire.
     */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
        ITEMS.register(modBus);
        modBus.addListener(ZooEntities::attributes);
        modBus.addListener(ZooEntities::placements);
        modBus.addListener(ZooEntities::creativeTabs);
    }

    private static void attributes(EntityAttributeCreationEvent event) {
        for (Species<? extends ZooAnimal> s : ALL) {
            // Each species' supplier gives a fresh builder that is built here; a species missing
            // from ALL gets no attributes from this listener.
            event.put(s.entityType(), s.attributes().get().build());
        }
    }

    private static void placements(RegisterSpawnPlacementsEvent event) {
        for (Species<? extends ZooAnimal> s : ALL) {
            place(event, s);
        }
    }

    /**
     * Generic so that T ties entityType() to the EntityType<T> that register expects, which the
     * wildcard loop above cannot express.
     */
    private static <T extends ZooAnimal> void place(RegisterSpawnPlacementsEvent event,
                                                    Species<T> s) {
        // Applies the vanilla animal spawn check on the ground at the motion-blocking-no-leaves
        // heightmap; REPLACE overrides any placement registered earlier for the same type.
        event.register(s.entityType(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    private static void creativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Eggs go only into the spawn-eggs tab, and every other tab returns early.
        if (event.getTabKey() != CreativeModeTabs.SPAWN_EGGS) return;
        for (Species<? extends ZooAnimal> s : ALL) event.accept(s.egg().get());
    }

    private ZooEntities() {}
}
