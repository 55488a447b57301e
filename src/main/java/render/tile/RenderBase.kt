/*
 * Holds the filter canvas and the frame buffer that subclasses draw into, and frees both on
 * release. setSize must run before drawFrame, because it creates the buffer and lets the subclass
 * allocate a canvas of the same size.
 */
package render.tile

import android.opengl.GLES30
import app.video.render.FrameBuffer
import led.banner.gl.TextureFilter

/**
 * OpenGl render base on Texture
 */
abstract class RenderBase<K : TextureFilter> : RenderStateBase() {

    lateinit var canvas: K

    lateinit var buffer: FrameBuffer

    abstract fun drawFrame(videoTexture: Int): Int

    abstract fun allocateCanvas(width: Int, height: Int)

    open fun release() {
        released = true
        // Deleted ids are set to -1 and allocated is cleared, so a second release deletes nothing.
        if (this::buffer.isInitialized && buffer.allocated) {
            if (buffer.frameBuffer >= 0) {
                GLES30.glDeleteFramebuffers(1, intArrayOf(buffer.frameBuffer), 0)
                buffer.frameBuffer = -1
            }
            if (buffer.texture >= 0) {
                GLES30.glDeleteTextures(1, intArrayOf(buffer.texture), 0)
                buffer.texture = -1
            }
            buffer.allocated = false
        }
        if (this::canvas.isInitialized) {
            canvas.release()
        }
    }

    open fun setSize(width: Int, height: Int) {
        buffer = FrameBuffer(width, height)
        allocateCanvas(width, height)
    }

}
