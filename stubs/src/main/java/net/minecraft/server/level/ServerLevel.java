// Plain stand-in for Minecraft's ServerLevel (net.minecraft.server.level): only what CityWorld: Zoo and its tests call.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;

/** The server's level: a {@link Level} with a respawn point and a set of forced chunks. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final Set<Long> forcedChunks = new HashSet<>();
    /**
     * This is always 0, 64, 0; in Minecraft it comes from the saved level data.
     */
    private RespawnData respawnData = new RespawnData(new GlobalPos(new BlockPos(0, 64, 0)));

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess) {
        super(false, registryAccess);
    }

    public RespawnData getRespawnData() { return respawnData; }

    /** Returns whether the forced state changed. */
    public boolean setChunkForced(int x, int z, boolean forced) {
        return forced ? forcedChunks.add(chunkKey(x, z)) : forcedChunks.remove(chunkKey(x, z));
    }

    /** Nothing to load: the stand-in has no terrain. */
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(x, z); }

    private static long chunkKey(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

    /** Where players respawn. */
    public record RespawnData(GlobalPos globalPos) {}
}
