// Plain stand-in for Minecraft's CreativeModeTab (net.minecraft.world.item): only its name is used, as the type of the tab keys.
package net.minecraft.world.item;

/** A tab of the creative inventory; the stand-in has no inventory screen, so tabs are only named by their keys. */
public final class CreativeModeTab {
    private CreativeModeTab() {}
}
