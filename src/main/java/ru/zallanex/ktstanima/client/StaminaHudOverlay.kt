/*
 * Draws the stamina bar each frame from ClientStaminaData, easing a ghost value down toward the
 * real one, blending toward red while exhausted and fading out near full. render first advances
 * the ghost, the colour ratio and the alpha, and returns once alpha is near zero. It then paints
 * the shadow, empty track, ghost fill, real fill and a 35% marker in that order, so each layer
 * covers the one before.
 */
package ru.zallanex.ktstanima.client

import java.awt.Color
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraftforge.client.gui.overlay.ForgeGui
import net.minecraftforge.client.gui.overlay.IGuiOverlay
import ru.zallanex.ktstanima.config.ConfigManager

object StaminaHudOverlay : IGuiOverlay {
    /**
     * Both values persist between frames so fades and colour shifts carry on across calls; 1 means
     * fully visible and 0 means base colour.
     */
    private var alpha = 1.0f
    private var colorLerp = 0.0f

    private const val FADE_TIME = 1.5f
    private const val COLOR_TIME = 1.5f

    private data class ShadowLayer(val size: Int, val opacity: Float)

    override fun render(
        gui: ForgeGui,
        graphics: GuiGraphics,
        partialTick: Float,
        width: Int,
        height: Int
    ) {
        val mc = Minecraft.m_91087_()
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null) return

        val data = ClientStaminaData

        /**
         * Ghost falls by 2 a tick of frame time; if it lands below target, the next call snaps it
         * back to target.
         */
        if (data.ghostStamina > data.targetStamina) {
            data.ghostStamina -= 2.0f * mc.m_91297_()
        } else {
            data.ghostStamina = data.targetStamina
        }

        /**
         * Step is frame ticks / 30, so a full colour blend takes 30 ticks.
         */
        val colorStep = (1.0f / (COLOR_TIME * 20)) * mc.m_91297_()
        colorLerp = if (data.isExhausted) {
            (colorLerp + colorStep).coerceAtMost(1.0f)
        } else {
            (colorLerp - colorStep).coerceAtLeast(0.0f)
        }

        val fadeStep = (1.0f / (FADE_TIME * 20)) * mc.m_91297_()
        /**
         * At 998 or more the bar fades out; it fades in three times faster, reaching full after
         * 10 ticks.
         */
        alpha = if (data.targetStamina >= 998f) {
            (alpha - fadeStep).coerceAtLeast(0.0f)
        } else {
            (alpha + fadeStep * 3.0f).coerceAtMost(1.0f)
        }

        /**
         * Below 0.01 alpha the bar cannot be seen, so drawing is skipped, though the state above
         * has still advanced.
         */
        if (alpha <= 0.01f) return

        val cfg = ConfigManager.mainConfig
        /**
         * Centres the bar plus the configured offset: width 320, x 0 and length 100 give 110. The
         * bar's bottom sits 35 above the screen's bottom edge.
         */
        val xBase = (width / 2) + cfg.x - (cfg.length / 2)
        val yBase = height + cfg.y - cfg.height - 35

        /**
         * Color.decode throws NumberFormatException for a configured colour it cannot parse.
         */
        val baseColorObj = Color.decode(cfg.color)
        val redColorObj = Color(255, 85, 85)

        val mixedColor = interpolateColor(baseColorObj, redColorObj, colorLerp, alpha)

        renderAdvancedShadow(graphics, xBase, yBase, cfg.length, cfg.height, alpha)

        val emptyBarColor = interpolateColor(baseColorObj, redColorObj, colorLerp, alpha * 0.25f)
        graphics.m_280509_(xBase, yBase, xBase + cfg.length, yBase + cfg.height, emptyBarColor)

        /**
         * Ghost 500 of 1000 on a 100-wide bar gives 50. The real fill drawn next covers the left
         * part, leaving only the recently lost span visible.
         */
        val ghostWidth = ((data.ghostStamina / 1000f) * cfg.length).toInt().coerceIn(0, cfg.length)
        val ghostColor = interpolateColor(baseColorObj, redColorObj, colorLerp, alpha * 0.4f)
        graphics.m_280509_(xBase, yBase, xBase + ghostWidth, yBase + cfg.height, ghostColor)

        val targetWidth = ((data.targetStamina / 1000f) * cfg.length).toInt().coerceIn(0, cfg.length)
        graphics.m_280509_(xBase, yBase, xBase + targetWidth, yBase + cfg.height, mixedColor)

        // Marker at 35%, the level at which exhaustion ends
        val markerX = xBase + (cfg.length * 0.35f).toInt()
        graphics.m_280509_(markerX, yBase, markerX + 1, yBase + cfg.height, ghostColor)
    }

    private fun renderAdvancedShadow(graphics: GuiGraphics, x: Int, y: Int, w: Int, h: Int, alpha: Float) {
        // Widest and faintest first; each smaller, darker layer overlaps the ones before, so the
        // shadow darkens toward the bar edge.
        val layers = listOf(
            ShadowLayer(3, 0.05f),
            ShadowLayer(2, 0.10f),
            ShadowLayer(1, 0.20f),
            ShadowLayer(0, 0.40f)
        )

        for (layer in layers) {
            val sColor = Color(0, 0, 0, (layer.opacity * alpha * 255).toInt())
            graphics.m_280509_(
                x - layer.size, y - layer.size,
                x + w + layer.size, y + h + layer.size,
                sColor.rgb
            )
        }
    }

    private fun interpolateColor(c1: Color, c2: Color, ratio: Float, alphaMult: Float): Int {
        // Ratio 0 gives c1 and ratio 1 gives c2: halfway from white to (255, 85, 85) gives green
        // 170. Only alpha is clamped; RGB stays in range because colorLerp is kept within 0 to 1.
        val r = (c1.red + (c2.red - c1.red) * ratio).toInt()
        val g = (c1.green + (c2.green - c1.green) * ratio).toInt()
        val b = (c1.blue + (c2.blue - c1.blue) * ratio).toInt()
        val a = (255 * alphaMult).toInt().coerceIn(0, 255)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }
}
