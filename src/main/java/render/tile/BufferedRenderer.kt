/*
 * Renders the canvas's own texture into the shared frame buffer each frame, ignoring the incoming
 * video texture id and passing -99 in its place.
 */
package render.tile

import led.banner.gl.TextureFilter

/**
 * OpenGl render base on Texture
 */
class BufferedRenderer : RenderBase<TextureFilter>() {

    override fun allocateCanvas(width: Int, height: Int) {
        canvas = TextureFilter().also {
            it.width = width
            it.height = height
        }
    }

    override fun drawFrame(videoTexture: Int): Int {
        if (released) return -1
        canvas.drawToFrameBuffer(buffer, -99)
        return buffer.texture
    }
}
