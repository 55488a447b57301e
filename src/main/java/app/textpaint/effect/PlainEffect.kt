/*
 * Draws text with the paint unchanged: drawText rotates the canvas about its origin, while
 * drawSpacedText stacks one character per row.
 */
package app.textpaint.effect

import android.graphics.Canvas
import android.graphics.Paint

class PlainEffect : TextEffect() {

    override fun drawText(text: String, x: Float, y: Float, canvas: Canvas?, paint: Paint, rotation: Float, scale:Int) {
        if (enabled) {
            canvas?.save()
            canvas?.rotate(rotation)
            canvas?.drawText(text, x / scale, y / scale, paint)
            canvas?.restore()
        }
    }

    override fun drawSpacedText(text: String, x: Float, y: Float, spacing: Float, canvas: Canvas?, paint: Paint, scale:Int) {
        if (!enabled) return
        var yOffset = 0
        text.forEach {
            // Row n sits at (y + spacing * n) / scale, so y 100, spacing 40 and scale 2 give rows
            // 50, 70 and 90.
            canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
        }
    }

}
