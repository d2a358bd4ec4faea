/*
 * Suspending wrapper around a blocking Reader read.
 */
package com.garvevex.ime.container.key

import java.io.Reader

private suspend fun Reader.readChars(chars: CharArray): Int {
    // Returns the number of chars read, or -1 at end of stream.
    return read(chars)
}
