// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options f_91066_ = new Options();
    public LocalPlayer f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }

    // Ticks since the last frame: the example host draws one frame a tick.
    public float m_91297_() { return 1f; }
}
