// Plain stand-in for Minecraft's Animal (net.minecraft.world.entity.animal): only what CityWorld: Zoo and its tests call.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;

/** An ageable mob that eats and breeds. */
public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Whether the item tempts, breeds and feeds this animal. */
    public abstract boolean isFood(ItemStack stack);

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return Mob.createMobAttributes();
    }

    /** Animals spawn on grass. */
    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, ServerLevelAccessor level, EntitySpawnReason reason,
                                                BlockPos pos, RandomSource random) {
        // Ignores light and accepts only grass, unlike Minecraft's, which checks light and the
        // spawnable-on tag.
        return level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }
}
