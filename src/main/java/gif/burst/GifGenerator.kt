/*
 * Runs a looper thread that turns frames drawn by a FrameRenderer into a GIF. The constructor
 * applies the callback builder and starts the thread. start(config) waits in pendingTasks until
 * onLooperPrepared, or is posted once the looper is ready. startEncoding sets up a
 * GifEncoderThread around a BurstLinker, and an ImageReader whose surface the renderer draws into.
 * Each image becomes a cropped bitmap on the encoder's frameQueue, and the renderer pauses while
 * that queue is full; after targetFrameCount frames the encoder is marked finished and the
 * renderer and reader are released.
 */
package gif.burst

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import com.bilibili.burstlinker.BurstLinker
import app.video.render.FrameRenderer

class GifGenerator(callback: GifCallbacks.() -> Unit) : HandlerThread("gifGenerator") {

    /**
     * Created on first use, after the thread has started, so looper is available.
     */
    private val handlerLazy = lazy { Handler(looper) }

    internal val handler: Handler
        get() = handlerLazy.value

    internal lateinit var renderer: FrameRenderer

    private lateinit var imageReader: ImageReader

    private lateinit var encoder: GifEncoderThread

    @Volatile
    private var isReady = false

    internal var callbacks: GifCallbacks? = null

    /**
     * Holds start requests made before the looper is ready; this list's monitor also guards
     * isReady.
     */
    private val pendingTasks = mutableListOf<Runnable>()

    /**
     * Because the thread starts here, onLooperPrepared can run on the new thread as soon as the
     * constructor returns.
     */
    init {
        val gifCallbacks = GifCallbacks()
        callback(gifCallbacks)
        callbacks = gifCallbacks
        start()
    }

    fun start(gifConfig: GIFConfig) {
        synchronized(pendingTasks) {
            if (isReady) {
                handler.post { startEncoding(gifConfig) }
            } else {
                pendingTasks += Runnable { startEncoding(gifConfig) }
            }
        }
    }

    /**
     * Clearing callbacks first stops further progress or completion reports. If the encoder has
     * not started, setting started and finished and signalling lets waiters see the run as over.
     */
    fun shutdown() {
        runCatching {
            callbacks = null

            if (::encoder.isInitialized) {
                encoder.run {
                    if (!started) {
                        withLock {
                            started = true
                            finished = true
                            condition.signalAll()
                        }
                    }
                }
            }
            if (::renderer.isInitialized) {
                renderer.release()
            }
            if (::imageReader.isInitialized) {
                imageReader.close()
            }
        }
        quitSafely()
        // A thread joining itself would never return, and the shutdown that RenderCompletionAction
        // posts runs on this thread.
        if (Thread.currentThread() !== this) {
            join()
        }
    }

    private fun startEncoding(gifConfig: GIFConfig) {
        var index = 0

        encoder = GifEncoderThread {
            onBufferLow = RenderResumeAction(this@GifGenerator)
            onFinish = RenderCompletionAction(this@GifGenerator, gifConfig)
            onFrameProgress = RenderProgressAction(this@GifGenerator, gifConfig)
        }.also {
            it.withLock {
                it.encoder = BurstLinker()
                it.encoder.init(
                    gifConfig.width, gifConfig.height, gifConfig.outputPath,
                    3
                )
                it.condition.signalAll()
            }
        }
        encoder.start()

        imageReader = ImageReader.newInstance(gifConfig.width, gifConfig.height, PixelFormat.RGBA_8888, 2)
            .also { imageReader ->
                imageReader.setOnImageAvailableListener({
                    // Only the newest image is taken and older pending ones are dropped; a null
                    // result does nothing.
                    it.acquireLatestImage()?.also { image ->
                        val plane = image.planes[0]
                        val pixelStride = plane.pixelStride
                        // This is padding in bytes. For example, width 100, pixelStride 4 and
                        // rowStride 416 give 16, so the bitmap is 104 pixels wide to match the
                        // buffer's rows, and the crop below restores width 100.
                        val rowPadding = plane.rowStride - pixelStride * image.width
                        val bitmap = Bitmap.createBitmap(
                            image.width + rowPadding / pixelStride,
                            image.height,
                            Bitmap.Config.ARGB_8888
                        )
                        bitmap.copyPixelsFromBuffer(image.planes[0].buffer)

                        when {
                            // index counts every image: the first targetFrameCount are queued, the
                            // next one ends the run, and any later ones are recycled.
                            index < gifConfig.targetFrameCount -> {
                                val bm = Bitmap.createBitmap(bitmap, 0, 0, gifConfig.width, gifConfig.height)
                                // Returns whether the queue reached queueLimit. If so, rendering
                                // pauses until RenderResumeAction resumes it.
                                val shouldCallPause = encoder.withLock {
                                    if (!started) {
                                        frameQueue.addLast(bm)
                                    }
                                    condition.signalAll()
                                    frameQueue.size >= queueLimit
                                }
                                if (shouldCallPause) renderer.pause()
                            }
                            index == gifConfig.targetFrameCount -> {
                                encoder.withLock {
                                    finished = true
                                    condition.signalAll()
                                }

                                renderer.release()

                                imageReader.close()
                            }
                            else -> {
                                bitmap.recycle()
                            }
                        }

                        index += 1

                        // Closing returns the image to the reader, which holds at most two.
                        image.close()
                    }
                }, handler)
            }

        // Created after the listener is set, so it draws into the reader's surface on this looper.
        renderer = FrameRenderer(gifConfig, looper, imageReader.surface)
    }

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        // Under the list's lock, so a start either lands in the list before this or is posted.
        synchronized(pendingTasks) { isReady = true }
        // Runs outside the lock, since once isReady is set, start posts instead of adding to the
        // list.
        pendingTasks.forEach(Runnable::run)
        pendingTasks.clear()
    }
}
