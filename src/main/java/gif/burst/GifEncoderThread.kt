/*
 * Background consumer that encodes queued bitmaps into a GIF with BurstLinker. Producers add
 * frames to frameQueue and signal condition under lock. The thread waits for encoder to be
 * assigned, then drains the queue in batches of up to three while reporting progress and
 * low-buffer events. Once the queue is empty and finished is set, it releases the encoder and
 * fires onFinish.
 */
package gif.burst

import android.graphics.Bitmap
import com.bilibili.burstlinker.BurstLinker
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class GifEncoderThread(callback: GifEncoderListener.() -> Unit) :
    Thread("gifencoder") {

    val lock by lazy { ReentrantLock() }

    val condition by lazy { lock.newCondition() }

    val frameQueue = LinkedList<Bitmap>()
    val queueLimit = 50

    var encodedCount = 0

    @Volatile
    var finished = false

    @Volatile
    var started = false

    private var listener: GifEncoderListener? =
        GifEncoderListener().also(callback)

    private val pending = mutableListOf<Bitmap>()
    lateinit var encoder: BurstLinker

    /**
     * Lets producers change frameQueue, finished or encoder under the same lock the thread waits
     * on; they must signal condition inside the block, because the thread only wakes on a signal.
     */
    fun <T> withLock(block: GifEncoderThread.() -> T): T = lock.withLock { block() }

    override fun run() {
        super.run()
        // Wait until an encoder has been set.
        if (!::encoder.isInitialized) {
            lock.withLock {
                while (!::encoder.isInitialized) {
                    condition.await()
                }
            }

        }
        while (true) {
            // Collect up to three frames per batch.
            lock.withLock {
                // Takes up to three frames, and pollFirst returns null only once the queue is
                // empty and finished is set, which ends the batch early; with two frames left and
                // finished set, the batch holds two and the next pass collects nothing.
                for (i in 0..2) {
                    while (frameQueue.isEmpty() && !finished) {
                        condition.await()
                    }

                    frameQueue.pollFirst()?.apply {
                        pending.add(this)
                    } ?: break
                }
            }

            // An empty batch means finished was set and the queue is drained; the listener is
            // dropped after onFinish so it cannot be called again.
            if (pending.isEmpty()) {
                encoder.release()


                listener?.onFinish?.invoke()
                listener = null
                break
            }
            // Running total of frames handed to the encoder, so eight frames report progress as 3,
            // 6, then 8.
            encodedCount += pending.size
            encoder.connect(pending, 4, 0, 0, 0, 40)

            pending.clear()

            // The size is read under lock because producers change the queue concurrently, and at
            // ten frames or fewer onBufferLow tells the producer to refill.
            if (lock.withLock { frameQueue.size } <= 10) {
                listener?.onBufferLow?.invoke()
            }

            listener?.onFrameProgress?.invoke(encodedCount)

        }

    }
}
