/*
 * Draws text with a glow, which is a zero-offset shadow in the paint's own color blurred by radius
 * divided by scale.
 */
package app.textpaint.effect

import android.graphics.Canvas
import android.graphics.Paint

class BlurShadowEffect(val radius: Float = 25f) : TextEffect() {
    override fun drawText(text: String, x: Float, y: Float, canvas: Canvas?, paint: Paint, rotation: Float, scale:Int) {
        if (enabled) {
            canvas?.save()
            canvas?.rotate(rotation)
            // The shadow is set on the shared paint and cleared after drawing, so later draws with
            // this paint get no glow; radius 25 at scale 5 gives a blur of 5.
            paint.setShadowLayer(radius / scale, 0f, 0f, paint.color)
            canvas?.drawText(text, x / scale, y / scale, paint)
            paint.clearShadowLayer()
            canvas?.restore()
        }
    }

    /**
     * Stacks the characters vertically without rotation: character n is drawn at (y + spacing * n)
     * / scale, all under one shadow setting.
     */
    override fun drawSpacedText(text: String, x: Float, y: Float, spacing: Float, canvas: Canvas?, paint: Paint, scale:Int) {
        if (enabled) {
            paint.setShadowLayer(radius / scale, 0f, 0f, paint.color)
            var yOffset = 0
            text.forEach {
                canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
            }
            paint.clearShadowLayer()
        }
    }
}
