package unnamed

import android.opengl.GLES30
import android.util.Log

/**
 * GL helpers shared by the filters: shader compiling, error checks, the quad and texture storage.
 * Every call needs a current GL context on the calling thread.
 */
object GlUtils {

    /**
     * The full-screen quad: four vertices of x, y, s, t, in the order the filters' indices
     * (0, 1, 2, 3, 2, 1) expect: bottom-left, bottom-right, top-left, top-right.
     */
    val vertexData = floatArrayOf(
        -1f, -1f, 0f, 0f,
        1f, -1f, 1f, 0f,
        -1f, 1f, 0f, 1f,
        1f, 1f, 1f, 1f
    )

    /**
     * Returns the shader id, or 0 when it does not compile (the log says why).
     */
    fun compileShader(type: Int, source: String): Int {
        val shader = GLES30.glCreateShader(type)
        checkGlError("glCreateShader type=$type")
        GLES30.glShaderSource(shader, source)
        GLES30.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            Log.e("LedBanner", "could not compile shader $type: ${GLES30.glGetShaderInfoLog(shader)}")
            GLES30.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    /**
     * Throws if the GL error flag is set after [op].
     */
    fun checkGlError(op: String) {
        val error = GLES30.glGetError()
        if (error != GLES30.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x${error.toString(16)}")
        }
    }

    /**
     * Creates a texture with linear filtering and clamped edges. A 2D texture gets RGBA storage of
     * width x height, so texSubImage2D can fill it; an external OES texture takes no storage.
     */
    fun createTexture(target: Int, width: Int, height: Int): Int {
        val ids = IntArray(1)
        GLES30.glGenTextures(1, ids, 0)
        GLES30.glBindTexture(target, ids[0])
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE)
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE)
        if (target == GLES30.GL_TEXTURE_2D) {
            GLES30.glTexImage2D(
                target, 0, GLES30.GL_RGBA, width, height, 0,
                GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null
            )
        }
        GLES30.glBindTexture(target, 0)
        checkGlError("createTexture")
        return ids[0]
    }
}
