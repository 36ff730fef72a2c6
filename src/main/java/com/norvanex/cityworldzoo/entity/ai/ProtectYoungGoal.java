package com.norvanex.cityworldzoo.entity.ai;

import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

/**
 * Something big with a baby in the herd will take exception to a
 * person getting close.
 *
 * <p>This only fires at a {@link Player}, and only when a baby of the
 * parent's own kind is within range.</p>
 */
public class ProtectYoungGoal extends NearestAttackableTargetGoal<Player> {

    private final ZooAnimal parent;

    public ProtectYoungGoal(ZooAnimal parent) {
        // Scans every 20 ticks and needs line of sight; the null filter means any player in range
        // qualifies at this stage.
        super(parent, Player.class, 20, true, true, null);
        this.parent = parent;
    }

    @Override
    public boolean canUse() {
        // super.canUse() runs first so the entity search below only happens once a player has been
        // found.
        if (!ZooConfig.PROTECT_YOUNG.get() || parent.isBaby() || !super.canUse()) {
            return false;
        }
        // The box reaches r sideways but only r/2 up and down; with r = 16 that is 16 blocks out
        // and 8 blocks vertically.
        double r = ZooConfig.PROTECT_RANGE.get();
        // a parent is only alert to its own kind
        return !parent.level().getEntitiesOfClass(parent.getClass(),
                        parent.getBoundingBox().inflate(r, r / 2, r), AgeableMob::isBaby)
                .stream().findAny().isEmpty();
    }

    @Override
    protected double getFollowDistance() {
        // half the usual follow distance
        return super.getFollowDistance() * 0.5;
    }
}
