/*
 * Links a SurfaceTexture-fed video decoder to the handler thread. Each available frame is latched,
 * and its id and transform matrix are sent as message 3. The decoder is then woken by clearing
 * outputBusy. Pause and resume toggle hasInput under the decoder's lock, and stop marks the
 * decoder finished and releases the texture.
 */
package video.pump

import android.graphics.SurfaceTexture
import android.os.Message
import android.util.Log
import gif.burst.VideoDecoder
import kotlin.concurrent.withLock

class VideoFrameSource : HandlerHolder() {

    lateinit var texture: SurfaceTexture
    val transformMatrix = FloatArray(16)

    lateinit var decoder: VideoDecoder

    fun onFrameAvailable(videoTexture: Int, surfaceTexture: SurfaceTexture) {
        runCatching {
            // Any exception is swallowed; if one occurs before the lock block, outputBusy stays
            // set and the decoder is not signalled.
            surfaceTexture.updateTexImage()
            handler.sendMessage(Message.obtain().also {
                it.what = 3
                surfaceTexture.getTransformMatrix(transformMatrix)
                // A copy is sent, so a later frame cannot overwrite a message still queued.
                it.obj = Pair(videoTexture, transformMatrix.copyOf())
            })

            decoder.lock.withLock {
                decoder.outputBusy = false
                decoder.condition.signalAll()
            }
        }
    }

    /**
     * finished is set under the lock and the decoder's waits are woken; errors are logged, not
     * thrown.
     */
    override fun stop() {
        kotlin.runCatching {
            decoder.lock.withLock {
                decoder.finished = true
                decoder.condition.signalAll()
            }
            texture.release()
        }.onFailure {
            Log.e("leak", "video destroy exception ${it.message}")
        }

    }

    override fun pause() {
        decoder.lock.withLock {
            decoder.hasInput = false
        }
    }

    override fun resume() {

        // hasInput is read outside the lock as a quick check; the write and the signal happen
        // under it.
        if (!decoder.hasInput) {
            decoder.lock.withLock {
                decoder.hasInput = true
                decoder.condition.signalAll()
            }
        }
    }
}
