// Plain stand-in for Minecraft's NearestAttackableTargetGoal (net.minecraft.world.entity.ai.goal.target): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jspecify.annotations.Nullable;

/**
 * Targets the nearest living entity of a class within follow distance that the selector accepts.
 * Line of sight and reachability are not modelled.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    private final int randomInterval;
    private final TargetingConditions.@Nullable Selector selector;
    private @Nullable LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       TargetingConditions.@Nullable Selector selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        if (!(mob.level() instanceof ServerLevel level)) return false;
        double d = getFollowDistance();
        // Minecraft's targeting conditions also refuse candidates the mob cannot attack, such as
        // players in creative or spectator mode. Here only liveness, range and the selector
        // decide.
        found = level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(d, 4.0, d),
                        e -> e != mob && e.isAlive() && inRange(e, d) && (selector == null || selector.test(e, level)))
                .stream().min(Comparator.comparingDouble(e -> e.position().distanceToSqr(mob.position()))).orElse(null);
        return found != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && inRange(target, getFollowDistance());
    }

    @Override
    public void start() { mob.setTarget(found); }

    @Override
    public void stop() {
        mob.setTarget(null);
        found = null;
    }

    private boolean inRange(LivingEntity e, double d) { return e.position().distanceToSqr(mob.position()) <= d * d; }

    /** The FOLLOW_RANGE attribute, or 16 without one. */
    protected double getFollowDistance() {
        return mob.getAttribute(Attributes.FOLLOW_RANGE) == null ? 16.0 : mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }
}
