// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Input input = new Input();

    /**
     * Takes only the level here.
     */
    public LocalPlayer(Level level) { super(level); }
}
