// Plain stand-in for Minecraft's CameraRenderState (net.minecraft.client.renderer.state.level): only what CityWorld: Zoo and its tests call.
package net.minecraft.client.renderer.state.level;

/** The camera a frame is drawn from; the stand-in draws nothing, so it holds nothing. */
public class CameraRenderState {
}
