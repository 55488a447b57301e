/*
 * Draws text with a fixed black drop shadow down and to the left, sized down by scale, then clears
 * it from the shared paint.
 */
package app.textpaint.effect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class SoftShadowEffect : TextEffect() {
    override fun drawText(text: String, x: Float, y: Float, canvas: Canvas?, paint: Paint, rotation: Float, scale:Int) {
        if (enabled) {
            canvas?.save()
            canvas?.rotate(rotation)
            // At scale 1 the shadow has blur 5 and shifts 20 left and 20 down; at scale 4 these
            // become 1.25, 5 and 5.
            paint.setShadowLayer(5f / scale, -20f / scale, 20f / scale, Color.BLACK)
            canvas?.drawText(text, x / scale, y / scale, paint)
            paint.clearShadowLayer()
            canvas?.restore()
        }
    }

    override fun drawSpacedText(text: String, x: Float, y: Float, spacing: Float, canvas: Canvas?, paint: Paint, scale:Int) {
        if (enabled) {
            // One shadow setting covers every stacked character, and this path applies no
            // rotation.
            paint.setShadowLayer(5f / scale, -20f / scale, 20f / scale, Color.BLACK)
            var yOffset = 0
            text.forEach {
                canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
            }
            paint.clearShadowLayer()
        }
    }
}
