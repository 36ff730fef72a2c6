/*
 * The mod's entry point: the constructor registers the config file, hands the mod bus to the
 * entity, sound and spawn registrars, puts event handlers and command registration on the game
 * bus, and adds client rendering only on a client.
 */
package com.norvanex.cityworldzoo;

import com.mojang.logging.LogUtils;
import com.norvanex.cityworldzoo.client.ZooClient;
import com.norvanex.cityworldzoo.neoforge.ZooCommands;
import com.norvanex.cityworldzoo.neoforge.ZooEvents;
import com.norvanex.cityworldzoo.neoforge.ZooSpawns;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

/**
 * Entry point of CityWorld Zoo: registers config, entities, sounds,
 * spawns, events, commands and, on the client, rendering.
 */
@Mod(ZooMod.MODID)
public class ZooMod {
    public static final String MODID = "cityworld_zoo";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ZooMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("CityWorld: Zoo {} initialising", BuildInfo.describe());
        modContainer.registerConfig(ModConfig.Type.LOCAL, ZooConfig.SPEC, "cityworld_zoo-common.toml");

        ZooEntities.register(modEventBus);
        ZooSounds.register(modEventBus);
        ZooSpawns.register(modEventBus);
        NeoForge.EVENT_BUS.register(ZooEvents.class);
        // Commands are added each time the game fires RegisterCommandsEvent, through that event's
        // dispatcher.
        NeoForge.EVENT_BUS.addListener(
                (RegisterCommandsEvent event) -> ZooCommands.register(event.getDispatcher()));

        // The dist check keeps ZooClient from being loaded on a dedicated server.
        if (FMLEnvironment.getDist().isClient()) ZooClient.register(modEventBus);
    }
}
