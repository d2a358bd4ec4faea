/*
 * Wraps several ImeKey variants keyed by an integer state. Label, name, code and icon-visibility
 * queries are forwarded to whichever variant curState selects, and changeState switches the
 * variant.
 */
package com.garvevex.ime.bean

import android.graphics.drawable.Drawable
import com.garvevex.ime.def.KeyIconDef
import com.garvevex.ime.theme.ThemeManager

data class StateImeKey(

    // 状态：ImeKey
    val states: Map<Int, ImeKey>,

    // 当前状态
    var curState: Int = 0

) : IImeKey {

    fun changeState(state: Int) {
        if (state != curState) {
            curState = state
        }
    }

    fun getImeKey(): ImeKey {
        // Throws if curState has no entry in states, so every state passed to changeState must be
        // a key of the map.
        return states[curState]!!
    }

    override fun getLabel(): Char {
        return getImeKey().label
    }

    override fun getName(): String {
        return getImeKey().name
    }

    override fun getCode(): Int {
        return getImeKey().code
    }

    override fun getIcon(): Drawable? {
        return KeyIconDef.getIcon(this, ThemeManager.isDarkMode())
    }

    override fun isShowIcon(): Boolean {
        return getImeKey().isShowIcon
    }

}
