/*
 * Converts a frame count to a percent of targetFrameCount; 30 of 120 gives 25.
 */
package gif.burst

class RenderProgressAction(
    private val owner: GifGenerator,
    private val config: GIFConfig
) : ((Int) -> Unit) {
    override fun invoke(frames: Int) {
        owner.callbacks?.onProgress?.invoke(frames * 100 / config.targetFrameCount)
    }
}
