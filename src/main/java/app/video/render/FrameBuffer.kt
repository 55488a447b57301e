package app.video.render

import android.opengl.GLES30

/**
 * A framebuffer object of width x height. Its colour texture is attached on first use by
 * TextureFilter.drawToFrameBuffer; RenderBase.release deletes both and clears allocated.
 * Must be created on the thread holding the GL context.
 */
class FrameBuffer(val width: Int, val height: Int) {

    var frameBuffer: Int = -1

    var texture: Int = -1

    var allocated = false

    init {
        val ids = IntArray(1)
        GLES30.glGenFramebuffers(1, ids, 0)
        frameBuffer = ids[0]
        allocated = true
    }
}
