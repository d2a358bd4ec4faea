/*
 * A GL surface view that runs a MeshGradientRenderer on an OpenGL ES 2 context and redraws every
 * frame. Each setter passes its value straight to the renderer, which GLSurfaceView calls on its
 * own GL thread rather than the caller's.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

class RNMeshGradient @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs) {

    private val renderer: MeshGradientRenderer

    init {
        // Must come before setRenderer, which is the order GLSurfaceView requires for the client
        // version to take effect.
        setEGLContextClientVersion(2)
        renderer = MeshGradientRenderer()
        setRenderer(renderer)
        // The render mode may only be set once a renderer exists, so this stays after setRenderer.
        renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    }

    fun setColors(colors: IntArray) {
        renderer.setColors(colors)
    }

    fun setSpeed(speed: Float) {
        renderer.setSpeed(speed)
    }

    fun setBrightness(brightness: Float) {
        renderer.setBrightness(brightness)
    }

    fun setContrast(contrast: Float) {
        renderer.setContrast(contrast)
    }

    fun setFrequency(frequency: Float) {
        renderer.setFrequency(frequency)
    }

    fun setAmplitude(amplitude: Float) {
        renderer.setAmplitude(amplitude)
    }
}
