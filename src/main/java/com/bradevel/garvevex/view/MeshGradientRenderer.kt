/*
 * Renders an animated full-screen gradient through one OpenGL ES 2.0 program. Setters on any
 * thread store plain values, and each frame the GL thread copies them into shader uniforms.
 * onSurfaceCreated builds the program and looks up its handles. onSurfaceChanged sizes the
 * viewport. onDrawFrame advances the phase, uploads the uniforms and draws a two-triangle strip
 * across the whole viewport. The fragment shader blends the colour points and applies contrast and
 * brightness.
 */
package com.bradevel.garvevex.view

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the animated mesh gradient of [RNMeshGradient]: up to [MAX_COLORS] colour points drift
 * over the view, each pixel blends them by inverse squared distance, and the sampling position is
 * waved by [setFrequency]/[setAmplitude]. [setBrightness] scales the result and [setContrast]
 * spreads it around mid grey. Setters may be called from any thread; the GL thread reads the
 * latest values on the next frame. With no colours set the view is cleared to transparent.
 */
class MeshGradientRenderer : GLSurfaceView.Renderer {

    /**
     * Always replaced with a new array and never changed in place. onDrawFrame reads it once into
     * a local, so one frame never sees part of an old list and part of a new one.
     */
    @Volatile
    private var colors: FloatArray = FloatArray(0)
    @Volatile
    private var speed = 1f
    @Volatile
    private var brightness = 1f
    @Volatile
    private var contrast = 1f
    @Volatile
    private var frequency = 3f
    @Volatile
    private var amplitude = 0.08f

    /**
     * The handles are valid only for the current GL context. onSurfaceCreated fills them again
     * each time the surface and its context are created. A program of 0 means the shaders failed
     * to build.
     */
    private var program = 0
    private var positionHandle = 0
    private var timeHandle = 0
    private var colorsHandle = 0
    private var countHandle = 0
    private var brightnessHandle = 0
    private var contrastHandle = 0
    private var frequencyHandle = 0
    private var amplitudeHandle = 0

    /** Animation phase; advanced by elapsed time times speed so a speed change does not jump. */
    private var phase = 0f
    /**
     * Reset in onSurfaceCreated, so the first frame after a new surface does not add the time the
     * surface was away.
     */
    private var lastFrameMs = 0L

    /**
     * A direct buffer in native byte order, because GL reads the vertices from native memory.
     * QUAD.size * 4 bytes holds 8 floats of 4 bytes each.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply { put(QUAD); position(0) }

    /** Colours beyond [MAX_COLORS] are ignored; alpha is ignored. */
    fun setColors(colors: IntArray) {
        // The cap matches the shader's uColors[8] array. Longer lists are cut at 8.
        val count = minOf(colors.size, MAX_COLORS)
        val rgb = FloatArray(count * 3)
        for (i in 0 until count) {
            // Channels become 0..1 floats. For example, 0xFF336699 becomes 0.2, 0.4, 0.6.
            rgb[i * 3] = Color.red(colors[i]) / 255f
            rgb[i * 3 + 1] = Color.green(colors[i]) / 255f
            rgb[i * 3 + 2] = Color.blue(colors[i]) / 255f
        }
        this.colors = rgb
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    fun setBrightness(brightness: Float) {
        this.brightness = brightness
    }

    fun setContrast(contrast: Float) {
        this.contrast = contrast
    }

    fun setFrequency(frequency: Float) {
        this.frequency = frequency
    }

    fun setAmplitude(amplitude: Float) {
        this.amplitude = amplitude
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = linkProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        timeHandle = GLES20.glGetUniformLocation(program, "uTime")
        colorsHandle = GLES20.glGetUniformLocation(program, "uColors")
        countHandle = GLES20.glGetUniformLocation(program, "uCount")
        brightnessHandle = GLES20.glGetUniformLocation(program, "uBrightness")
        contrastHandle = GLES20.glGetUniformLocation(program, "uContrast")
        frequencyHandle = GLES20.glGetUniformLocation(program, "uFrequency")
        amplitudeHandle = GLES20.glGetUniformLocation(program, "uAmplitude")
        lastFrameMs = SystemClock.uptimeMillis()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val now = SystemClock.uptimeMillis()
        // A 16 ms frame at speed 1 adds 0.016 * 1 * 0.05 = 0.0008 to the phase.
        phase += (now - lastFrameMs) / 1000f * speed * PHASE_PER_SPEED
        lastFrameMs = now

        // The clear runs before the early return, so a failed program also leaves the view
        // transparent.
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        val rgb = colors
        if (rgb.isEmpty() || program == 0) return

        GLES20.glUseProgram(program)
        GLES20.glUniform1f(timeHandle, phase)
        // Three floats make one vec3, so 3 colours give 9 floats and a count of 3. uCount stops
        // the shader loop at that count.
        GLES20.glUniform3fv(colorsHandle, rgb.size / 3, rgb, 0)
        GLES20.glUniform1i(countHandle, rgb.size / 3)
        GLES20.glUniform1f(brightnessHandle, brightness)
        GLES20.glUniform1f(contrastHandle, contrast)
        GLES20.glUniform1f(frequencyHandle, frequency)
        GLES20.glUniform1f(amplitudeHandle, amplitude)

        // glVertexAttribPointer reads from the buffer's current position, so it is rewound to the
        // first vertex.
        quad.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, quad)
        // Four vertices in strip order form two triangles that cover clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionHandle)
    }

    /**
     * Returns 0 if either shader fails to compile or the link fails. The shaders are deleted after
     * linking, and the linked program stays usable.
     */
    private fun linkProgram(vertexSource: String, fragmentSource: String): Int {
        val vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (vertex == 0 || fragment == 0) return 0
        val id = GLES20.glCreateProgram()
        GLES20.glAttachShader(id, vertex)
        GLES20.glAttachShader(id, fragment)
        GLES20.glLinkProgram(id)
        val status = IntArray(1)
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0)
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        if (status[0] == 0) {
            GLES20.glDeleteProgram(id)
            return 0
        }
        return id
    }

    /**
     * Returns the shader id, or 0 after deleting a shader that failed to compile.
     */
    private fun compileShader(type: Int, source: String): Int {
        val id = GLES20.glCreateShader(type)
        GLES20.glShaderSource(id, source)
        GLES20.glCompileShader(id)
        val status = IntArray(1)
        GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            GLES20.glDeleteShader(id)
            return 0
        }
        return id
    }

    companion object {
        /**
         * Must stay equal to the 8 in the fragment shader's uColors array and its loop bound.
         */
        const val MAX_COLORS = 8

        /** Phase units per second at speed 1; speed 10 gives half a unit per second. */
        private const val PHASE_PER_SPEED = 0.05f

        /**
         * The corners run (-1,-1), (1,-1), (-1,1), (1,1), the order a triangle strip needs for a
         * full quad.
         */
        private val QUAD = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

        /**
         * Maps clip coordinates to 0..1 texture space: x = -1 gives 0, and x = 1 gives 1.
         */
        private const val VERTEX_SHADER = """
attribute vec2 aPosition;
varying vec2 vUv;
void main() {
    vUv = aPosition * 0.5 + 0.5;
    gl_Position = vec4(aPosition, 0.0, 1.0);
}
"""

        /**
         * Each point orbits within 0.1..0.9 and has weight 1 / (d² + 0.02). A pixel on a point
         * gets weight 50, and one 0.5 away gets about 3.7. With contrast 2, a channel of 0.75
         * becomes (0.25 * 2) + 0.5 = 1.0, and brightness then scales it before the clamp. Output
         * alpha is always 1.
         */
        private const val FRAGMENT_SHADER = """
precision mediump float;
varying vec2 vUv;
uniform float uTime;
uniform vec3 uColors[8];
uniform int uCount;
uniform float uBrightness;
uniform float uContrast;
uniform float uFrequency;
uniform float uAmplitude;
void main() {
    vec2 uv = vUv;
    uv.x += uAmplitude * sin(uv.y * uFrequency + uTime);
    uv.y += uAmplitude * cos(uv.x * uFrequency * 1.3 + uTime * 0.8);
    vec3 sum = vec3(0.0);
    float weights = 0.0;
    for (int i = 0; i < 8; i++) {
        if (i >= uCount) break;
        float fi = float(i);
        vec2 p = vec2(0.5 + 0.4 * sin(uTime * (0.5 + 0.1 * fi) + fi * 2.1),
                      0.5 + 0.4 * cos(uTime * (0.4 + 0.13 * fi) + fi * 1.7));
        float d = distance(uv, p);
        float w = 1.0 / (d * d + 0.02);
        sum += uColors[i] * w;
        weights += w;
    }
    vec3 c = sum / max(weights, 0.0001);
    c = (c - 0.5) * uContrast + 0.5;
    c *= uBrightness;
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);
}
"""
    }
}
