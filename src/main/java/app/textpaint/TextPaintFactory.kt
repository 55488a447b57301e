/*
 * Singleton function object that returns a new antialiased TextPaint on every call.
 */
package app.textpaint

import android.graphics.Paint
import android.text.TextPaint

object TextPaintFactory : () -> TextPaint {

    override fun invoke(): TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
}
