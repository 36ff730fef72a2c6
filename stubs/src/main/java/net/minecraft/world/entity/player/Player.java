// Plain stand-in for Minecraft's Player (net.minecraft.world.entity.player): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player in the level; the stand-in has no connection, inventory or input behind it. */
public class Player extends LivingEntity {
    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }
}
