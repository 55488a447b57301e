/*
 * Draws one string, horizontally, rotated 90 degrees or as a vertical column of characters,
 * passing it to every entry of a map of text effects. While marqueing is set, each onDraw draws
 * one or two copies of the text at positions derived from scrollOffset. It then calls advance to
 * step the offset by speed and wrap it at loopDistance, and posts invalidateTask to draw the next
 * frame after frameDelay milliseconds. The setters for text, size, speed, typeface, effects and
 * start offset share one pattern: stop cancels the frame and resets the offset and the cached
 * position, the field changes, and restart re-syncs measurePaint, re-measures, recomputes
 * loopDistance and starts the loop again. Positions are cached in textPosition and use the size
 * recorded by onLayout. With speed zero the text is laid out statically, wrapped per character
 * into lines and shrunk until it fits; drawEffects repeats this drawing on a caller's canvas with
 * textSize divided by divider.
 */
package com.rallevex.ledbanner.marquee

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.textpaint.effect.BlurShadowEffect
import app.textpaint.effect.DoubleShadowEffect
import app.textpaint.effect.OutlineEffect
import app.textpaint.effect.PlainEffect
import app.textpaint.effect.SoftShadowEffect
import com.rallevex.ledbanner.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MarqueeTextView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Backing value for text; init assigns it directly, which skips the setter's stop and restart.
     */
    private var currentText: String = ""
    var text: String
        get() = currentText
        set(value) {
            // Equal text returns early, so reassigning the same string keeps the current scroll
            // position.
            if (currentText == value) {return}
            stop()
            currentText = value
            restart()
        }

    private val paintHolder = lazy { TextPaint(Paint.ANTI_ALIAS_FLAG) }
    private val textPaint get() = paintHolder.value

    var orientation: Int = 3   // 1: rotated 90°, 2: vertical, 3: horizontal
    private var horizontalAlign: Int = 1 // 1: start, 2: end, other: center
    private var verticalAlign: Int = 1 // 1: top, 2: bottom, 3: center
    /**
     * Milliseconds between frames: onDraw reposts invalidateTask with this delay while marqueing.
     */
    private var frameDelay: Long = 10
    /**
     * Length of the text along its scroll axis: the measured width, or for orientation 2 the
     * character count times the line height.
     */
    private var textWidth: Float = 0f
    /**
     * Period of scrollOffset: advance wraps the offset with % loopDistance, and updateLoopDistance
     * derives it from the content size, textWidth and looping.
     */
    private var loopDistance: Float = 0f
    /**
     * Cached anchor: first is the position along the text direction, second the baseline; (-1, -1)
     * marks it stale so updateTextPosition recomputes it.
     */
    private var textPosition: Pair<Float, Float> = Pair(-1f, -1f)
    /**
     * Distance scrolled; advance subtracts speed each frame, so with positive speed it runs from 0
     * toward -loopDistance, and the draw code uses it or its absolute value.
     */
    private var scrollOffset: Float = 0f
    /**
     * Half the view height, reset in onLayout and used as the gap in the looping layouts; it is 0
     * until the first layout because height is 0 at construction.
     */
    private var halfViewHeight: Float = this.height.toFloat()
    /**
     * True while the frame loop runs; restart sets it and stop clears it. When false, onDraw draws
     * the text once with no animation.
     */
    var marqueing = false
    /**
     * Pixels subtracted from scrollOffset per frame; 0 selects the static, wrapped layouts in
     * onDraw and drawEffects.
     */
    var speed: Float = 20f
    /**
     * Posted with postDelayed after each animated frame; removing it ends the loop, which is why
     * stop, restart and onLayout remove it first.
     */
    private val invalidateTask = Runnable { invalidate() }
    private var typefaceIndex = 0
    /**
     * Size recorded in the last onLayout, -1 before it. Anchors and the clip rectangle use these,
     * while several fit checks read width and height directly.
     */
    private var viewHeight = -1
    private var viewWidth = -1
    /**
     * Per-character wrap of text filled by wrapLines; while non-empty the static layouts reuse it,
     * and syncPaint clears it so it is rebuilt.
     */
    private var lines: ArrayList<String> = ArrayList()
    /**
     * Paint for wrapping and static drawing. onDraw hands it to the static layouts, so their 0.7
     * shrink changes its textSize until syncPaint copies the size back.
     */
    private val measurePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Keys are the effect indexes applyEffects accepts; 7 is the plain effect used when none of 0,
     * 1, 3 or 4 is chosen. Each draw passes the text to every entry, and applyEffects only toggles
     * their enabled flags.
     */
    private val effects = hashMapOf(
        4 to SoftShadowEffect(),
        3 to OutlineEffect(),
        0 to DoubleShadowEffect(),
        1 to BlurShadowEffect(),
        7 to PlainEffect().apply { enabled = true },
    )
    /**
     * Height of one stacked character in orientation 2 (font bottom minus top) and how many fit
     * the column, both set in updateTextPosition.
     */
    private var lineHeight = 0f
    private var lineCount = 0
    /**
     * Set by applyEffects when index 6 is chosen; it adds a trailing copy in onDraw and changes
     * how loopDistance is computed.
     */
    var looping = false
        private set

    /**
     * Index 6 is not an effect but turns on looping. The change test compares the set with the
     * enabled flag of every effect except 7 and with looping; if nothing differs it returns
     * without resetting the scroll. Example: {6} enables the plain effect plus looping, {3, 6}
     * enables only the outline plus looping, and an empty set while only the plain effect is
     * enabled counts as no change. Indexes other than 0, 1, 3, 4 and 6 are ignored.
     */
    fun applyEffects(effectsIndex: Set<Int>) {
        //check if some effect changed
        if ((effectsIndex.isEmpty() && (effects.filterKeys { it != 7 }.any{ it.value.enabled } || looping)) || // more than one effects to zero effect
            ((looping && !effectsIndex.contains(6)) || (!looping && effectsIndex.contains(6))) || // effecting by loop
            (effects.filterKeys { it != 7 }.any{(it.value.enabled && !effectsIndex.contains(it.key)) || (!it.value.enabled && effectsIndex.contains(it.key))})) { // effect changed

            // Stop first so the frame loop and cached anchor are reset before the flags change;
            // restart at the end recomputes loopDistance for the new looping value.
            stop()
            for (effect in effects.values) {
                effect.enabled = false
            }
            looping = false

            if (effectsIndex.isEmpty()) { // no effect
                effects[7]?.enabled = true
            } else {
                // With none of the four drawn effects chosen, the plain effect is the fallback,
                // and 6 can still turn on looping.
                if (!effectsIndex.contains(4) && !effectsIndex.contains(1) && !effectsIndex.contains(3) && !effectsIndex.contains(0)) {
                    effects[7]?.enabled = true
                    if (effectsIndex.contains(6)) {
                        looping = true
                    }
                } else {
                    for (effectIndex in effectsIndex) {
                        when(effectIndex) {
                            0 -> {
                                effects[effectIndex]?.enabled = true
                                // The shadow offset and outline stroke are larger for the rotated
                                // and vertical orientations, and they follow the orientation at
                                // the time of this call.
                                if (orientation == 3) {
                                    (effects[effectIndex] as? DoubleShadowEffect)?.apply {
                                        offsetX = -5f
                                        offsetY = -5f
                                    }
                                } else {
                                    (effects[effectIndex] as? DoubleShadowEffect)?.apply {
                                        offsetX = -10f
                                        offsetY = -10f
                                    }
                                }
                            }
                            3 -> {
                                effects[effectIndex]?.enabled = true
                                if (orientation == 3) {
                                    (effects[effectIndex] as? OutlineEffect)?.apply { strokeWidth = 8f }
                                } else {
                                    (effects[effectIndex] as? OutlineEffect)?.apply { strokeWidth = 25f }
                                }
                            }
                            1 -> effects[effectIndex]?.enabled = true
                            4 -> effects[effectIndex]?.enabled = true
                            6 -> {
                                looping = true
                            }
                        }
                    }
                }
            }
            restart()
        }
    }

    /**
     * Size is in pixels. An unchanged value returns early; otherwise the marquee restarts, because
     * textWidth and loopDistance depend on the size.
     */
    fun setTextSize(size: Int) {
        if (textPaint.textSize == size.toFloat()) {return}
        stop()
        textPaint.textSize = size.toFloat()
        restart()
    }

    /**
     * Same restart pattern as setTextSize; 0 switches onDraw to the static layouts.
     */
    fun updateSpeed(speed: Int) {
        if (this.speed == speed.toFloat()) {return}
        stop()
        this.speed = speed.toFloat()
        restart()
    }

    init {
        // Attributes are read by name: text, size (default 10 px), color, orientation and the two
        // alignments. textWidth is measured here, before any layout.
        context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView).apply {
            currentText = getString(R.styleable.MarqueeTextView_text) ?: ""
            textPaint.textSize = getDimension(R.styleable.MarqueeTextView_textSizePx, 10f)
            textPaint.color = getColor(R.styleable.MarqueeTextView_textColor, Color.BLACK)

            orientation = getInt(R.styleable.MarqueeTextView_direction, 3)
            horizontalAlign = getInt(R.styleable.MarqueeTextView_horizontalAlign, 1)
            verticalAlign = getInt(R.styleable.MarqueeTextView_verticalAlign, 1)
            // orientation is assigned above, before this call, because it picks the stacked-height
            // formula or the measured width.
            measureTextWidth()
        }.recycle()
    }

    // Offset of the text start caused by the alignment
    private val realTextOffset: Float
        get() {
            // Looping: when updateLoopDistance added the half-height gap, meaning the text is at
            // least as wide as the content, the offset is 0; otherwise alignment decides, as in
            // the non-looping case.
            if (looping) {
                if (loopDistance == textWidth + halfViewHeight) {return 0f}
                return when (horizontalAlign) {
                    1 -> 0f
                    // Example: content from padding 0 to 500, textWidth 200; end alignment puts
                    // textPosition.first at 500, giving 300, and center gives 250 - 100 = 150.
                    // textPosition must already be computed, which onDraw does first.
                    2 -> textPosition.first - textWidth - (if (orientation == 3) paddingLeft else paddingTop)
                    else -> textPosition.first - textWidth / 2f - (if (orientation == 3) paddingLeft else paddingTop)
                }
            }
            val size = if (orientation == 3) width else height
            val start = if (orientation == 3) paddingLeft else paddingTop
            val end = if (orientation == 3) paddingRight else paddingBottom
            // Text that fills or overflows the content is drawn from the start edge, so there is
            // no alignment offset.
            if (textWidth >= size - start - end) {return 0f}
            return when (horizontalAlign) {
                1 -> 0f
                2 -> textPosition.first - textWidth - start
                else -> textPosition.first - textWidth / 2f - start
            }
        }

    fun updateTextPosition() {
        // Returns while the cache is valid; stop, restart and updateLoopDistance reset it. Besides
        // the anchor it sets textPaint.textAlign to match, which drawCopyTextAt then uses.
        if (this.textPosition.first != -1f || this.textPosition.second != -1f) {return}
        val x: Float
        val y: Float
        when (orientation) {
            3 -> {
                // Text wider than the content is anchored left at paddingLeft whatever
                // horizontalAlign says, so scrolling begins at the start edge.
                x = if (textWidth >= this.width - paddingLeft - paddingRight) {
                    textPaint.textAlign = Paint.Align.LEFT
                    paddingLeft.toFloat()
                } else {
                    when (horizontalAlign) {
                        1 -> {
                            textPaint.textAlign = Paint.Align.LEFT
                            paddingLeft.toFloat()
                        }
                        2 -> {
                            textPaint.textAlign = Paint.Align.RIGHT
                            this.viewWidth - paddingRight.toFloat()
                        }
                        else -> {
                            textPaint.textAlign = Paint.Align.CENTER
                            viewWidth / 2f
                        }
                    }
                }
                // y is a baseline. Center example: paddingTop 0, content height 100, ascent -40,
                // descent 10 gives 50 - (-30) / 2 = 65, so the box from 25 to 75 is centered.
                y = when (verticalAlign) {
                    1 -> abs(textPaint.fontMetrics.ascent) + paddingTop
                    2 -> viewHeight - paddingBottom - textPaint.fontMetrics.descent               //bottom align
                    3 -> paddingTop + (viewHeight - paddingTop - paddingBottom) / 2f - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
                    else -> 0f
                }
            }
            2 -> {
                x = when (horizontalAlign) {
                    1 -> {
                        textPaint.textAlign = Paint.Align.LEFT
                        paddingLeft.toFloat()
                    }                   //left align
                    2 -> {
                        textPaint.textAlign = Paint.Align.RIGHT
                        this.viewWidth - paddingRight.toFloat()
                    }      //right align
                    else -> {
                        textPaint.textAlign = Paint.Align.CENTER
                        viewWidth / 2f
                    }
                }
                lineHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
                // Integer division. Example: content 300 and lineHeight 56 give 300 / 56 + 1 = 6
                // slots, capped at the text length, so a 4-character text gets lineCount 4.
                lineCount = min((viewHeight - paddingTop - paddingBottom) / lineHeight.toInt() + 1, text.length)
                // If the characters fill the column they start at the top regardless of
                // verticalAlign.
                y = if (lineCount * lineHeight >= viewHeight - paddingTop - paddingBottom) {
                    paddingTop + abs(textPaint.fontMetrics.top)
                } else {
                    when (verticalAlign) {
                        1 -> paddingTop + abs(textPaint.fontMetrics.top)
                        // Bottom alignment: the first baseline is placed (lineCount - 1) line
                        // heights above the bottom padding edge.
                        2 -> viewHeight - paddingBottom - (lineCount - 1) * lineHeight
                        else -> if (lineCount % 2 == 0) {
                            // Even count, with lineHeight h: 4 characters start h above center
                            // minus the font bottom, so counting one h per character the second
                            // one's box ends on the center line.
                            viewHeight / 2f - (lineCount / 2 - 1) * lineHeight - textPaint.fontMetrics.bottom
                        } else {
                            // Odd count: with 3 characters the middle one's baseline is center
                            // minus (ascent + descent) / 2, centering its box, and the first sits
                            // one line height above it.
                            viewHeight / 2f - (lineCount - 1) / 2 * lineHeight - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
                        }
                    }

                }
            }
            // Rotated: x runs along the view's height, using top and bottom padding, and y is a
            // negated distance across the width, matching text drawn with a 90 degree rotation.
            1 -> {
                x = if (textWidth >= this.viewHeight - paddingTop - paddingBottom) {
                    textPaint.textAlign = Paint.Align.LEFT
                    paddingTop.toFloat()
                } else {
                    when (horizontalAlign) {
                        1 -> {
                            textPaint.textAlign = Paint.Align.LEFT
                            paddingTop.toFloat()
                        }                      //left align
                        2 -> {
                            textPaint.textAlign = Paint.Align.RIGHT
                            this.viewHeight - paddingBottom.toFloat()
                        }         //right align
                        else -> {
                            textPaint.textAlign = Paint.Align.CENTER
                            viewHeight / 2f
                        }
                    }
                }
                y = when(verticalAlign) {
                    // Alignment 1 puts the baseline ascent below -(viewWidth - paddingRight), 2
                    // uses the left padding and the descent, and anything else centers across the
                    // width.
                    1 -> -(this.viewWidth.toFloat() - paddingRight) - textPaint.fontMetrics.ascent
                    2 -> -paddingLeft.toFloat() - textPaint.fontMetrics.descent
                    else -> -viewWidth / 2f - (textPaint.fontMetrics.ascent + textPaint.fontMetrics.descent) / 2
                }
            }
            else -> return
        }
        textPosition = Pair(x, y)
    }

    /**
     * Static layout for the rotated orientation: centered along the view's height if the text fits
     * there, otherwise wrapped to that length into lines stacked across the width. It changes
     * textSize and textAlign on the paint it is given.
     */
    fun drawCopyTextHorizontal(canvas: Canvas?, paint: Paint, divider: Int) {
        // 中心对齐 不换行
        if (paint.measureText(text) <= this.height - paddingTop - paddingBottom) {
            paint.textAlign = Paint.Align.CENTER
            val x = (height - paddingTop - paddingBottom) / 2f
            // Centers one line box across the content width: with width 300, top -40 and bottom 10
            // this is -((300 - 50) / 2 + 10) = -135.
            val y = -((this.width - paddingLeft - paddingRight - paint.fontMetrics.bottom + paint.fontMetrics.top) / 2 + paint.fontMetrics.bottom)
            
            // Positions above use metrics at the undivided size; only the drawn size is divided.
            paint.textSize = paint.textSize / divider
        
            effects.forEach { (_, effect) -> 
                effect.drawText(text, x, y, canvas, paint, 90f, divider)
            }
        } else if (lines.isEmpty()) {
            // Wrapping fills lines, then the call repeats to draw them. If the lines overflow, the
            // size shrinks by 0.7 and the layout is tried again.
            this.wrapLines(height - paddingTop - paddingBottom)
            // wrapLines measures with measurePaint whatever paint is passed, while this overflow
            // check uses the given paint's line height.
            if (lines.size * (paint.fontMetrics.bottom - paint.fontMetrics.top) > width - paddingLeft - paddingRight) {
                paint.textSize *= 0.7f
                this.lines.clear()
            }
            // The recursion re-tests the single-line case at the new size. Once lines stay
            // non-empty the call reaches the drawing branch, and the lines persist across frames
            // until syncPaint clears them.
            drawCopyTextHorizontal(canvas, paint, divider)
        } else {
            // 中心对齐 换行
            val x = (height - paddingTop - paddingBottom) / 2f
            // Example: content width 300, 2 lines of height 50, bottom 10: y = -((300 - 100) / 2 +
            // 10) = -110.
            val y = -(((this.width - paddingLeft - paddingRight) - lines.size * (paint.fontMetrics.bottom - paint.fontMetrics.top)) / 2 + paint.fontMetrics.bottom)
            paint.textAlign = Paint.Align.CENTER
            val textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
            paint.textSize = paint.textSize / divider

            // Reversed, the last line is drawn at y and each earlier line one textHeight further
            // toward negative y.
            val displayLines = if (lines.size > 1) lines.reversed() else lines.toList()
            displayLines.forEachIndexed { index, line ->
                effects.forEach { (_, effect) ->
                    effect.drawText(line, x, y - index * textHeight, canvas, paint, 90f, divider)
                }
            }
        }
    }

    /**
     * Static layout for the other orientations: a centered column of characters if they fit the
     * height, otherwise lines wrapped to the content width and stacked down the height, drawn with
     * no rotation.
     */
    fun drawCopyTextVertical(canvas: Canvas?, paint: Paint, divider: Int) {
        // 居中对齐 不换行
        if (text.length * (paint.fontMetrics.bottom - paint.fontMetrics.top) < height - paddingTop - paddingBottom) {
            paint.textAlign = Paint.Align.CENTER
            val x = (width - paddingLeft - paddingRight) / 2f
            // Example: content height 400, 3 characters of height 50, top -40: (400 - 150) / 2 +
            // 40 = 165 as the first baseline.
            val y = ((height - paddingTop - paddingBottom) - text.length * (paint.fontMetrics.bottom - paint.fontMetrics.top)) / 2 - paint.fontMetrics.top
            val textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
            
            paint.textSize = paint.textSize / divider
        
            effects.forEach { (_, effect) ->
                effect.drawSpacedText(text, x, y, textHeight, canvas, paint, divider)
            }
        } else if (lines.isEmpty()) {
            // Wrapping uses the width, so a column that does not fit is shown as ordinary
            // horizontal lines instead.
            this.wrapLines(width - paddingLeft - paddingRight)
            if (lines.size * (paint.fontMetrics.bottom - paint.fontMetrics.top) > height - paddingTop - paddingBottom) {
                paint.textSize *= 0.7f
                this.lines.clear()
            }
            drawCopyTextVertical(canvas, paint, divider)
        } else {
            // 居中换行
            paint.textAlign = Paint.Align.CENTER
            val x = (width - paddingLeft - paddingRight) / 2f
            val y = ((height - paddingTop - paddingBottom) - lines.size * (paint.fontMetrics.bottom - paint.fontMetrics.top)) / 2 - paint.fontMetrics.top
            val textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
            paint.textSize = paint.textSize / divider

            lines.forEachIndexed { index, line ->
                effects.forEach { (_, effect) ->
                    effect.drawText(line, x, y + index * textHeight, canvas, paint, 0f, divider)
                }
            }
        }
    }

    /**
     * Draws the text once per effect at x along the text direction and at the cached baseline,
     * with textPaint at full size.
     */
    fun drawCopyTextAt(x: Float, canvas: Canvas?, rotation: Float) {
        for ((_, effect) in effects) {
            effect.drawText(text, x, textPosition.second, canvas, textPaint, rotation)
        }
    }

    /**
     * Draws through the effects onto a caller's canvas with textSize divided by divider. Working
     * on paint copies leaves the sizes of textPaint and measurePaint untouched, but the wrapped
     * lines are shared with onDraw.
     */
    fun drawEffects(canvas: Canvas, divider: Int) {
        updateTextPosition()
        if (speed != 0f) {
            val paint = copyPaint(textPaint)
            paint.textSize /= divider
            // Rotated scrolling text is drawn once from x 0; orientations 2 and 3 both go through
            // drawSpacedText at textPosition.first, stepping by lineHeight.
            if (orientation == 1) {
                effects.forEach { (_, effect) ->
                    effect.drawText(text, 0f, textPosition.second, canvas, paint, 90f, divider)
                }
            } else {
                paint.textAlign = Paint.Align.CENTER
                val x = textPosition.first
                val y = abs(textPaint.fontMetrics.top)
                
                effects.forEach { (_, effect) ->
                    effect.drawSpacedText(text, x, y, this.lineHeight, canvas, paint, divider)
                }
            }
        } else {
            // 复制画笔
            val paint = copyPaint(measurePaint)
            // Static: orientation 1 uses the rotated layout, and both 2 and 3 use the column
            // layout.
            if (orientation == 1) {
                drawCopyTextHorizontal(canvas, paint, divider)
            } else {
                drawCopyTextVertical(canvas, paint, divider)
            }
        }
    }

    fun advance() {
        // Kotlin's % keeps the dividend's sign. Example: loopDistance 700, speed 20, offset -690
        // gives -710 % 700 = -10, one period back. A loopDistance of 0 makes the result NaN.
        scrollOffset = (scrollOffset - speed) % loopDistance
    }

    fun copyPaint(paint: Paint): Paint {
        // Copies only color, size and typeface and always resets alignment to LEFT; callers then
        // set their own alignment and size.
        val result = TextPaint(Paint.ANTI_ALIAS_FLAG)
        result.color = paint.color
        result.textSize = paint.textSize
        result.typeface = paint.typeface
        result.textAlign = Paint.Align.LEFT
        return result
    }

    @Suppress("unused")
    fun setTextColor(color: Int) {
        // Neither invalidates nor restarts; the new color shows on the next drawn frame.
        textPaint.color = color
        measurePaint.color = color
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Recomputes the anchor if stale; it reads viewWidth and viewHeight from onLayout.
        updateTextPosition()
        // Clips to the padded content rectangle, cutting off copies scrolled past the edges.
        canvas?.clipRect(this.paddingLeft, this.paddingTop, this.viewWidth - this.paddingRight, this.viewHeight - this.paddingBottom)
        if (this.marqueing) {
            when (orientation) {
                1 -> {
                    if (speed != 0f) {
                        textPaint.textAlign = Paint.Align.LEFT
                        // The main copy starts at viewHeight along the rotated axis and moves
                        // toward 0, drawn while |offset| < textWidth + viewHeight, until its tail
                        // has passed.
                        if (abs(scrollOffset) < (textWidth + viewHeight.toFloat())) {
                            drawCopyTextAt(viewHeight.toFloat() + scrollOffset, canvas, 90f)
                        }
                        if (looping) {
                            // Short text, with gap viewHeight - textWidth above half the height,
                            // trails one viewHeight behind; otherwise the copy trails by
                            // viewHeight + textWidth - halfViewHeight. Example: viewHeight 400,
                            // textWidth 300: 100 is not above 200, so copies are 500 apart.
                            if (abs(loopDistance) >= viewHeight && viewHeight - textWidth > halfViewHeight) {
                                drawCopyTextAt(scrollOffset + viewHeight + viewHeight, canvas, 90f)
                            } else if (abs(loopDistance) + halfViewHeight >= viewHeight + textWidth) {
                                drawCopyTextAt(scrollOffset + viewHeight + viewHeight + textWidth - halfViewHeight, canvas, 90f)
                            }
                        }
                    } else {
                        drawCopyTextHorizontal(canvas, measurePaint, 1)
                    }
                    // The step and the next frame run even when speed is 0 and the static layout
                    // is drawn.
                    advance()
                    postDelayed(invalidateTask, frameDelay)
                }
                2 -> {
                    if (speed != 0f) {
                        
                        // The column starts lineHeight below the bottom edge at offset 0 and rises
                        // as scrollOffset falls.
                        textPaint.textAlign = Paint.Align.CENTER
                        if (abs(scrollOffset) < (viewHeight.toFloat() + this.textWidth)) {
                            
                            val x = textPosition.first
                            val y = viewHeight.toFloat() + this.lineHeight + scrollOffset
                            
                            effects.forEach { (_, effect) ->
                                effect.drawSpacedText(text, x, y, lineHeight, canvas, textPaint)
                            }
                        }
                        if (looping) {
                            // The same two spacing rules as the rotated case, applied to y.
                            if (abs(loopDistance) >= viewHeight && viewHeight - textWidth > halfViewHeight) {
                                
                                val x = textPosition.first
                                val y = viewHeight.toFloat() + lineHeight + scrollOffset + viewHeight
                                
                                effects.forEach { (_, effect) ->
                                    effect.drawSpacedText(text, x, y, lineHeight, canvas, textPaint)
                                }
                            } else if (abs(loopDistance) + halfViewHeight >= viewHeight + textWidth) {
                                
                                val x = textPosition.first
                                val y = viewHeight.toFloat() + lineHeight + scrollOffset + viewHeight + textWidth - halfViewHeight
                                
                                effects.forEach { (_, effect) ->
                                    effect.drawSpacedText(text, x, y, lineHeight, canvas, textPaint)
                                }
                            }
                        }
                    } else {
                        drawCopyTextVertical(canvas, measurePaint, 1)
                    }
                    advance()
                    postDelayed(invalidateTask, frameDelay)
                }
                else -> {
                    val x = textPosition.first
                    // The main copy is drawn until it has scrolled its own width plus the
                    // alignment offset.
                    if (abs(scrollOffset) < (realTextOffset + textWidth)) {
                        drawCopyTextAt(scrollOffset + x, canvas, 0f)
                    }
                    if (looping) {
                        if (loopDistance == width.toFloat() - paddingRight - paddingLeft && abs(scrollOffset) > realTextOffset) { // loopDistance == width means the text fits in one screen
                            // updateTextPosition may have left textPaint CENTER or RIGHT, so the
                            // trailing copy is drawn LEFT and the alignment is restored for the
                            // main copy.
                            val tempAlign = textPaint.textAlign
                            textPaint.textAlign = Paint.Align.LEFT
                            // Example: content 500 with no padding, textWidth 200, start
                            // alignment, loopDistance 500: at offset -100 the main copy is at -100
                            // and this one at 400; when the offset wraps from -500 to 0 the main
                            // copy takes over at 0.
                            drawCopyTextAt(width - paddingRight - abs(scrollOffset) + realTextOffset, canvas, 0f)
                            textPaint.textAlign = tempAlign
                        } else if (loopDistance != viewWidth.toFloat() - paddingRight - paddingLeft
                            && loopDistance - abs(scrollOffset) < viewWidth) {
                            // Text wider than the content: with textWidth 800 and height 60,
                            // loopDistance is 830, and the copy enters at the right edge 500 once
                            // |offset| passes 330, 30 pixels after the main copy's tail at 470.
                            drawCopyTextAt(loopDistance - abs(scrollOffset) - paddingRight + realTextOffset, canvas, 0f)
                        }
                    } else if (abs(scrollOffset) > realTextOffset + textWidth) {
                        // Non-looping: after the main copy has fully left, a LEFT-aligned copy
                        // re-enters from the right. Example: content 500, textWidth 200,
                        // loopDistance 700: at -250 it is at 450, at -699 at 1, and after the wrap
                        // to 0 the main copy is at 0.
                        val oldAlign = textPaint.textAlign
                        textPaint.textAlign = Paint.Align.LEFT
                        drawCopyTextAt(viewWidth - paddingRight - abs(scrollOffset) + realTextOffset + textWidth, canvas, 0f)
                        textPaint.textAlign = oldAlign
                    }
                    advance()
                    postDelayed(invalidateTask, frameDelay)
                }
            }
        } else {
            // Not marqueing: one static drawing, and no frame is posted.
            when (orientation) {
                1 -> {
                    drawCopyTextHorizontal(canvas, measurePaint, 1)
                }
                2 -> {
                    drawCopyTextVertical(canvas, measurePaint, 1)
                }
                3 -> {
                    for ((_, effect) in effects) {
                        effect.drawText(text, textPosition.first, textPosition.second, canvas, textPaint, 0f)
                    }
                }
            }
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only real size changes reset state. halfViewHeight is set before updateLoopDistance,
        // which reads it, and the pending frame is removed; the loop resumes from the next onDraw
        // while marqueing is set.
        if (this.viewHeight != this.height || this.viewWidth != this.width) {
            removeCallbacks(invalidateTask)
            this.halfViewHeight = this.height / 2f
            updateLoopDistance()
            viewHeight = this.height
            viewWidth = this.width
            // Copies paint settings and clears the lines wrapped for the old dimensions.
            syncPaint()
        }
    }

    fun measureTextWidth() {
        // Example: 5 characters with line height 56 give 280 in orientation 2; the other
        // orientations use the measured advance width.
        this.textWidth = if (orientation == 2) {
            this.text.length * (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top)
        } else {
            textPaint.measureText(this.text)
        }
    }

    /**
     * While scrolling, the larger of the text length and the content height plus one; static, the
     * content height.
     */
    fun getPaddingBitmapHeight(): Float {
        return if (speed != 0f) {
            max(textWidth, this.height.toFloat() - paddingTop - paddingBottom + 1)
        } else {
            (this.height.toFloat() - paddingTop - paddingBottom)
        }
    }

    fun getRealBitmapHeight(): Float {
        return if (speed != 0f) this.textWidth else (this.height.toFloat() - paddingTop - paddingBottom)
    }

    fun syncPaint() {
        measurePaint.textSize = textPaint.textSize
        measurePaint.color = textPaint.color
        measurePaint.typeface = textPaint.typeface
        // Clearing makes the static layouts rewrap at the restored size, undoing an earlier 0.7
        // shrink.
        this.lines.clear()
    }

    /**
     * Greedy per-character wrap, not by word, measured with measurePaint. A line breaks before the
     * character that would exceed maxWidth. Empty text gives one empty line, and a first
     * character wider than maxWidth adds an empty line before it.
     */
    fun wrapLines(maxWidth: Int) {
        this.lines.clear()
        var width = 0f
        var lineStart = 0
        var i = 0
        var next: Int
        while (i < text.length) {
            next = 1 + i
            val charWidth = measurePaint.measureText(text, i, next)
            // Example: maxWidth 100 and characters 40 wide: 40 and 80 fit, the third would make
            // 120, so the line ends after two characters.
            if (width + charWidth > maxWidth) {
                this.lines.add(text.substring(lineStart, i))
                lineStart = i
                width = 0f
            }
            width += charWidth
            i = next
        }
        // The remaining characters always form the last line, so the list is never empty after
        // this call.
        this.lines.add(text.substring(lineStart, text.length))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 宽度
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        // 高度
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        // 设置宽高
        setMeasuredDimension(
            if (widthSpecMode == MeasureSpec.AT_MOST) { // wrap_content
                // wrap_content gives 0 for empty text, else textWidth wide and one line box tall;
                // EXACTLY and UNSPECIFIED take the spec size. The width uses textWidth in every
                // orientation.
                if (TextUtils.isEmpty(text)) {
                    0
                } else {
                    textWidth.toInt()
                }
            } else {
                widthSpecSize
            },
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                if (TextUtils.isEmpty(text)) {
                    0
                } else {
                    (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top).toInt()
                }
            } else {
                heightSpecSize
            }
        )
    }

    fun setTypefaceWithIndex(index: Int, file: Typeface?) {
        // Returns if either the typeface or the index matches, so a new typeface passed with the
        // current index is ignored; typefaceIndex starts at 0.
        if (this.textPaint.typeface == file || index == this.typefaceIndex) { return }
        this.typefaceIndex = index
        stop()
        this.textPaint.typeface = file
        restart()
    }

    fun restart() {
        // Removing the task first keeps a single frame loop when restart runs while a frame is
        // already posted.
        removeCallbacks(invalidateTask)
        this.marqueing = true
        syncPaint()
        measureTextWidth()
        updateLoopDistance()
        // updateLoopDistance has just zeroed scrollOffset, so this is -min(horizonStartOffset +
        // loopDistance, loopDistance). Non-looping example with start alignment, loopDistance 700
        // (content 500, textWidth 200): 0 gives -700, where the re-entering copy sits at 0; -100
        // gives -600, placing it at 100. Positive values clamp to -700.
        scrollOffset = when (orientation) {
            3 -> {
                scrollOffset - kotlin.math.min(horizonStartOffset + loopDistance, loopDistance)
            }
            else -> 0f
        }
        invalidate()
    }

    fun stop() {
        // Resets the offset and marks the anchor stale without invalidating; each caller in this
        // class follows it with restart.
        removeCallbacks(invalidateTask)
        this.marqueing = false
        scrollOffset = 0f
        this.textPosition = Pair(-1f, -1f)
    }

    var horizonStartOffset = 0f
        set(value) {
            // Read only by restart, for orientation 3; a change restarts the marquee.
            if (field == value) {return}
            stop()
            field = value
            restart()
        }

    fun updateLoopDistance() {
        // Horizontal: without looping the result is content width + textWidth, since both branches
        // below reduce to that sum; with looping it is the content width, plus halfViewHeight when
        // the text is at least as wide as the content.
        if (orientation == 3) {
            this.loopDistance = (width.toFloat()).let {
                // The old offset belongs to the old period, so it is reset here.
                scrollOffset = 0f
                kotlin.math.max(it - paddingLeft - paddingRight, textWidth)
            }
            if (looping && loopDistance == textWidth) {
                loopDistance += halfViewHeight
            } else if (!looping) {
                loopDistance = if (loopDistance == textWidth) {
                    width - paddingLeft - paddingRight + loopDistance
                } else {
                    loopDistance + textWidth
                }
            }
        } else {
            // Other orientations: content height + textWidth, so the column scrolls fully in and
            // out.
            this.loopDistance = (this.height.toFloat()).let {
                scrollOffset = 0f
                it - paddingTop - paddingBottom + textWidth
            }
            if (looping) {
                // Looping example: content 400, half height 200, textWidth 100: 300 is not below
                // 200, so the period is 2 * 400 + 100 = 900; with textWidth 300 it is 400 + 600 +
                // 200 = 1200.
                loopDistance = if (this.height - paddingTop - paddingBottom - textWidth < halfViewHeight) {
                    this.height - paddingTop - paddingBottom + 2 * textWidth + halfViewHeight
                } else {
                    2 * (this.height - paddingTop - paddingBottom) + textWidth
                }
            }
        }
        // A new loopDistance makes the cached anchor stale, so the next draw recomputes it.
        this.textPosition = Pair(-1f, -1f)
    }

}
