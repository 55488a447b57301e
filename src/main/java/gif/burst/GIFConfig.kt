/*
 * Immutable settings for one GIF render: file paths, output size, speed, frame count, recycle and
 * blink flags, and the alpha range with its step.
 */
package gif.burst

data class GIFConfig(
    val outputPath: String,
    val textPath: String,
    val backgroundPath: String,
    val width: Int,
    val height: Int,
    val speed: Int,
    val targetFrameCount: Int,
    val recyclerable: Boolean,
    val blinkable: Boolean,
    val minAlpha: Float,
    val maxAlpha: Float,
    val alphaIncrement: Float
)
