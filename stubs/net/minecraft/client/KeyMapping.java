// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

/**
 * No key or category is bound here.
 */
public class KeyMapping {
    private boolean down;

    public void m_7249_(boolean down) { this.down = down; }

    public boolean isDown() { return down; }
}
