// Plain stand-in for Minecraft's LookControl (net.minecraft.world.entity.ai.control): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Turns the mob's head toward where it was asked to look; otherwise the head follows the body. */
public class LookControl {
    private final Mob mob;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private boolean hasWanted;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Vec3 at) { setLookAt(at.x, at.y, at.z); }

    public void setLookAt(double x, double y, double z) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        hasWanted = true;
    }

    public void tick() {
        if (hasWanted) {
            hasWanted = false;
            double dx = wantedX - mob.getX();
            double dy = wantedY - mob.getEyeY();
            double dz = wantedZ - mob.getZ();
            // Snaps at once; Minecraft turns the head a little each tick.
            mob.yHeadRot = (float) Math.toDegrees(Math.atan2(-dx, dz));
            mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        } else {
            mob.yHeadRot = mob.yBodyRot;
        }
    }
}
