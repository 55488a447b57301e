package gif.burst

class RenderResumeAction(
    private val owner: GifGenerator
) : () -> Unit {
    /**
     * Resumes rendering that paused when the encoder queue reached queueLimit.
     */
    override fun invoke() {
        owner.renderer.resume()
    }
}
