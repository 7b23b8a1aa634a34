// Stand-in for Minecraft's GuiGraphics: draws on an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) { graphics = image.createGraphics(); }

    /**
     * Unlike the game, reversed corners are not swapped.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(minX, minY, maxX - minX, maxY - minY);
    }
}
