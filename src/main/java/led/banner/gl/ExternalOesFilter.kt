/*
 * Draws an external OES texture unchanged, using the base class quad with a fragment shader that
 * samples through samplerExternalOES.
 */
package led.banner.gl

import android.opengl.GLES11Ext

class ExternalOesFilter : TextureFilter(
    fragmentShader = "#version 310 es\n" +
            "#extension GL_OES_EGL_image_external_essl3 : require\n" +
            "precision mediump float;\n" +
            "out vec4 FragColor;\n" +
            "in vec2 textcoord;\n" +
            "uniform samplerExternalOES  inputTexture;\n" +
            "void main() {\n" +
            "  FragColor = texture(inputTexture,textcoord);\n" +
            "}\n"
) {
    init {
        // Runs after the base init, so only the later binds in drawTexture and uploadBitmap use
        // this target.
        textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
    }
}
