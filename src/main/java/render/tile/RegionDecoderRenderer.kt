/*
 * Scrolls a tall image that BitmapRegionDecoder decodes one tile at a time. allocateCanvas uploads
 * the top tile, and each drawFrame advances regionTop by the step that renderRegion returns,
 * clamped so the tile window stays inside the image. For recyclerable configs, once the main
 * filter is looping and has scrolled at least 1.5 tile heights, a second filter and buffer render
 * the image again, taking the first pass's output texture as input. Both passes share alpha, which
 * bounces every frame when blinkable.
 */
package render.tile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.opengl.GLES30
import gif.burst.GIFConfig
import app.video.render.FrameBuffer
import led.banner.gl.ScrollFilter
import kotlin.math.abs

/**
 * RegionDecoder render
 */
class RegionDecoderRenderer(
        private val overlayDecoder: BitmapRegionDecoder, private val config: GIFConfig) : RenderBase<ScrollFilter>() {

    /**
     * Top row of the next region to decode for the main canvas; recyclerTop tracks the same row
     * for the second canvas.
     */
    private var regionTop = 0
    private var recyclerTop = 0
    private var regionWidth = 0
    private var tileHeight = 0

    private lateinit var recyclerCanvas: ScrollFilter

    private lateinit var recyclerBuffer: FrameBuffer

    private var drawCount = 0

    /**
     * ARGB_8888 decoding takes four bytes per pixel for every region uploaded.
     */
    private val options = BitmapFactory.Options().also {
        it.inPreferredConfig = Bitmap.Config.ARGB_8888
    }

    /// blinkable fields
    private var alpha = 1f
    /**
     * The sign of alphaStep flips at each bound, so alpha bounces between minAlpha and maxAlpha.
     */
    private var alphaStep = config.alphaIncrement

    override fun allocateCanvas(width: Int, height: Int) {

        canvas = ScrollFilter().also {
            it.scrolling = true
            it.width = width
            it.height = height

            tileHeight = height
            regionWidth = width

            it.scrollSpeed = config.speed
        }

        // The first tile always starts at row 0. Each bitmap is recycled right after upload, so
        // the filter must not use it later.
        var bitmap = overlayDecoder.decodeRegion(Rect(0, 0, width, height), options)
        canvas.uploadBitmap(bitmap)
        bitmap.recycle()

        // Only recyclerable configs create recyclerCanvas and recyclerBuffer; drawFrame checks the
        // flag and release checks isInitialized before touching them.
        if (config.recyclerable) {

            recyclerCanvas = ScrollFilter().also {
                it.scrolling = true
                it.width = width
                it.height = height

                tileHeight = height
                regionWidth = width

                it.scrollSpeed = config.speed
            }

            recyclerBuffer = FrameBuffer(width, height)

            bitmap = overlayDecoder.decodeRegion(Rect(0, 0, width, height), options)
            recyclerCanvas.uploadBitmap(bitmap)
            bitmap.recycle()
        }
    }

    override fun drawFrame(videoTexture: Int): Int {
        // Returns -1 after release so no deleted GL object is drawn into or returned.
        if (released) return -1

        // E.g. alpha 1, step 0.1, minAlpha 0.5: alpha falls 0.9, 0.8 ... until clamped at 0.5, then
        // step becomes -0.1 and alpha rises to maxAlpha.
        if (config.blinkable) {
            alpha -= alphaStep
            if (alpha <= config.minAlpha) {
                alpha = config.minAlpha
                alphaStep = -abs(alphaStep)
            } else if (alpha >= config.maxAlpha) {
                alpha = config.maxAlpha
                alphaStep = abs(alphaStep)
            }
        }

        var result = videoTexture

        // Computed before this frame's render, so it reflects the scroll state of the previous
        // frame. E.g. a 200-pixel tile needs a scrollOffset of at least 300 while looping.
        val needRecycler = canvas.looping && canvas.scrollOffset >= canvas.height * 1.5f

        var (texture, offset) = renderRegion(result, canvas, buffer, regionTop)
        result = texture
        regionTop += offset
        // Clamp keeps the window inside the image: with an image 1000 high and a tile 200 high,
        // regionTop never exceeds 800.
        if (regionTop >= overlayDecoder.height - tileHeight) {
            regionTop = overlayDecoder.height - tileHeight
        }

        if (needRecycler && config.recyclerable) {
            val pair = renderRegion(result, recyclerCanvas, recyclerBuffer, recyclerTop)
            result = pair.first
            recyclerTop += pair.second
            if (recyclerTop >= overlayDecoder.height - tileHeight) {
                recyclerTop = overlayDecoder.height - tileHeight
            }
        }
        return result
    }

    private fun renderRegion(videoTexture: Int, filter: ScrollFilter, buf: FrameBuffer, top: Int): Pair<Int, Int> {

        // If the filter is not scrolling and the window is above the bottom, the next region is
        // decoded and the step is config.speed. Once the bottom is reached, the last region is
        // uploaded once and looping is set, so later frames return 0 and decode nothing.
        val increment = if (!filter.scrolling && top < overlayDecoder.height - tileHeight) {
            // upload it
            val region = overlayDecoder.decodeRegion(Rect(0, top, regionWidth, top + tileHeight), options)
            filter.uploadBitmap(region)
            region.recycle()
            config.speed
        } else if (!filter.looping && top >= overlayDecoder.height - tileHeight) {
            val region = overlayDecoder.decodeRegion(Rect(0, top, regionWidth, top + tileHeight), options)
            filter.uploadBitmap(region)
            region.recycle()
            filter.looping = true
            0
        } else 0

        // Applied every frame; without blinkable alpha stays 1.
        filter.alpha = alpha

        // The buffer's texture is returned with the step, and drawFrame feeds it to the next pass
        // as input.
        filter.drawToFrameBuffer(buf, videoTexture)

        drawCount++
        return Pair(buf.texture, increment)
    }

    /**
     * Also frees the second canvas and buffer that recyclerable configs allocate.
     */
    override fun release() {
        // super.release sets released first, so any later drawFrame returns -1 before it reaches
        // the buffers freed below.
        super.release()
        if (this::recyclerBuffer.isInitialized && recyclerBuffer.allocated) {
            GLES30.glDeleteFramebuffers(1, intArrayOf(recyclerBuffer.frameBuffer), 0)
            if (recyclerBuffer.texture >= 0) {
                GLES30.glDeleteTextures(1, intArrayOf(recyclerBuffer.texture), 0)
            }
            recyclerBuffer.allocated = false
        }
        if (this::recyclerCanvas.isInitialized) {
            recyclerCanvas.release()
        }
    }

}
