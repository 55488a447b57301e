/*
 * Base for the text effects, where each effect draws only while enabled (false at first) and scale
 * defaults to 1.
 */
package app.textpaint.effect

import android.graphics.Canvas
import android.graphics.Paint

abstract class TextEffect {
    var enabled = false

    abstract fun drawText(text: String, x: Float, y: Float, canvas: Canvas?, paint: Paint, rotation: Float, scale:Int = 1)

    abstract fun drawSpacedText(text: String, x: Float, y: Float, spacing: Float, canvas: Canvas?, paint: Paint, scale:Int = 1)
}
