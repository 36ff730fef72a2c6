/*
 * Builds the model layer locations for the eight zoo species. Each species gets two locations that
 * share the id from ZooEntities.id, with the layer name main for the adult and baby for the baby.
 * ZooClient registers a definition under each location and bakes each one in its renderers.
 */
package com.norvanex.cityworldzoo.client;

import com.norvanex.cityworldzoo.ZooEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;

/** {@link ModelLayerLocation}s for the zoo models and their baby variants. */
public final class ZooModelLayers {
    /**
     * Each constant needs a definition registered in ZooClient's layer listener before any
     * renderer bakes it.
     */
    public static final ModelLayerLocation GIRAFFE = adult("giraffe");
    public static final ModelLayerLocation GIRAFFE_BABY = baby("giraffe");
    public static final ModelLayerLocation RHESUS_MACAQUE = adult("rhesus_macaque");
    public static final ModelLayerLocation RHESUS_MACAQUE_BABY = baby("rhesus_macaque");
    public static final ModelLayerLocation ZEBRA = adult("zebra");
    public static final ModelLayerLocation ZEBRA_BABY = baby("zebra");
    public static final ModelLayerLocation DEER = adult("deer");
    public static final ModelLayerLocation DEER_BABY = baby("deer");
    public static final ModelLayerLocation LION = adult("lion");
    public static final ModelLayerLocation LION_BABY = baby("lion");
    public static final ModelLayerLocation TIGER = adult("tiger");
    public static final ModelLayerLocation TIGER_BABY = baby("tiger");
    public static final ModelLayerLocation ELEPHANT = adult("elephant");
    public static final ModelLayerLocation ELEPHANT_BABY = baby("elephant");
    public static final ModelLayerLocation BROWN_BEAR = adult("brown_bear");
    public static final ModelLayerLocation BROWN_BEAR_BABY = baby("brown_bear");

    /**
     * Only the layer name tells the pair apart, so adult("deer") and baby("deer") share an id but
     * are distinct locations.
     */
    private static ModelLayerLocation adult(String id) {
        return new ModelLayerLocation(ZooEntities.id(id), "main");
    }

    private static ModelLayerLocation baby(String id) {
        return new ModelLayerLocation(ZooEntities.id(id), "baby");
    }

    private ZooModelLayers() {}
}
