// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /**
     * Starts holding an Item, where the game's hand starts empty.
     */
    public ItemStack mainHand = new ItemStack(new Item());

    public LivingEntity(Level level) { super(level); }

    public ItemStack m_21205_() { return mainHand; }
}
