/*
 * Draws one tile pass to whatever target is bound: it sets the viewport to the canvas size, clears
 * to opaque blue, binds the canvas program, prepares and draws a texture, then unbinds the
 * program.
 */
package render.tile

import android.opengl.GLES30
import led.banner.gl.TextureFilter

class GlDrawer : RenderStateBase() {

    lateinit var canvas: TextureFilter

    fun drawTile(videoTexture: Int) {
        // Negative texture ids other than -99, or an uninitialized canvas, skip the whole draw.
        if ((videoTexture >= 0 || videoTexture == -99) && canvas.initialized) {

            val width = canvas.width
            val height = canvas.height
            GLES30.glViewport(0, 0, width, height)
            GLES30.glClearColor(0f, 0f, 1f, 1f)

            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)

            GLES30.glUseProgram(canvas.program)

            // glGetError returns the earliest recorded error flag, so a failure reported here may
            // come from any earlier GL call on this context.
            val useError = GLES30.glGetError()
            if (useError != GLES30.GL_NO_ERROR) {
                throw RuntimeException("after use program error\uff1a0x${useError.toString(16)}")
            }

            canvas.onPrepare()
            val drawOp = "draw before ${canvas.program}"
            val drawError = GLES30.glGetError()
            if (drawError != GLES30.GL_NO_ERROR) {
                throw RuntimeException("after $drawOp error\uff1a0x${drawError.toString(16)}")
            }

            // -99 selects the canvas's own texture; any other accepted id is drawn as given.
            val target = if (videoTexture == -99) canvas.textureId else videoTexture
            canvas.drawTexture(target)
            canvas.onDraw()
            GLES30.glUseProgram(0)
        }
    }
}
