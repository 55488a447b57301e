/*
 * Optional callbacks the encoder thread invokes on finish, after each batch, and when its queue
 * runs low.
 */
package gif.burst

class GifEncoderListener {
    var onFinish: (() -> Unit)? = null
    var onFrameProgress: ((Int) -> Unit)? = null
    var onBufferLow: (() -> Unit)? = null
}
