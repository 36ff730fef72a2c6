// Plain stand-in for Minecraft's SoundEvent (net.minecraft.sounds): only what CityWorld: Zoo and its tests call.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** A named sound; the client looks its takes up in sounds.json by this location. */
public final class SoundEvent {
    private final Identifier location;

    private SoundEvent(Identifier location) {
        this.location = location;
    }

    /** A sound whose range grows with its volume. */
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        // No range is stored here.
        return new SoundEvent(location);
    }

    public Identifier location() { return location; }

    @Override
    public String toString() { return location.toString(); }
}
