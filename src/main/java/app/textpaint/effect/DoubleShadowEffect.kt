/*
 * Draws text twice with opposite hard shadows: first a primaryColor shadow offset by offsetX and
 * offsetY times 1.5, then a fixed secondaryColor shadow offset the other way, with every offset
 * divided by scale and the paint's shadow cleared at the end.
 */
package app.textpaint.effect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class DoubleShadowEffect(var offsetX: Float = -10f, var offsetY: Float = -10f, val primaryColor: Int = Color.argb(255, 31, 244, 237)) : TextEffect() {
    private val secondaryColor = Color.argb(255, 253, 45, 85)
    private val multiplier = 1.5f

    override fun drawText(text: String, x: Float, y: Float, canvas: Canvas?, paint: Paint, rotation: Float, scale:Int) {
        if (enabled) {
            canvas?.save()
            canvas?.rotate(rotation)
            // A blur of 0.1 / scale makes the shadow a near-sharp copy; with the defaults at scale
            // 2 the offset is (-7.5, -7.5).
            paint.setShadowLayer(0.1f / scale, offsetX * multiplier / scale, offsetY * multiplier / scale, primaryColor)
            canvas?.drawText(text, x / scale, y / scale, paint)
            // Both offsets flip here, as in drawSpacedText: (15, 15) with the defaults.
            paint.setShadowLayer(0.1f / scale, -offsetX * multiplier / scale, -offsetY * multiplier / scale, secondaryColor)
            // This second draw paints the glyph again in the same spot, so the secondary shadow
            // can cover the primary one where they overlap.
            canvas?.drawText(text, x / scale, y / scale, paint)
            // Clearing the shared paint keeps the shadow from leaking into whatever draws with
            // this paint next.
            paint.clearShadowLayer()
            canvas?.restore()
        }
    }

    override fun drawSpacedText(text: String, x: Float, y: Float, spacing: Float, canvas: Canvas?, paint: Paint, scale:Int) {
        if (enabled) {
            paint.setShadowLayer(0.1f / scale, offsetX * multiplier / scale, offsetY * multiplier / scale, primaryColor)
            var yOffset = 0
            text.forEach {
                canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
            }
            paint.setShadowLayer(0.1f / scale, -offsetX * multiplier / scale, -offsetY * multiplier / scale, secondaryColor)
            // Reset so the second pass restarts at the first character's row and each shadow lines
            // up with its glyph.
            yOffset = 0
            text.forEach {
                canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
            }
            paint.clearShadowLayer()
        }
    }
}
