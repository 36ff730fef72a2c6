// Plain stand-in for CityWorld's ZooCatalog (me.daddychurchill.CityWorld.worldgen): only what CityWorld: Zoo calls.
package me.daddychurchill.CityWorld.worldgen;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.neoforged.fml.ModList;

/** The animals CityWorld's zoos can hold, from the zoo data that loaded mods ship. */
public final class ZooCatalog {
    /** One animal: the entity its data file names. */
    public record Entry(Identifier id) {}

    /** An entry for each data/<namespace>/cityworld/zoo/animal/*.json whose requires_mod is loaded. */
    public static List<Entry> entries() {
        List<Entry> entries = new ArrayList<>();
        for (JsonObject animal : Main.dataFiles("cityworld/zoo/animal")) {
            if (!animal.has("requires_mod") || ModList.get().isLoaded(animal.get("requires_mod").getAsString())) {
                entries.add(new Entry(Identifier.parse(animal.get("entity").getAsString())));
            }
        }
        return entries;
    }

    private ZooCatalog() {}
}
