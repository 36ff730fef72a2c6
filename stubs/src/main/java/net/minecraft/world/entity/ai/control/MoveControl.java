// Plain stand-in for Minecraft's MoveControl (net.minecraft.world.entity.ai.control): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Walks the mob toward the wanted position: on its next tick it sets the horizontal velocity
 * toward it at MOVEMENT_SPEED times the speed modifier (no further than the spot) and turns the
 * body that way. A wish lasts one tick; callers repeat it to keep walking.
 */
public class MoveControl {
    private final Mob mob;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private double speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    public void tick() {
        if (!hasWanted) return;
        hasWanted = false;
        double dx = wantedX - mob.getX();
        double dz = wantedZ - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 1.0E-4) return;
        double step = Math.min(dist, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier);
        // Sets velocity outright; Minecraft sets forward input and lets travel accelerate.
        mob.setDeltaMovement(new Vec3(dx / dist * step, mob.getDeltaMovement().y, dz / dist * step));
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.setYRot(yaw);
        mob.yBodyRot = yaw;
    }
}
