/*
 * Decodes a video on its own thread, feeding samples from demuxer into codec and rendering each
 * output buffer, and restarts from the beginning when the samples run out. It starts itself on
 * construction and waits on condition until codec is assigned. Other threads steer it through
 * hasInput, outputBusy and finished, and must signal condition after changing them; once finished,
 * it releases the demuxer and codec.
 */
package gif.burst

import android.media.MediaCodec
import android.media.MediaExtractor
import android.util.Log
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class VideoDecoder : Thread("videoDecoder") {
    @Volatile
    var finished = false

    private val bufferInfo by lazy(BufferInfoFactory.FACTORY)

    @Volatile
    var hasInput = false

    @Volatile
    var outputBusy = false

    lateinit var demuxer: MediaExtractor

    lateinit var codec: MediaCodec

    val lock = ReentrantLock()

    val condition = lock.newCondition()

    private class BufferInfoFactory : (() -> MediaCodec.BufferInfo) {
        override fun invoke(): MediaCodec.BufferInfo {
            return MediaCodec.BufferInfo()
        }

        companion object {
            val FACTORY = BufferInfoFactory()
        }
    }

    init {
        start()
    }

    override fun run() {
        super.run()
        // The check runs without the lock first; the loop under the lock guards against spurious
        // wakeups.
        if (!::codec.isInitialized) {
            lock.withLock {
                while (!::codec.isInitialized) {
                    condition.await()
                }
            }
        }
        while (!finished) {
            // Blocks while hasInput is false, until it is set again or the decoder is finished.
            if (!hasInput) {
                lock.withLock { while (!hasInput && !finished) condition.await() }
            }
            // The timeouts here and below are 1 microsecond, so neither step holds up the other
            // for long.
            val inputId = codec.dequeueInputBuffer(1)
            if (inputId >= 0) {
                val buffer = codec.getInputBuffer(inputId)
                if (buffer != null) {
                    var sampleSize = demuxer.readSampleData(buffer, 0)
                    // -1 means no sample is left. Seeking to 0 and reading again makes the video
                    // loop, so no end-of-stream flag is ever queued.
                    if (sampleSize == -1) {
                        demuxer.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                        buffer.position(0)
                        sampleSize = demuxer.readSampleData(buffer, 0)
                    }
                    codec.queueInputBuffer(
                        inputId,
                        0,
                        sampleSize,
                        0,
                        demuxer.sampleFlags
                    )
                    demuxer.advance()
                }
            }

            val outputId = codec.dequeueOutputBuffer(bufferInfo, 1)
            if (outputId >= 0) {
                lock.withLock {
                    // Renders one output at a time. It waits while outputBusy is set, unless finished.
                    while (outputBusy && !finished) {
                        condition.await()
                    }
                    // true renders the buffer to the codec's output surface; outputBusy then stays
                    // set until another thread clears it.
                    codec.releaseOutputBuffer(outputId, true)
                    outputBusy = true
                }
            }
        }

        runCatching {
            demuxer.release()
            codec.stop()
            codec.release()
        }.onFailure {
            Log.e("leak", "decoder exception ${it.message}")
        }
    }
}
