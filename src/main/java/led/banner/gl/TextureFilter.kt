/*
 * Wraps one GLSL program and a shared textured quad for drawing a texture into a framebuffer.
 * Construction compiles and links the shaders, looks up the uniform locations, and records an
 * interleaved vertex buffer and an index buffer in a vertex array object, so a GL context must be
 * current on the calling thread. drawToFrameBuffer is the entry point: it binds the target
 * framebuffer and repairs it if needed, uses the program, then calls the onPrepare, drawTexture
 * and onDraw hooks in that order. Subclasses change the shader, textureTarget or mvpMatrix;
 * release frees the GL objects.
 */
package led.banner.gl

import android.graphics.Bitmap
import android.opengl.GLES30
import android.opengl.GLUtils
import android.opengl.Matrix
import android.text.TextUtils
import android.util.Log

import java.nio.ByteBuffer
import java.nio.ByteOrder

import app.video.render.FrameBuffer
import unnamed.GlUtils

/**
 * Throws if the GL error flag is set after [op].
 */
private fun throwOnGlError(op: String) {
    // glGetError returns and clears one recorded flag, so one check reports at most one pending
    // error, printed in hex.
    val error = GLES30.glGetError()
    if (error != GLES30.GL_NO_ERROR) {
        throw RuntimeException("after $op error：0x${error.toString(16)}")
    }
}

open class TextureFilter(
    private val vertexShader: String = "#version 310 es\n" +
            "precision mediump float;\n" +
            "layout (location=0) in vec4 aPosition;\n" +
            "layout (location=1) in vec4 aTextCoord;\n" +
            "uniform mat4 mvpMatrix;\n" +
            "uniform mat4 transformMatrix;\n" +
            "out vec2 textcoord;\n" +
            "void main() {\n" +
            "gl_Position  = mvpMatrix*aPosition;\n" +
            "textcoord = (transformMatrix*aTextCoord).xy;\n" +
            "}\n",
    private val fragmentShader: String = "#version 310 es\n" +
            "precision mediump float;\n" +
            "out vec4 FragColor;\n" +
            "in vec2 textcoord;\n" +
            "uniform sampler2D inputTexture;\n" +
            "void main() {\n" +
            "FragColor = texture(inputTexture,textcoord);\n" +
            "}\n"
) {

    /**
     * Not read by this class; ScrollFilter uses them for its viewport and scroll scale.
     */
    var width: Int = 0
    var height: Int = 0

    /**
     * Size of the last uploaded bitmap, compared in uploadBitmap to decide whether the texture
     * must be reallocated.
     */
    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0

    /**
     * Stay -1 until the program is linked; GL ignores glUniform calls at location -1.
     */
    private var inputTextureLocation = -1
    private var mvpMatrixLocation = -1
    private var transformMatrixLocation = -1

    private val coordinatesPerVertex = 2

    /**
     * Target used by drawTexture and uploadBitmap to bind and create textureId; subclasses may
     * change it.
     */
    protected var textureTarget = GLES30.GL_TEXTURE_2D
    /**
     * -1 means no texture yet; uploadBitmap creates it and release deletes it.
     */
    var textureId: Int = -1

    /**
     * Applied to vertex positions in the vertex shader; identity unless a subclass swaps in
     * another array.
     */
    protected var mvpMatrix = FloatArray(16)
    /**
     * Applied to texture coordinates; identity by default, so coordinates pass through unchanged.
     */
    var transformMatrix = FloatArray(16)

    private var vertexBuffer: Int = -1
    private var vertexArray: Int = -1
    private var elementBuffer: Int = -1

    var program = 0
    /**
     * Match the location 0 and 1 qualifiers of the default vertex shader.
     */
    private var positionLocation = 0
    private var textCoordLocation = 1

    var initialized: Boolean = false

    init {
        // With either shader empty or null, no program is built and initialized is false, but the
        // vertex array and buffers below are still created.
        initialized = if (TextUtils.isEmpty(vertexShader) || TextUtils.isEmpty(fragmentShader)) {
            program = -1
            textCoordLocation = -1
            inputTextureLocation = -1
            false
        } else {
            val vShader = GlUtils.compileShader(GLES30.GL_VERTEX_SHADER, vertexShader)
            if (vShader == 0) {
                throw RuntimeException("create v_shader failed")
            }
            val fShader = GlUtils.compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentShader)
            if (fShader == 0) {
                throw RuntimeException("create f_shader failed")
            }
            val linkedProgram = if (fShader == 0) {
                //gen failed
                0
            } else {
                val program = GLES30.glCreateProgram()
                GlUtils.checkGlError("glCreateProgram")
                if (program == 0) {//can't gen program object
                    throw RuntimeException("creat program failed")
                }

                //bind shaders to program
                GLES30.glAttachShader(program, vShader)
                GlUtils.checkGlError("glAttachShader")
                GLES30.glAttachShader(program, fShader)
                GlUtils.checkGlError("glAttachShader")
                GLES30.glLinkProgram(program)
                val linkStatus = IntArray(1)
                GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, linkStatus, 0)
                // A failed link is turned into an exception carrying the program info log.
                if (linkStatus[0] != GLES30.GL_TRUE) {
                    throw RuntimeException("can't link program：${GLES30.glGetProgramInfoLog(program)}")
                }
                //delete shader objects
                GLES30.glDetachShader(program, vShader)
                GLES30.glDetachShader(program, fShader)

                GLES30.glDeleteShader(vShader)
                GLES30.glDeleteShader(fShader)
                program
            }
            this.program = linkedProgram

            positionLocation = 0
            textCoordLocation = 1
            inputTextureLocation =
                GLES30.glGetUniformLocation(linkedProgram, "inputTexture")
            mvpMatrixLocation = GLES30.glGetUniformLocation(this.program, "mvpMatrix")
            transformMatrixLocation = GLES30.glGetUniformLocation(
                this.program,
                "transformMatrix"
            )
            true
        }

        // Runs after either branch above. The VAO is bound first so the element buffer and
        // attribute pointers set below are recorded in it.
        val vertexArrays = intArrayOf(vertexArray)
        GLES30.glGenVertexArrays(1, vertexArrays, 0)
        vertexArray = vertexArrays[0]
        throwOnGlError("gen vao $vertexArray")
        GLES30.glBindVertexArray(vertexArray)
        throwOnGlError("bind vao $vertexArray")

        val vboIds = intArrayOf(vertexBuffer, elementBuffer)
        GLES30.glGenBuffers(2, vboIds, 0)
        vertexBuffer = vboIds[0]
        elementBuffer = vboIds[1]

        //source coordinates

        val vertices = GlUtils.vertexData
        // Direct buffer in native byte order, as GL reads it; its size is the float count times 4
        // bytes.
        val vertexFloats = ByteBuffer.allocateDirect(vertices.size * java.lang.Float.SIZE / 8)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertices)
        // Rewinds so glBufferData reads from the first float.
        vertexFloats.position(0)

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, this.vertexBuffer)
        GLES30.glBufferData(
            GLES30.GL_ARRAY_BUFFER,
            vertexFloats.capacity() * java.lang.Float.SIZE / 8,
            vertexFloats,
            GLES30.GL_STATIC_DRAW
        )
        throwOnGlError("bind buffer")

        //indices
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, elementBuffer)
        // Two triangles sharing the 1-2 edge cover the quad: (0,1,2) and (3,2,1).
        val indices = intArrayOf(0, 1, 2, 3, 2, 1)
        val indexBuffer = ByteBuffer.allocateDirect(indices.size * Int.SIZE_BYTES)
            .order(ByteOrder.nativeOrder()).asIntBuffer().put(indices)
        indexBuffer.position(0)

        GLES30.glBufferData(
            GLES30.GL_ELEMENT_ARRAY_BUFFER,
            indexBuffer.capacity() * Integer.SIZE / 8,
            indexBuffer,
            GLES30.GL_STATIC_DRAW
        )
        throwOnGlError("bind element")

        //define geometry
        GLES30.glEnableVertexAttribArray(positionLocation)
        // Vertices are interleaved as two position floats then two texture floats: the stride is
        // 2*2*4 = 16 bytes, position at byte 0 and texture coordinate at byte 8.
        GLES30.glVertexAttribPointer(
            positionLocation, coordinatesPerVertex,
            GLES30.GL_FLOAT, false, 2 * coordinatesPerVertex * java.lang.Float.SIZE / 8, 0
        )

        //source texture coordinates
        GLES30.glEnableVertexAttribArray(textCoordLocation)
        GLES30.glVertexAttribPointer(
            textCoordLocation,
            coordinatesPerVertex,
            GLES30.GL_FLOAT,
            false,
            2 * coordinatesPerVertex * java.lang.Float.SIZE / 8,
            coordinatesPerVertex * java.lang.Float.SIZE / 8
        )
        // Unbinding the array buffer is allowed because each attribute pointer already holds it;
        // the element buffer stays bound inside the VAO, which is unbound next.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0)
        GLES30.glBindVertexArray(0)

        // Both matrices start as identity, so a plain filter draws the quad as stored.
        Matrix.setIdentityM(transformMatrix, 0)
        Matrix.setIdentityM(mvpMatrix, 0)
    }

    /**
     * Deletes the texture only if one was created; any exception thrown while deleting is logged
     * and not rethrown.
     */
    fun release() {
        try {
            if (textureId != -1) {
                GLES30.glDeleteTextures(1, intArrayOf(textureId), 0)
            }
            GLES30.glDeleteBuffers(
                2,
                intArrayOf(vertexBuffer, elementBuffer),
                0
            )
            GLES30.glDeleteVertexArrays(1, intArrayOf(vertexArray), 0)
            GLES30.glDeleteProgram(program)
        } catch (e: Exception) {
            Log.e("LedBanner", "destroy canvas exception ${e.message}")
        }
    }

    /**
     * Hook called after glUseProgram and before drawTexture, so uniforms set here go to this
     * program.
     */
    open fun onPrepare() {

    }

    /**
     * Needs this program in use, since the glUniform calls write to the current program. Binds the
     * texture to unit 0 and points the sampler there, then draws the 6 indices as two triangles
     * and unbinds the VAO and texture.
     */
    open fun drawTexture(texture: Int) {
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        throwOnGlError("activtive texture")
        GLES30.glBindTexture(textureTarget, texture)
        throwOnGlError("bind texture $texture")
        GLES30.glUniform1i(inputTextureLocation, 0)
        GLES30.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0)
        GLES30.glUniformMatrix4fv(transformMatrixLocation, 1, false, transformMatrix, 0)

        throwOnGlError("before bind vertex")
        GLES30.glBindVertexArray(vertexArray)
        throwOnGlError("bind vertex array $vertexArray $mvpMatrixLocation $transformMatrixLocation")
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, 6, GLES30.GL_UNSIGNED_INT, 0)
        throwOnGlError("draw")
        GLES30.glBindVertexArray(0)
        GLES30.glBindTexture(textureTarget, 0)
        throwOnGlError("unbind")
    }

    /**
     * Hook called after drawTexture while the framebuffer and program are still bound.
     */
    open fun onDraw() {

    }

    fun uploadBitmap(bitmap: Bitmap) {
        // Storage is reallocated only when no texture exists or the bitmap size changed; the old
        // texture is deleted first. Otherwise texSubImage2D overwrites it in place, which needs
        // matching dimensions.
        if (textureId == -1
            || bitmapHeight != bitmap.height
            || bitmapWidth != bitmap.width
        ) {
            if (textureId != -1) {
                GLES30.glDeleteTextures(1, intArrayOf(textureId), 0)
            }
            bitmapWidth = bitmap.width
            bitmapHeight = bitmap.height
            textureId = GlUtils.createTexture(textureTarget, bitmapWidth, bitmapHeight)
        }
        // Binding is needed on both paths, because texSubImage2D writes into the texture bound to
        // textureTarget. Example: two 100x50 bitmaps reuse one texture; a 200x50 one then replaces
        // it.
        GLES30.glBindTexture(textureTarget, textureId)
        GLUtils.texSubImage2D(textureTarget, 0, 0, 0, bitmap)
    }

    fun drawToFrameBuffer(outFrame: FrameBuffer, inputTexture: Int) {
        val framebuffer = outFrame.frameBuffer
        // Framebuffer id 0 is the default framebuffer, so ids of 0 or below are rejected.
        if (framebuffer <= 0) {
            throw IllegalArgumentException("FrameBuffer < 0")
        }
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer)
        // An incomplete framebuffer gets a new color texture of outFrame's size: the old texture
        // is deleted, and a new one is attached at color attachment 0 and given empty RGBA
        // storage.
        if (GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER) != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            val texture = outFrame.texture
            if (texture > 0) {
                GLES30.glDeleteTextures(1, intArrayOf(texture), 0)
            }
            outFrame.texture = GlUtils.createTexture(
                GLES30.GL_TEXTURE_2D,
                outFrame.width, outFrame.height
            )
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, outFrame.texture)
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, outFrame.frameBuffer)
            GLES30.glFramebufferTexture2D(
                GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_TEXTURE_2D, outFrame.texture, 0
            )
            GLES30.glTexImage2D(
                GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, outFrame.width, outFrame.height, 0,
                GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null
            )
        }
        GLES30.glViewport(0, 0, outFrame.width, outFrame.height)
        // Opaque green shows wherever the draws below do not cover.
        GLES30.glClearColor(0f, 1.0f, 0f, 1.0f)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
        GLES30.glUseProgram(program)
        throwOnGlError("use program $program")
        onPrepare()
        throwOnGlError("draw before $program")
        // -99 selects the filter's own textureId, such as one filled by uploadBitmap; any other
        // value is drawn as given.
        drawTexture(if (inputTexture == -99) textureId else inputTexture)
        onDraw()
        // Restores the default framebuffer and no program, so later GL calls do not draw into
        // outFrame.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glUseProgram(0)
    }
}
