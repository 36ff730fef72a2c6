package com.norvanex.cityworldzoo.entity.ai;

import com.norvanex.cityworldzoo.ZooConfig;
import com.norvanex.cityworldzoo.entity.ZooAnimal;

import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

/**
 * A hungry beast looks for something to eat.
 *
 * <p>Gated by the {@code HUNT} config, never taken up by a baby, and
 * held off while the hunter is still resting from its last kill.</p>
 */
public class HuntGoal extends NearestAttackableTargetGoal<LivingEntity> {

    private final ZooAnimal hunter;

    public HuntGoal(ZooAnimal hunter, Set<EntityType<?>> prey) {
        // Scans for prey every 10 ticks, needs line of sight, and takes any living entity whose
        // type is in the prey set; an empty set means nothing is ever chosen.
        super(hunter, LivingEntity.class, 10, true, false,
                (target, level) -> prey.contains(target.getType()));
        this.hunter = hunter;
    }

    @Override
    public boolean canUse() {
        // A resting hunter, a baby or a disabled config never starts a hunt, whatever is nearby.
        if (!ZooConfig.HUNT.get() || hunter.isBaby() || hunter.huntRest > 0) {
            return false;
        }
        // only go looking occasionally
        if (hunter.getRandom().nextInt(Math.max(1, ZooConfig.HUNT_INTERVAL.get() / 10)) != 0) {
            return false;
        }
        return super.canUse();
    }

    @Override
    public void stop() {
        // Read before super.stop(), which can clear the target.
        LivingEntity t = hunter.getTarget();
        // Rest is only set after a kill; a hunt that ends with the prey still alive leaves
        // huntRest untouched, so the next hunt can begin at once.
        if (t != null && !t.isAlive()) {
            hunter.huntRest = ZooConfig.HUNT_REST.get();
        }
        super.stop();
    }
}
