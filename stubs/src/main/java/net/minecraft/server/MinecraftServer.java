// Plain stand-in for Minecraft's MinecraftServer (net.minecraft.server): only what CityWorld: Zoo and its tests call.
package net.minecraft.server;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** A server with one level, its registries, its commands, and what the creative tabs were given at start. */
public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs;
    private final Commands commands = new Commands();
    private final ServerLevel overworld;

    public MinecraftServer(RegistryAccess registryAccess, Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs) {
        this.registryAccess = registryAccess;
        this.creativeTabs = Map.copyOf(creativeTabs);
        // There is only one level; Minecraft's server also has the Nether and the End.
        this.overworld = new ServerLevel(this, registryAccess);
    }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public List<ItemStack> getCreativeTabContents(ResourceKey<CreativeModeTab> tab) {
        return creativeTabs.getOrDefault(tab, List.of());
    }

    /** The console: at the overworld's respawn point, printing its feedback. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, Vec3.atBottomCenterOf(overworld.getRespawnData().globalPos().pos()),
                message -> System.out.println(message.getString()));
    }
}
