// Plain stand-in for Minecraft's Bootstrap (net.minecraft.server): only what CityWorld: Zoo and its tests call.
package net.minecraft.server;

import java.lang.invoke.MethodHandles;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    private static boolean done;

    /** Runs the static initialisers that register the vanilla content and NeoForge's registries; once. */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        try {
            for (Class<?> c : List.of(Blocks.class, Items.class, EntityType.class, SoundEvents.class, NeoForgeRegistries.class)) {
                MethodHandles.lookup().ensureInitialized(c);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Bootstrap() {}
}
