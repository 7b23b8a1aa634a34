// Stand-in for Minecraft's Input.
package net.minecraft.client.player;

public class Input {
    public boolean f_108572_;
}
