// Plain stand-in for NeoForge's main bus holder (net.neoforged.neoforge.common): only what CityWorld: Zoo and its tests call.
package net.neoforged.neoforge.common;

import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus: server and command events, as opposed to each mod's own bus. */
    public static final IEventBus EVENT_BUS = new EventBus();

    private NeoForge() {}
}
