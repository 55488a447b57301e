/*
 * Reports the output path to the completion callback, then posts shutdown onto the generator's
 * thread.
 */
package gif.burst

class RenderCompletionAction(
    private val owner: GifGenerator,
    private val config: GIFConfig
) : () -> Unit {
    override fun invoke() {
        owner.callbacks?.onCompleted?.invoke(config.outputPath)
        owner.handler.post{
            owner.shutdown()
        }
    }
}
