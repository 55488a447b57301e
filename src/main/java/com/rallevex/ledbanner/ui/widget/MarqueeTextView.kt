/*
 * Draws one string as an LED-style banner that either scrolls in one of three directions or sits
 * still, handing all glyph painting to a map of TextEffect objects. Every public setter calls
 * stop() and then restart(). restart() measures the text, computes loopLength, sets the starting
 * scrollOffset and invalidates. Each onDraw then lazily fixes origin through updateOrigin, draws,
 * advances scrollOffset and posts scrollRunnable, so frames keep coming while marqueing is true.
 * When speed is 0, static layouts wrap the text into lines with measurePaint, and drawOnCanvas
 * repeats the same drawing at a reduced size onto an outside canvas.
 */
package com.rallevex.ledbanner.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.rallevex.ledbanner.R
import com.rallevex.ledbanner.effect.InstantEffect
import com.rallevex.ledbanner.effect.OverlayEffect
import com.rallevex.ledbanner.effect.StickOverEffect
import com.rallevex.ledbanner.effect.StrokeLightEffect
import com.rallevex.ledbanner.effect.TextEffect
import com.rallevex.ledbanner.effect.UnderEffect
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MarqueeTextView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet?
) : View(context, attributeSet, 0) {
    /**
     * Used only by restart() for right-to-left text, where scrollOffset becomes -min(offset +
     * loopLength, loopLength); with loopLength 500 and offset -100 the start is -400, and any
     * positive offset clamps to -500.
     */
    private var horizonStartOffset = 0f

    private var text: String = ""

    /**
     * updateOrigin and the scrolling branches overwrite this paint's textAlign, so its alignment
     * at any moment depends on the last draw path taken.
     */
    private val paint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG)
    }
    /**
     * setTypefaceIfChanged compares this together with the typeface itself, and both must differ
     * before a change is applied.
     */
    private var typefaceId: Int = 0
    private var direction = DIRECTION_RIGHT_TO_LEFT
    private var horizontalAlign = ALIGN_START
    private var verticalAlign = ALIGN_START
    /**
     * Milliseconds passed to postDelayed between frames.
     */
    private var frameDelay = 10L //延迟时间
    /**
     * The pair (-1, -1) is a sentinel meaning "not computed"; Pair equality is structural, so
     * updateOrigin detects it with ==, and stop() and computeLoopLength() put it back to force a
     * recompute.
     */
    private var origin = -1f to -1f               //文字起始位置
    /**
     * height is still 0 while fields initialise, so gap starts at 0 until onLayout sets it to half
     * the laid-out height.
     */
    private var gap = height.toFloat()   //循环滚动时的间隙
    /**
     * Besides the step per frame, a value of exactly 0 switches onDraw and drawOnCanvas to the
     * static wrapped layouts.
     */
    var speed = 20f              //每次滚动的距离
    /**
     * Only invalidates; onDraw posts it again each time, so the frame loop lasts only while onDraw
     * keeps reaching a postDelayed call.
     */
    private val scrollRunnable = Runnable {
        invalidate()
    }
    /**
     * Both start at -1 so the first onLayout always sees a size change; onDraw and updateOrigin
     * read these cached values rather than width and height.
     */
    private var viewHeight = -1
    private var viewWidth = -1
    /**
     * Length along the scroll axis: stacked character heights for top-to-bottom, measured width
     * otherwise (see measureTextLength).
     */
    private var textLength = 0f
    private var loopLength = 0f              //滚动距离达到该长度循环
    /**
     * Kept in (-loopLength, 0] by advanceOffset; drawing positions add it, so text moves toward
     * smaller coordinates.
     */
    private var scrollOffset = 0f           //滚动距离
    private var loopEnabled = false         //是否允许循环
    var marqueing = false           //是否在滚动

    /**
     * Cache of wrapped lines for the static layouts; empty means "wrap again", and resetPaint
     * clears it whenever sizes may have changed.
     */
    private var lines: ArrayList<String> = ArrayList()
    /**
     * Separate copy of paint for static layouts, so the 0.7 shrink in drawVertical and
     * drawHorizontal leaves the scrolling paint's size alone.
     */
    private val measurePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineCount = 0
    /**
     * Assigned only in updateOrigin's top-to-bottom branch, yet used as the column step in onDraw
     * and drawOnCanvas.
     */
    private var lineHeight = 0f

    /**
     * Every draw path calls each entry in HashMap iteration order, which the map does not tie to
     * insertion order; which effects actually render depends on each shouldDraw flag, which
     * applyEffects rewrites.
     */
    private val effects: HashMap<Int, TextEffect> = hashMapOf(
            STICK_INSTANTLY to InstantEffect(),
            STICK_UNDER to UnderEffect(),
            SCROLL_TO_UNCOVER to OverlayEffect(),
            STICK_OVER to StickOverEffect(),
            STROKE to StrokeLightEffect().apply {
                // Starting with only STROKE enabled matches the state applyEffects builds for an
                // empty set.
                this.shouldDraw = true
            }
    )

    init {
        // The TypedArray must be recycled once read, which happens last.
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.MarqueeTextView)
        text = ta.getString(R.styleable.MarqueeTextView_text) ?: ""
        paint.textSize = ta.getDimension(R.styleable.MarqueeTextView_textSizePx, 10f)
        paint.color = ta.getColor(R.styleable.MarqueeTextView_textColor, Color.BLACK)
        // direction must be read before measureTextLength, because it decides between stacked
        // height and measured width.
        direction = ta.getInt(R.styleable.MarqueeTextView_direction,
                DIRECTION_RIGHT_TO_LEFT)
        horizontalAlign = ta.getInt(R.styleable.MarqueeTextView_horizontalAlign,
                ALIGN_START)
        verticalAlign = ta.getInt(R.styleable.MarqueeTextView_verticalAlign,
                ALIGN_START)
        // Runs after textSize and direction are set, since textLength depends on both.
        measureTextLength()
        ta.recycle()
    }

    /**
     * In AT_MOST mode each axis wraps to the text (0 for empty text); in EXACTLY or UNSPECIFIED
     * mode the spec size is used as given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        val width = if (widthSpecMode == MeasureSpec.AT_MOST) {
            if (TextUtils.isEmpty(text)) {
                0
            } else {
                // The wrap width is textLength, whatever the direction.
                textLength.toInt()
            }
        } else {
            widthSpecSize
        }

        val height = if (heightSpecMode == MeasureSpec.AT_MOST) {
            if (TextUtils.isEmpty(text)) {
                0
            } else {
                (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt()
            }
        } else {
            heightSpecSize
        }

        // Replaces the dimensions that super.onMeasure already set.
        setMeasuredDimension(width, height)

    }

    /**
     * Work runs only when the size differs from the cached one; marqueing is left as it is, so the
     * next onDraw starts posting frames again.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (viewHeight != height || viewWidth != width) {
            // Drops the pending frame so no frame is drawn with a loopLength computed for the old
            // size.
            removeCallbacks(scrollRunnable)
            // gap must be set before computeLoopLength, which adds it; a 100px tall view gets a
            // 50px gap.
            gap = height / 2f
            computeLoopLength()
            // The cache is updated after computeLoopLength, which reads the width and height
            // getters directly.
            viewHeight = height
            viewWidth = width
            // Clearing lines here makes the static layouts wrap again for the new size.
            resetPaint()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Must run before drawing: it sets origin and also paint.textAlign, both of which the
        // branches below rely on.
        updateOrigin()
        canvas?.clipRect(
                paddingLeft,
                paddingTop,
                viewWidth - paddingRight,
                viewHeight - paddingBottom
        )
        // Each scrolling branch draws, then advances the offset and posts the next frame, even
        // when speed is 0 and the static layout is drawn.
        if (marqueing) {
            when (direction) {
                // The character column starts one line below the bottom edge (viewHeight +
                // lineHeight) and moves up as scrollOffset grows more negative.
                DIRECTION_TOP_TO_BOTTOM -> {
                    if (speed != 0f) {
                        paint.textAlign = Paint.Align.CENTER
                        // The first copy is drawn only until it has travelled viewHeight +
                        // textLength, the distance needed to fully leave the view.
                        if (abs(scrollOffset) < viewHeight + textLength) {
                            effects.forEach { entry ->
                                entry.value.drawColumn(
                                        text, origin.first,
                                        viewHeight + lineHeight + scrollOffset,
                                        lineHeight, canvas, paint
                                )
                            }
                        }
                        // Picks where the following copy sits; e.g. viewHeight 200, textLength
                        // 300, gap 100 gives loopLength 900, the first test fails (200-300 is not
                        // > 100) and the second copy is placed 200+300-100 = 400 below the first,
                        // i.e. text plus gap.
                        if (loopEnabled) {
                            if (abs(loopLength) >= viewHeight && viewHeight - textLength > gap) {
                                effects.forEach { entry->
                                    entry.value.drawColumn(
                                            text, origin.first,
                                            viewHeight + lineHeight + scrollOffset + viewHeight,
                                            lineHeight, canvas, paint
                                    )
                                }
                            } else if (abs(loopLength) + gap >= viewHeight + textLength) {
                                effects.forEach {
                                    it.value.drawColumn(
                                            text, origin.first,
                                            viewHeight + lineHeight + scrollOffset + viewHeight +
                                                    textLength - gap,
                                            lineHeight, canvas, paint
                                    )
                                }
                            }
                        }
                    } else {
                        // Same static layout as the non-scrolling state, drawn with measurePaint.
                        drawHorizontal(canvas, measurePaint, 1)
                    }
                    advanceOffset()
                    postDelayed(scrollRunnable, frameDelay)

                }
                // Positions are measured along the view height and angle 90 is passed to each
                // effect; the start coordinate follows the same viewHeight + scrollOffset rule as
                // top-to-bottom.
                DIRECTION_BOTTOM_TO_TOP -> {
                    if (speed != 0f) {
                        paint.textAlign = Paint.Align.LEFT
                        if (abs(scrollOffset) < viewHeight + textLength) {
                            drawEffects(
                                    viewHeight + scrollOffset, canvas, 90f
                            )
                        }
                        if (loopEnabled) {
                            // Same placement rules for the following copy as the top-to-bottom
                            // branch, without the extra lineHeight term.
                            if (abs(loopLength) >= viewHeight && viewHeight - textLength > gap) {
                                drawEffects(
                                        viewHeight + scrollOffset + viewHeight, canvas, 90f
                                )
                            } else if (abs(loopLength) + gap >= viewHeight + textLength) {
                                drawEffects(
                                        viewHeight + scrollOffset + viewHeight + textLength - gap,
                                        canvas, 90f
                                )
                            }
                        }
                    } else {
                        drawVertical(canvas, measurePaint, 1)
                    }
                    advanceOffset()
                    postDelayed(scrollRunnable, frameDelay)
                }
                else -> {
                    // realTextOffset is the aligned text's distance from the inner left edge, so
                    // the first copy disappears once it has moved that far plus its own length.
                    if (abs(scrollOffset) < realTextOffset + textLength) {
                        drawEffects(
                                origin.first + scrollOffset, canvas, 0f
                        )
                    }

                    if (loopEnabled) {
                        // loopLength equals the inner width only when looping text is shorter than
                        // the view. Example: inner width 400 and a centred 150px text give
                        // realTextOffset 125; once the offset passes -125 a second copy enters at
                        // 400 - |offset| + 125, which is x = 400 at that moment.
                        if (loopLength == width.toFloat() - paddingRight -
                                paddingLeft && abs(scrollOffset) > realTextOffset
                        ) {
                            // updateOrigin may have set CENTER or RIGHT alignment; the incoming
                            // copy is placed by its left edge, so alignment is switched to LEFT
                            // and restored afterwards.
                            val originalAlign = paint.textAlign
                            paint.textAlign = Paint.Align.LEFT
                            drawEffects(
                                    width - paddingRight - abs(scrollOffset) + realTextOffset, canvas,
                                    0f
                            )
                            paint.textAlign = originalAlign
                        } else if (loopLength != viewWidth.toFloat() - paddingRight - paddingLeft &&
                                loopLength - abs(scrollOffset) < viewWidth
                        ) {
                            drawEffects(
                                    loopLength - abs(scrollOffset) - paddingRight + realTextOffset,
                                    canvas, 0f
                            )
                        }
                    } else {
                        // Without looping, loopLength is inner width + textLength. Example: width
                        // 400, 150px start-aligned text gives 550; once |offset| passes 150 a copy
                        // enters at 400 - |offset| + 150 and reaches x = 0 just as the modulo
                        // wraps the offset back to 0.
                        if (abs(scrollOffset) > realTextOffset + textLength - 0f) {
                            val originalAlign = paint.textAlign
                            paint.textAlign = Paint.Align.LEFT
                            drawEffects(
                                    viewWidth - paddingRight - abs(scrollOffset) + realTextOffset +
                                            textLength - 0f, canvas, 0f
                            )
                            paint.textAlign = originalAlign
                        }
                    }
                    // Advancing after drawing means the frame just shown used the previous offset.
                    advanceOffset()
                    postDelayed(scrollRunnable, frameDelay)
                }

            }
        } else {
            // Static state, seen until the first restart(), since marqueing starts false.
            when (direction) {
                DIRECTION_RIGHT_TO_LEFT -> {
                    for ((_, effect) in effects) {
                        effect.drawText(text, origin.first, origin.second, canvas, paint, 0f)
                    }
                }

                DIRECTION_BOTTOM_TO_TOP -> {
                    drawVertical(canvas, measurePaint, 1)
                }

                DIRECTION_TOP_TO_BOTTOM -> drawHorizontal(canvas, measurePaint, 1)
            }
        }
    }

    /**
     * All effects share one cross-axis coordinate, origin.second; only the start along the scroll
     * axis and the angle vary.
     */
    private fun drawEffects(startX: Float, canvas: Canvas?, angle: Float) {
        for ((_, effect) in effects) {
            effect.drawText(text, startX, origin.second, canvas, paint, angle)
        }
    }

    /**
     * A fresh paint lets drawOnCanvas scale text without touching the view's paints; alignment
     * always starts as LEFT.
     */
    private fun copyPaint(source: Paint): Paint {
        return TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = source.color
            textSize = source.textSize
            typeface = source.typeface
            textAlign = Paint.Align.LEFT
        }
    }

    /**
     * Renders the current content onto a caller's canvas with the text size divided by drawScale
     * (48px with drawScale 2 draws at 24px), while positions still come from origin, which was
     * computed with the unscaled paint.
     */
    fun drawOnCanvas(canvas: Canvas, drawScale: Int) {
        updateOrigin()
        if (speed != 0f) {
            val scaledPaint = copyPaint(paint)
            //缩放画笔
            scaledPaint.textSize = scaledPaint.textSize / drawScale
            // The rotated layout starts at 0 along the height.
            if (direction == DIRECTION_BOTTOM_TO_TOP) {
                effects.values.forEach {
                    it.drawText(
                            text, 0f, origin.second,
                            canvas, scaledPaint, 90f, drawScale
                    )
                }
            } else {
                // Columns start with their first baseline at |top| of the unscaled paint, so the
                // first glyph's ascent sits at the canvas top.
                scaledPaint.textAlign = Paint.Align.CENTER
                effects.values.forEach {
                    it.drawColumn(
                            text, origin.first, abs(paint.fontMetrics.top), lineHeight,
                            canvas, scaledPaint, drawScale
                    )
                }
            }
        } else {
            // Passing a copy matters because drawVertical and drawHorizontal divide and shrink the
            // size of the paint they receive; onDraw passes measurePaint itself, so there a 0.7
            // shrink lasts until resetPaint.
            val scaledPaint = copyPaint(measurePaint)
            if (direction == DIRECTION_BOTTOM_TO_TOP) {
                drawVertical(canvas, scaledPaint, drawScale)
            } else {
                drawHorizontal(canvas, scaledPaint, drawScale)
            }
        }
    }

    /**
     * Static layout for bottom-to-top. If the measured width fits the inner height, one centred
     * line is drawn; otherwise the text is wrapped to the inner height. wrapText always measures
     * with measurePaint, not with the paint argument.
     */
    private fun drawVertical(canvas: Canvas?, paint: Paint, drawScale: Int) {
        if (paint.measureText(text) <= height - paddingTop - paddingBottom) {
            paint.textAlign = Paint.Align.CENTER
            // Centring across the width uses the line box: (innerWidth - (bottom - top)) / 2 +
            // bottom. The value is passed negated, matching the negative cross-axis origins in
            // updateOrigin.
            val startX = (height - paddingTop - paddingBottom) / 2f
            val startY = (width - paddingLeft - paddingRight -
                    paint.fontMetrics.bottom + paint.fontMetrics.top) / 2 +
                    paint.fontMetrics.bottom

            //缩放画笔
            paint.textSize = paint.textSize / drawScale
            effects.forEach {
                it.value.drawText(
                        text, startX, -startY,
                        canvas, paint, 90f, drawScale
                )
            }
        } else {
            // This pass builds lines, shrinking by 0.7 and retrying while they overflow the
            // width, then repeats the call, which draws them once the list is non-empty.
            if (lines.isEmpty()) {
                wrapText(height - paddingTop - paddingBottom)
                // Because the lines are rotated, their stacked height is compared with the inner
                // width; e.g. 5 lines of 30px = 150 against 120 triggers the shrink.
                if ((paint.fontMetrics.bottom - paint.fontMetrics.top) * lines.size >
                        width - paddingLeft - paddingRight) {
                    paint.textSize = paint.textSize * 0.7f
                    lines.clear()
                }
                // Ends because wrapText always leaves at least one line, so a pass that does not
                // overflow draws instead of recursing; a shrink pass clears lines first and
                // retries.
                drawVertical(canvas, paint, drawScale)

            } else {
                val startX = (height - paddingTop - paddingBottom) / 2f
                val startY = (width - paddingLeft - paddingRight -
                        (paint.fontMetrics.bottom - paint.fontMetrics.top) * lines.size) / 2 +
                        paint.fontMetrics.bottom

                paint.textAlign = Paint.Align.CENTER

                // Line spacing comes from the unscaled metrics, read before the size is divided.
                val hInterval = paint.fontMetrics.bottom - paint.fontMetrics.top
                paint.textSize = paint.textSize / drawScale
                // After reversing, the first wrapped line is drawn at the most negative offset,
                // -startY - (n-1)·hInterval, and the last line at -startY.
                for ((i, line) in (if (lines.size <= 1) lines else lines.reversed()).withIndex()) {
                    effects.forEach {
                        it.value.drawText(
                                line, startX, -startY - i * hInterval,
                                canvas, paint, 90f, drawScale
                        )
                    }
                }
            }
        }
    }

    /**
     * Static layout for top-to-bottom: if one character per row fits the inner height, the text is
     * drawn as a centred column; otherwise it is wrapped into horizontal lines across the inner
     * width, with the same shrink-and-retry as drawVertical.
     */
    private fun drawHorizontal(canvas: Canvas?, paint: Paint, drawScale: Int) {
        if ((paint.fontMetrics.bottom - paint.fontMetrics.top) * text.length <
                height - paddingTop - paddingBottom) {
            paint.textAlign = Paint.Align.CENTER
            val startX = (width - paddingLeft - paddingRight) / 2f
            // Example: inner height 200, 6 characters of 30px fill 180, so the column starts 10px
            // down; subtracting top (negative) moves the first baseline down by the ascent.
            val startY = (height - paddingTop - paddingBottom -
                    (paint.fontMetrics.bottom - paint.fontMetrics.top) * text.length) / 2 -
                    paint.fontMetrics.top
            val interval = paint.fontMetrics.bottom - paint.fontMetrics.top

            //缩放画笔
            paint.textSize = paint.textSize / drawScale
            effects.forEach { entry ->
                entry.value.drawColumn(
                        text, startX, startY, interval, canvas, paint, drawScale
                )
            }
        } else {
            if (lines.isEmpty()) {
                wrapText(width - paddingLeft - paddingRight)
                if ((paint.fontMetrics.bottom - paint.fontMetrics.top) * lines.size >
                        height - paddingTop - paddingBottom) {
                    paint.textSize = paint.textSize * 0.7f
                    lines.clear()
                }
                // Ends for the same reason as in drawVertical: wrapText never leaves lines empty.
                drawHorizontal(canvas, paint, drawScale)

            } else {
                paint.textAlign = Paint.Align.CENTER
                val interval = paint.fontMetrics.bottom - paint.fontMetrics.top
                val startX = (width - paddingLeft - paddingRight) / 2f
                // The block of lines is centred vertically, with each line one interval below the
                // previous.
                val startY = (height - paddingTop - paddingBottom - interval * lines.size) / 2 -
                        paint.fontMetrics.top
                //缩放画笔
                paint.textSize = paint.textSize / drawScale
                for ((i, line) in lines.withIndex()) {
                    effects.forEach { entry ->
                        entry.value.drawText(
                                line, startX, startY + i * interval,
                                canvas, paint, 0f, drawScale
                        )
                    }
                }
            }
        }
    }

    /**
     * Syncs measurePaint to the scrolling paint, undoing any earlier 0.7 shrink, and drops cached
     * lines so the static layouts start again from the full size.
     */
    private fun resetPaint() {
        measurePaint.textSize = paint.textSize
        measurePaint.color = paint.color
        measurePaint.typeface = paint.typeface
        lines.clear()
    }

    private fun advanceOffset() {
        // Kotlin's % keeps the dividend's sign, so the value wraps toward 0; with loopLength 550
        // and speed 20, -540 becomes -560 % 550 = -10.
        scrollOffset = (scrollOffset - speed) % loopLength
    }

    // 按给定长度逐字折行
    private fun wrapText(length: Int) {
        // Greedy per-character wrap: with 10px characters and length 25, "abcde" becomes "ab",
        // "cd", "e". Empty text still adds one empty line, so lines is never empty after a call.
        lines.clear()
        var startIndex = 0
        var currentLength = 0f
        var index = 0
        while (index < text.length) {
            // Widths are measured one character at a time, so spacing between character pairs is
            // not included.
            val charWidth = measurePaint.measureText(text, index, index + 1)
            if (currentLength + charWidth > length) {
                lines.add(text.substring(startIndex, index))
                startIndex = index
                currentLength = 0f
            }
            currentLength += charWidth
            index++
        }
        lines.add(text.substring(startIndex, text.length))
    }

    /**
     * Neither restart nor invalidate is called; the new colour appears on the next frame or
     * redraw.
     */
    fun setTextColor(color: Int) {
        paint.color = color
        measurePaint.color = color
    }

    /**
     * A new size changes textLength, loopLength and origin, so scrolling is stopped and rebuilt;
     * an unchanged size returns early.
     */
    fun setTextSizePx(size: Int) {
        if (paint.textSize == size.toFloat()) return
        stop()
        paint.textSize = size.toFloat()
        restart()
    }

    fun setTypefaceIfChanged(id: Int, typeface: Typeface?) {
        // The change is applied only when both the typeface object and the id differ from the
        // current ones.
        if (paint.typeface != typeface && id != typefaceId) {
            typefaceId = id
            stop()
            paint.typeface = typeface
            restart()
        }
    }

    //修改了effects后，无论是速度为0还是不为0都应该restart()
    fun applyEffects(indexes: Set<Int>) {
        // Finds out whether the requested set differs from the current state, with STROKE left out
        // of the comparison. An empty set means "no effects, no loop". Example: starting from the
        // initial state, {LOOP} differs only in loopEnabled, which is enough to rebuild.
        val isEffectsChanged = if (indexes.isEmpty()) {
            effects.filter { it.key != STROKE }.values.any {
                it.shouldDraw
            } || loopEnabled
        } else {
            when {
                loopEnabled && !indexes.contains(LOOP) -> true
                !loopEnabled && indexes.contains(LOOP) -> true
                else -> effects.filter { it.key != STROKE }.any {
                    it.value.shouldDraw && it.key !in indexes || !it.value.shouldDraw && it.key in
                            indexes
                }
            }
        }

        // When nothing differs, return early so the running scroll is not reset.
        if (!isEffectsChanged) return
        stop()
        // Every flag, STROKE included, is cleared before the requested ones are switched back on.
        effects.forEach {
            it.value.shouldDraw = false
        }
        loopEnabled = false
        if (indexes.isEmpty()) {
            effects[STROKE]?.shouldDraw = true
        } else {
            // STROKE is switched on only when none of the four effects is requested; if one is, a
            // STROKE id in the set is ignored by the when below.
            if (indexes.contains(SCROLL_TO_UNCOVER)
                    || indexes.contains(STICK_OVER)
                    || indexes.contains(STICK_UNDER)
                    || indexes.contains(STICK_INSTANTLY)
            ) {
                indexes.forEach {
                    when (it) {
                        SCROLL_TO_UNCOVER -> {
                            effects[it]?.shouldDraw = true
                            (effects[it] as? OverlayEffect)?.apply {
                                if (direction == DIRECTION_RIGHT_TO_LEFT) {
                                    shadowDx = -5f
                                    shadowDy = -5f
                                } else {
                                    shadowDx = -10f
                                    shadowDy = -10f
                                }
                            }
                        }

                        STICK_OVER -> {
                            effects[it]?.shouldDraw = true
                        }

                        STICK_UNDER -> {
                            effects[it]?.shouldDraw = true
                            (effects[it] as? UnderEffect)?.apply {
                                // The offset is 8 for right-to-left and 25 for the vertical
                                // directions.
                                this.underDelta = if (direction == DIRECTION_RIGHT_TO_LEFT) 8f
                                else 25f
                            }
                        }

                        STICK_INSTANTLY -> {
                            effects[it]?.shouldDraw = true
                        }

                        LOOP -> {
                            loopEnabled = true
                        }
                    }
                }
            } else {
                effects[STROKE]?.shouldDraw = true
                // LOOP also works together with STROKE alone.
                if (indexes.contains(LOOP)) loopEnabled = true
            }
        }
        restart()
    }

    fun setHorizonStartOffset(offsetX: Float) {
        // An unchanged value returns early; otherwise scrolling restarts so restart() applies the
        // new start shift.
        if (horizonStartOffset == offsetX) return
        stop()
        horizonStartOffset = offsetX
        restart()
    }

    /**
     * Does not invalidate; callers follow it with restart(), which does.
     */
    private fun stop() {
        removeCallbacks(scrollRunnable)
        marqueing = false
        scrollOffset = 0f
        origin = -1f to -1f
    }

    fun getText(): String {
        return text
    }

    fun setText(text: String) {
        // An identical string returns early so the running scroll keeps its position.
        if (this.text == text) return
        stop()
        this.text = text
        restart()
    }

    private fun measureTextLength() {
        // For top-to-bottom this is character count times the line box, e.g. 5 characters × 30px =
        // 150; otherwise it is the measured width, which bottom-to-top also uses along the height.
        textLength = if (direction == DIRECTION_TOP_TO_BOTTOM) {
            text.length * (paint.fontMetrics.bottom - paint.fontMetrics.top)
        } else {
            paint.measureText(text)
        }
    }

    private fun restart() {
        // The order is required: the paint is reset before measuring, textLength feeds
        // computeLoopLength, and computeLoopLength zeroes scrollOffset before the right-to-left
        // shift below.
        removeCallbacks(scrollRunnable)
        marqueing = true
        resetPaint()
        measureTextLength()
        computeLoopLength()
        if (direction != DIRECTION_RIGHT_TO_LEFT) {
            scrollOffset = 0f
        } else {
            // scrollOffset is 0 here, so the result is simply -min(horizonStartOffset +
            // loopLength, loopLength).
            scrollOffset -= min(horizonStartOffset + loopLength, loopLength)
        }
        invalidate()
    }

    private fun updateOrigin() {
        // Runs once per sentinel reset. origin.first is the start along the scroll axis and
        // origin.second the cross-axis baseline, and each branch also sets paint.textAlign as a
        // side effect.
        if (origin == -1f to -1f) {
            when (direction) {
                DIRECTION_BOTTOM_TO_TOP -> {
                    // Text longer than the inner height ignores alignment and starts at
                    // paddingTop, left aligned.
                    val center = if (textLength >= viewHeight - paddingTop - paddingBottom) {
                        paint.textAlign = Paint.Align.LEFT
                        paddingTop.toFloat()
                    } else {
                        when (horizontalAlign) {
                            ALIGN_START -> {
                                paint.textAlign = Paint.Align.LEFT
                                paddingTop.toFloat()
                            }

                            ALIGN_END -> {
                                paint.textAlign = Paint.Align.RIGHT
                                viewHeight.toFloat() - paddingBottom
                            }
                            else -> {
                                paint.textAlign = Paint.Align.CENTER
                                viewHeight / 2f
                            }
                        }

                    }
                    // The cross-axis values are negative, matching drawVertical's negated startY;
                    // START uses the far edge minus ascent, END the near padding minus descent.
                    val scrollStart = when (verticalAlign) {
                        ALIGN_START -> -(viewWidth.toFloat() - paddingRight) -
                                paint.fontMetrics.ascent

                        ALIGN_END -> -paddingLeft - paint.fontMetrics.descent
                        else -> -viewWidth / 2f - (paint.fontMetrics.ascent +
                                paint.fontMetrics.descent) / 2f
                    }
                    origin = center to scrollStart
                }

                DIRECTION_RIGHT_TO_LEFT -> {
                    // The overflow test reads the width getter, while the aligned positions use
                    // the cached viewWidth.
                    val center = if (textLength >= width - paddingLeft - paddingRight) {
                        paint.textAlign = Paint.Align.LEFT
                        paddingLeft.toFloat()
                    } else {
                        when (horizontalAlign) {
                            ALIGN_START -> {
                                paint.textAlign = Paint.Align.LEFT
                                paddingLeft.toFloat()
                            }

                            ALIGN_END -> {
                                paint.textAlign = Paint.Align.RIGHT
                                viewWidth.toFloat() - paddingRight
                            }
                            else -> {
                                paint.textAlign = Paint.Align.CENTER
                                viewWidth / 2f
                            }
                        }
                    }
                    // MIDDLE centres the glyph box: inner height 100, paddingTop 0, ascent -40 and
                    // descent 10 give 50 - (-30)/2 = 65. Any other value gives 0.
                    val scrollStart = when (verticalAlign) {
                        ALIGN_START ->
                            paddingTop + abs(paint.fontMetrics.ascent)

                        ALIGN_END ->
                            viewHeight.toFloat() - paddingBottom - paint.fontMetrics.descent

                        ALIGN_MIDDLE ->
                            paddingTop + (viewHeight - paddingTop - paddingBottom) / 2f -
                                    (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2f

                        else -> 0f
                    }
                    origin = center to scrollStart
                }
                DIRECTION_TOP_TO_BOTTOM -> {
                    val center = when (horizontalAlign) {
                        ALIGN_START -> {
                            paint.textAlign = Paint.Align.LEFT
                            paddingLeft.toFloat()
                        }

                        ALIGN_END -> {
                            paint.textAlign = Paint.Align.RIGHT
                            viewWidth.toFloat() - paddingRight
                        }
                        else -> {
                            paint.textAlign = Paint.Align.CENTER
                            viewWidth / 2f
                        }
                    }

                    lineHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                    // Rows that fit plus one, capped by the character count: inner 200 with 30px
                    // lines gives 200/30 + 1 = 7, or 5 for a 5-character text.
                    lineCount = min(
                            (viewHeight - paddingTop - paddingBottom) / lineHeight.toInt() + 1,
                            text.length
                    )
                    // When the rows fill the height, the column starts at the top whatever the
                    // vertical alignment.
                    val scrollStart = if (lineCount * lineHeight >=
                            viewHeight - paddingTop - paddingBottom) {
                        paddingTop + abs(paint.fontMetrics.top)
                    } else {
                        when (verticalAlign) {
                            ALIGN_START ->
                                paddingTop + abs(paint.fontMetrics.top)

                            ALIGN_END ->
                                viewHeight.toFloat() - (paddingBottom) -
                                        lineHeight * (lineCount - 1)

                            else -> if (lineCount % 2 == 0)
                                // Even counts place the boundary between the two middle rows at
                                // the centre; odd counts centre the middle row's glyph box. For 5
                                // rows of 30px in 200px the first baseline is 100 - 60 -
                                // (ascent+descent)/2.
                                viewHeight / 2f - (lineCount / 2 - 1) * lineHeight -
                                        paint.fontMetrics.bottom
                            else viewHeight / 2f - (lineCount - 1).div(2) * lineHeight -
                                    (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2f
                        }
                    }
                    origin = center to scrollStart
                }
            }
        }

    }

    private fun computeLoopLength() {
        when (direction) {
            // Right-to-left examples with inner width 400: looping 600px text gives 600 + gap;
            // looping 150px text keeps 400; without looping both cases reach inner + text (550 or
            // 1000).
            DIRECTION_RIGHT_TO_LEFT -> {
                val viewLength = width.toFloat()
                scrollOffset = 0f
                loopLength = max(viewLength - paddingLeft - paddingRight,
                        textLength
                )
                if (loopEnabled && loopLength == textLength) {
                    loopLength += gap
                } else if (!loopEnabled && loopLength == textLength) {
                    loopLength = viewLength - paddingLeft - paddingRight - 0 +
                            loopLength
                } else if (!loopEnabled && loopLength != textLength) {
                    loopLength = loopLength + textLength - 0f
                }
            }

            else -> {
                val viewLength = height.toFloat()
                scrollOffset = 0f
                // Vertical directions loop after inner height + text. With looping: if the free
                // space is under gap the length becomes inner + 2·text + gap, otherwise 2·inner +
                // text, leaving room for the second copy drawn in onDraw.
                loopLength = viewLength - paddingTop - paddingBottom + textLength
                if (loopEnabled) {
                    if (viewLength - paddingTop - paddingBottom - textLength < gap) {
                        loopLength = viewLength - paddingTop - paddingBottom +
                                textLength * 2 + gap
                    } else {
                        loopLength = (viewLength - paddingTop - paddingBottom) * 2 + textLength
                    }
                }
            }
        }
        // loopLength and sizes feed the origin, so it is marked for recompute on the next draw.
        origin = -1f to -1f
    }

    /**
     * While scrolling, returns at least inner height + 1, or textLength if larger (inner 200, text
     * 150 gives 201); when static, returns the inner height.
     */
    fun getPaddingBitmapHeight(): Float {
        return if (speed != 0f) {
            max(textLength,
                    height.toFloat() - paddingTop - paddingBottom + 1)
        } else {
            height.toFloat() - paddingTop - paddingBottom
        }
    }

    /**
     * Like getPaddingBitmapHeight but without the minimum: the text length while scrolling, the
     * inner height when static.
     */
    fun getRealBitmapHeight(): Float {
        return if (speed != 0f) {
            textLength
        } else {
            height.toFloat() - paddingTop - paddingBottom
        }
    }

    private val realTextOffset: Float
        get() = when {
            loopEnabled -> {
                // loopLength equals textLength + gap only for looping text at least as long as the
                // view, so overflowing looping text also gets 0.
                if (loopLength == textLength + gap
                        || horizontalAlign == ALIGN_START) 0f
                else if (horizontalAlign == ALIGN_END) {
                    if (direction == DIRECTION_RIGHT_TO_LEFT)
                        origin.first - textLength - paddingLeft
                    else origin.first - textLength - paddingTop
                } else if (direction == DIRECTION_RIGHT_TO_LEFT)
                    origin.first - textLength / 2f - paddingLeft
                else origin.first - textLength / 2f - paddingTop
            }
            else -> {
                // The vertical directions measure along the height with top and bottom padding.
                val viewLength = if (direction == DIRECTION_RIGHT_TO_LEFT) width else height
                val paddingLength = if (direction == DIRECTION_RIGHT_TO_LEFT)
                    paddingLeft
                else paddingTop
                val paddingLengthEnd = if (direction == DIRECTION_RIGHT_TO_LEFT)
                    paddingRight
                else paddingBottom
                when {
                    textLength >= viewLength - paddingLength - paddingLengthEnd -> 0f
                    horizontalAlign == ALIGN_START -> 0f
                    horizontalAlign == ALIGN_END -> origin.first - textLength - paddingLength
                    else -> origin.first - textLength / 2f - paddingLength
                }
            }
        }

    /**
     * Effect ids are keys of effects and members of applyEffects' set; LOOP only toggles
     * loopEnabled and STROKE is the fallback effect. Align branches other than right-to-left's
     * vertical one treat any value besides START and END as middle.
     */
    companion object {
        private const val DIRECTION_BOTTOM_TO_TOP = 1
        private const val DIRECTION_TOP_TO_BOTTOM = 2
        private const val DIRECTION_RIGHT_TO_LEFT = 3

        private const val ALIGN_START = 1
        private const val ALIGN_END = 2
        private const val ALIGN_MIDDLE = 3

        private const val SCROLL_TO_UNCOVER = 0
        private const val STICK_OVER = 1
        private const val STICK_UNDER = 3
        private const val STICK_INSTANTLY = 4
        private const val LOOP = 6
        private const val STROKE = 7
    }
}
