/*
 * Starts with the size at construction, so hasChangeOrientation is false until the screen changes.
 */
package com.garvevex.ime.container

class OrientationCheckImpl() : OrientationCheck {
    override var lastConfigSize: Pair<Int, Int> = currentSize
}
