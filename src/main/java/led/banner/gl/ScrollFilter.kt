/*
 * Draws the filter's own texture as a second, alpha-blended pass that slides vertically by a
 * per-frame offset. drawToFrameBuffer first calls onPrepare, which resets the alpha uniform to 1
 * for the base draw. It then calls onDraw, which advances scrollOffset, builds a flipped and
 * translated matrix, and swaps it in as mvpMatrix for one drawTexture call. width and height must
 * be set before drawing, since they size the viewport and scale the offset.
 */
package led.banner.gl

import android.opengl.GLES30
import android.opengl.Matrix

class ScrollFilter : TextureFilter(
    fragmentShader = "#version 310 es\n" +
            "precision mediump float;\n" +
            "out vec4 FragColor;\n" +
            "in vec2 textcoord;\n" +
            "uniform sampler2D inputTexture;\n" +
            "uniform float alpha;\n" +
            "void main() {\n" +
            "vec4 sourceColor = texture(inputTexture,textcoord);\n" +
            "FragColor = vec4(sourceColor.rgb,min(alpha,sourceColor.w));\n" +
            "}\n"
) {
    /**
     * Vertical flip followed by a shift of 2 clip units; onDraw rebuilds it each frame.
     */
    private val scrollMatrix = FloatArray(16)
    var alpha = 1.0f
    /**
     * Looked up lazily in onPrepare, once a program is in use.
     */
    private var alphaLocation = -1
    var scrollOffset: Int = 0

    var scrolling = true

    var scrollSpeed = 0

    var looping = false

    init {
        Matrix.setIdentityM(scrollMatrix, 0)
        Matrix.scaleM(scrollMatrix, 0, 1f, -1f, 1f)
        Matrix.translateM(scrollMatrix, 0, 0f, 2f, 0.0f)
    }

    override fun onDraw() {
        GLES30.glViewport(0, 0, width, height)
        GLES30.glEnable(GLES30.GL_BLEND)
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA)
        // Keeps the array reference so the base matrix can be restored after the swap below;
        // mvpMatrix is reassigned, never written into.
        val originMvpMatrix = mvpMatrix

        GLES30.glUniform1f(alphaLocation, alpha)

        // With no speed the texture is only flipped, with no shift.
        if (scrollSpeed == 0) {
            Matrix.setIdentityM(scrollMatrix, 0)
            Matrix.scaleM(scrollMatrix, 0, 1f, -1f, 1f)
        } else {
            // With height 100 and scrollSpeed 5 the offset reaches 100 after 20 frames, and the
            // translation 2 - offset*2/height goes from 2 down to 0.
            scrollOffset += scrollSpeed
            if (scrolling) {
                if (scrollOffset >= height) {
                    scrollOffset = this.height
                }
            } else {
                // Past height, a looping scroll keeps advancing until it is clamped at 2*height
                // (translation -2); otherwise it stays pinned at height (translation 0).
                if (looping) {
                    if (scrollOffset >= 2 * height) {
                        scrollOffset = 2 * height
                    }
                } else {
                    scrollOffset = this.height
                }
            }
            // Recomputed every frame from the clamped offset, and it picks the branch taken on the
            // next frame.
            scrolling = this.scrollOffset < height
            Matrix.setIdentityM(scrollMatrix, 0)
            Matrix.scaleM(scrollMatrix, 0, 1f, -1f, 1f)
            Matrix.translateM(
                scrollMatrix, 0, 0.0f,
                2f - this.scrollOffset * 2f / this.height, 0.0f
            )
        }
        mvpMatrix = this.scrollMatrix
        drawTexture(textureId)
        mvpMatrix = originMvpMatrix
        GLES30.glDisable(GLES30.GL_BLEND)
    }

    override fun onPrepare() {
        // Cached after the first lookup; -1 means not yet looked up.
        if (alphaLocation == -1) {
            alphaLocation = GLES30.glGetUniformLocation(program, "alpha")
        }
        // The base draw in drawToFrameBuffer runs at full alpha; onDraw sets the field's value
        // afterwards.
        GLES30.glUniform1f(alphaLocation, 1.0f)
    }
}
