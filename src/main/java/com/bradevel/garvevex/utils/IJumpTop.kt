package com.bradevel.garvevex.utils

/**
 * A page that can scroll back to its top (and refresh) when its tab is tapped again.
 */
interface IJumpTop {
    fun jumpToTop()
}
