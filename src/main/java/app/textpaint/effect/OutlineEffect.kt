/*
 * Draws outlined text as a stroke pass in strokeColor with width strokeWidth / scale, followed by
 * a fill pass in the paint's original color on top.
 */
package app.textpaint.effect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class OutlineEffect(var strokeWidth: Float = 10f, val strokeColor: Int = Color.WHITE) : TextEffect() {

    override fun drawText(text: String, x: Float, y: Float, canvas: Canvas?, paint: Paint, rotation: Float, scale:Int) {
        if (enabled) {
            canvas?.save()
            canvas?.rotate(rotation)
            // The caller's color is kept so the fill pass and later users of the paint get it
            // back.
            val textColor = paint.color
            // The default of 10 at scale 2 gives a 5 px stroke centered on the glyph edge, and the
            // fill pass covers its inner half.
            paint.strokeWidth = strokeWidth / scale
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor // set the paint style to STROKE and set the stroke color and width.
            canvas?.drawText(text, x / scale, y / scale, paint)
            // The prior style and width are not saved, so the paint always leaves here as FILL
            // with width 0, whatever it held before.
            paint.strokeWidth = 0f
            paint.style = Paint.Style.FILL
            paint.color = textColor
            canvas?.drawText(text, x / scale, y / scale, paint)
            canvas?.restore()
        }
    }

    override fun drawSpacedText(text: String, x: Float, y: Float, spacing: Float, canvas: Canvas?, paint: Paint, scale:Int) {
        if (enabled) {
            // No rotation here; save and restore only guard the canvas matrix and clip, not the
            // paint changes below.
            canvas?.save()
            val textColor = paint.color
            paint.strokeWidth = strokeWidth / scale
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor // set the paint style to STROKE and set the stroke color and width.
            var yOffset = 0
            text.forEach {
                canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
            }
            paint.strokeWidth = 0f
            paint.style = Paint.Style.FILL
            paint.color = textColor
            // Reset so each filled character lands exactly on its stroked copy.
            yOffset = 0
            text.forEach {
                canvas?.drawText(it.toString(), x / scale, (y + spacing * yOffset++) / scale, paint)
            }
            canvas?.restore()
        }
    }
}
