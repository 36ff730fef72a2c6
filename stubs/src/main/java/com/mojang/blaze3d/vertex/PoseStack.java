// Plain stand-in for Blaze3D's PoseStack (com.mojang.blaze3d.vertex): only what CityWorld: Zoo and its tests call.
package com.mojang.blaze3d.vertex;

/** The transform stack a renderer draws with; the stand-in draws nothing, so it holds nothing. */
public class PoseStack {
}
