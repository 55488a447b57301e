/*
 * The constructor creates one EGL display, ES3 context and window surface and makes them current,
 * so construction and every later call belong to the looper's thread. It then picks the background
 * branch by file extension and starts that branch's frame source. handleMessage draws one
 * composited frame per message until release sets the flag and tears the GL and EGL state down.
 */
package app.video.render

import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.opengl.GLES11Ext
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import gif.burst.GIFConfig
import gif.burst.VideoDecoder
import led.banner.gl.TextureFilter
import render.tile.BufferedRenderer
import render.tile.GlDrawer
import render.tile.PlainRenderer
import render.tile.RegionDecoderRenderer
import render.tile.RenderBase
import unnamed.GlUtils
import video.pump.FrameLooper
import video.pump.HandlerHolder
import video.pump.VideoFrameSource
import kotlin.concurrent.withLock

/**
 * Draws the GIF frames into [surface] on [looper]'s thread, which must be the calling thread.
 * Each frame: the background (bg.png through a BufferedRenderer, or the template video through a
 * PlainRenderer), the text strip over it (RegionDecoderRenderer), then the result onto the surface
 * (GlDrawer) and a swap. A FrameLooper (message 2) or a VideoFrameSource (message 3, each decoded
 * video frame) paces the frames; pause and resume go to that source.
 */
class FrameRenderer(private val cfg: GIFConfig, looper: Looper, private val surface: Surface) : Handler.Callback {

    /**
     * Messages sent by the frame source are queued on looper and come back to handleMessage below.
     */
    private val handler = Handler(looper, this)

    private var eglDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface = EGL14.EGL_NO_SURFACE

    /**
     * Either a FrameLooper or a VideoFrameSource, fixed by the extension test in init; pause,
     * resume and stop are forwarded to it.
     */
    private val source: HandlerHolder
    private val background: RenderBase<*>
    private val text: RegionDecoderRenderer
    private val drawer = GlDrawer()

    /**
     * Set once by release; afterwards handleMessage swallows queued messages without touching GL.
     */
    @Volatile
    private var released = false

    init {
        // Must come before any renderer is built, because TextureFilter, the renderers and
        // uploadBitmap make GL calls that need this thread's current context.
        setUpEgl()

        drawer.canvas = TextureFilter().also {
            it.width = cfg.width
            it.height = cfg.height
        }
        text = RegionDecoderRenderer(BitmapRegionDecoder.newInstance(cfg.textPath, false), cfg).also {
            it.setSize(cfg.width, cfg.height)
        }

        // Case-sensitive suffix test: "clip.mp4" takes the video branch, while "clip.MP4" or
        // "bg.png" goes to BitmapFactory.
        if (cfg.backgroundPath.endsWith(".mp4")) {
            background = PlainRenderer().also { it.setSize(cfg.width, cfg.height) }
            source = startVideo()
        } else {
            background = BufferedRenderer().also {
                it.setSize(cfg.width, cfg.height)
                val bitmap = BitmapFactory.decodeFile(cfg.backgroundPath)
                it.canvas.uploadBitmap(bitmap)
                bitmap.recycle()
            }
            source = FrameLooper().also {
                it.handler = handler
                it.scheduleFrame()
            }
        }
    }

    private fun setUpEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL display")
        val version = IntArray(2)
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL")
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_NONE
        )
        // A successful call can still match no config, so count[0] == 0 counts as failure too.
        if (!EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw RuntimeException("no RGBA8888 ES3 EGL config")
        }
        eglContext = EGL14.eglCreateContext(
            eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0
        )
        if (eglContext == EGL14.EGL_NO_CONTEXT) throw RuntimeException("unable to create EGL context")
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
        if (eglSurface == EGL14.EGL_NO_SURFACE) throw RuntimeException("unable to create EGL window surface")
        // The context becomes current only on the calling thread, so handleMessage's GL calls work
        // only if the constructor ran on the looper's thread.
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    /**
     * Decodes the template video (first video track) into an OES texture; every decoded frame
     * arrives as message 3 through the VideoFrameSource.
     */
    private fun startVideo(): VideoFrameSource {
        val videoTexture = GlUtils.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cfg.width, cfg.height)
        val surfaceTexture = SurfaceTexture(videoTexture)
        val frameSource = VideoFrameSource()
        frameSource.handler = handler
        frameSource.texture = surfaceTexture
        // Passing handler delivers each frame-available callback on the looper's thread, with the
        // texture id and the SurfaceTexture.
        surfaceTexture.setOnFrameAvailableListener({ frameSource.onFrameAvailable(videoTexture, it) }, handler)

        val demuxer = MediaExtractor()
        demuxer.setDataSource(cfg.backgroundPath)
        // Picks the lowest-index track whose MIME starts with "video/": for tracks
        // [audio/mp4a-latm, video/avc] that is 1; a file with no video track throws
        // NoSuchElementException.
        val track = (0 until demuxer.trackCount).first {
            demuxer.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
        }
        demuxer.selectTrack(track)
        val format = demuxer.getTrackFormat(track)
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        codec.configure(format, Surface(surfaceTexture), null, 0)
        codec.start()

        frameSource.decoder = VideoDecoder().also {
            // The fields are set under the decoder's lock, and signalAll wakes every thread
            // waiting on its condition once demuxer, codec and hasInput are all set.
            it.lock.withLock {
                it.demuxer = demuxer
                it.codec = codec
                it.hasInput = true
                it.condition.signalAll()
            }
        }
        return frameSource
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning true still consumes the message, so nothing else handles it after release.
        if (released) return true
        // Only what 2 and 3 draw; any other value returns false, so the Handler falls back to its
        // own handleMessage.
        val backgroundTexture = when (msg.what) {
            2 -> background.drawFrame(-99)
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val frame = msg.obj as Pair<Int, FloatArray>
                val (videoTexture, transform) = frame
                (background as PlainRenderer).canvas.transformMatrix = transform
                background.drawFrame(videoTexture)
            }
            else -> return false
        }
        // The text strip is drawn over the background texture, and the combined texture goes to
        // the window surface through drawer.
        drawer.drawTile(text.drawFrame(backgroundTexture))
        EGL14.eglSwapBuffers(eglDisplay, eglSurface)
        return true
    }

    fun pause() {
        source.pause()
    }

    fun resume() {
        source.resume()
    }

    /**
     * Stops the frame source and frees the GL objects and EGL state. Runs on the looper's thread;
     * a second call does nothing.
     */
    fun release() {
        if (released) return
        released = true
        // The source is stopped first so no new frames are requested while the GL objects are
        // deleted.
        source.stop()
        background.release()
        text.release()
        drawer.canvas.release()
        // The context is unbound from this thread before the surface and context are destroyed and
        // the display is terminated.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        EGL14.eglReleaseThread()
        EGL14.eglTerminate(eglDisplay)
    }
}
