// Plain stand-in for Minecraft's Level (net.minecraft.world.level): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/** Blocks set by hand (air everywhere else), the entities added to it, and the sounds played in it. */
public class Level {
    public final RandomSource random = RandomSource.create();
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();

    public Level(boolean clientSide, RegistryAccess registryAccess) {
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() { return clientSide; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Minecraft refuses positions outside the build height and returns false for them, but this
     * map stores any position. The result is false only when nothing changes, e.g. setting air
     * where air already was.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        return old != state && !(old == null && state.isAir());
    }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        return entities.add(entity);
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }

    /** Called by {@link Entity#discard()}. */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Records the sound; nothing is heard in the stand-in. */
    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, float volume, float pitch) {
        playedSounds.add(new PlayedSound(source, sound, volume, pitch));
    }

    public List<PlayedSound> playedSounds() { return playedSounds; }

    public record PlayedSound(@Nullable Entity source, SoundEvent sound, float volume, float pitch) {}
}
