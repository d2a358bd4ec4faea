/*
 * Declares the contract for containers that redraw themselves on a theme change.
 */
package com.garvevex.ime.container.ai

interface BaseLkContainer {

    /**
     * 当主题发生变化时，刷新界面
     */
    fun updateTheme()
}
