package com.garvevex.ime.bean

import android.graphics.drawable.Drawable
import com.garvevex.ime.def.KeyIconDef
import com.garvevex.ime.theme.ThemeManager

/**
 * A plain key: by default the name is the label and the code is the label's char code.
 * Keys are shared definition instances, so they compare by identity.
 */
class ImeKey(
    private val label: Char,
    private val name: String = label.toString(),
    private val keyCode: Int = label.code,
    private val isShowIcon: Boolean = true,
    val preview: Boolean = true
) : IImeKey {

    override fun getLabel(): Char = label

    override fun getName(): String = name

    override fun getCode(): Int = keyCode

    override fun getIcon(): Drawable? = KeyIconDef.getIcon(this, ThemeManager.isDarkMode())

    override fun isShowIcon(): Boolean = isShowIcon

    override fun toString(): String = "ImeKey($name, $keyCode)"
}
