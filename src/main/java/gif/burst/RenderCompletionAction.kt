package gif.burst

class RenderCompletionAction(
    private val owner: GifGenerator,
    private val config: GIFConfig
) : () -> Unit {
    override fun invoke() {
        owner.config?.onCompleted?.invoke(config.outputPath)
        // Posted so shutdown runs on the generator thread, where join is skipped.
        owner.handler.post{
            owner.shutdown()
        }
    }
}
