/*
 * Draws the incoming video texture id through an external OES filter into the shared frame buffer,
 * and returns that buffer's texture, or -1 once released.
 */
package render.tile

import led.banner.gl.ExternalOesFilter

/**
 * plain render width external oes texture(surface video) input
 */
class PlainRenderer : RenderBase<ExternalOesFilter>() {

    override fun allocateCanvas(width: Int, height: Int) {
        canvas = ExternalOesFilter().also {
            it.width = width
            it.height = height
        }
    }

    override fun drawFrame(videoTexture: Int): Int {
        if (released) return -1
        canvas.drawToFrameBuffer(buffer, videoTexture)
        return buffer.texture
    }
}
