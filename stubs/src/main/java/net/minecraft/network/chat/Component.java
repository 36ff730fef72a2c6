// Plain stand-in for Minecraft's chat Component (net.minecraft.network.chat): only what CityWorld: Zoo and its tests call.
package net.minecraft.network.chat;

/** A line of chat text; plain text only here. */
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
