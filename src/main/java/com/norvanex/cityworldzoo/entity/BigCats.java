package com.norvanex.cityworldzoo.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * What lions and tigers have in common: they are tempted by, bred with and fed raw meat.
 */
public final class BigCats {

    /**
     * Raw meat only; cooked meat and fish are not counted.
     */
    public static boolean isMeat(ItemStack stack) {
        // Only these five raw items count. An empty stack matches none of them.
        return stack.is(Items.BEEF) || stack.is(Items.PORKCHOP) || stack.is(Items.MUTTON)
            || stack.is(Items.CHICKEN) || stack.is(Items.RABBIT);
    }

    /**
     * Only static helpers, so no instances.
     */
    private BigCats() {}
}
