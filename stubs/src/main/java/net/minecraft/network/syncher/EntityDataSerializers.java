// Plain stand-in for Minecraft's EntityDataSerializers (net.minecraft.network.syncher): only what CityWorld: Zoo and its tests call.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/** The value kinds synched entity data may hold. */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
