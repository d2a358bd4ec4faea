package com.garvevex.ime.container.handwrite

/**
 * One sampled point of a pen stroke: position and the stroke width there.
 */
class ControllerPoint(
    var x: Double = 0.0,
    var y: Double = 0.0,
    var width: Double = 0.0
) {
    /** 0-255, for pens that fade the stroke. */
    var alpha: Int = 255

    fun set(x: Double, y: Double, width: Double) {
        this.x = x
        this.y = y
        this.width = width
    }

    fun set(point: ControllerPoint) {
        set(point.x, point.y, point.width)
        alpha = point.alpha
    }

    /** Point halfway to [other]. */
    fun midPoint(other: ControllerPoint): ControllerPoint =
        ControllerPoint((x + other.x) / 2, (y + other.y) / 2, (width + other.width) / 2)

    override fun toString(): String = "ControllerPoint(x=$x, y=$y, width=$width)"
}
