// Plain stand-in for Minecraft's PathNavigation (net.minecraft.world.entity.ai.navigation): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Takes the mob to a spot in a straight line (no path finding): each tick it steers the move
 * control there. Done on arrival (within half a block sideways), when stopped, or after 20 ticks
 * pressed against a wall without moving.
 */
public class PathNavigation {
    private static final double ARRIVED = 0.5;

    private final Mob mob;
    private @Nullable Vec3 target;
    private double speed;
    private Vec3 lastPos = Vec3.ZERO;
    private int stuck;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always true, unlike Minecraft's, which returns false when no path is found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        this.speed = speed;
        stuck = 0;
        return true;
    }

    public void stop() { target = null; }

    public boolean isDone() { return target == null; }

    public void tick() {
        if (target == null) return;
        Vec3 pos = mob.position();
        stuck = mob.horizontalCollision && pos.distanceToSqr(lastPos) < 1.0E-6 ? stuck + 1 : 0;
        lastPos = pos;
        if (target.subtract(pos).horizontalDistance() < ARRIVED || stuck > 20) {
            target = null;
            return;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);
    }
}
