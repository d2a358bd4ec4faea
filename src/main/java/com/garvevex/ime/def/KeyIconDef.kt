/*
 * Picks the drawable for a keyboard key from its code, its current state and the night flag.
 * Shift, space, back and number icons come from a table whose drawables load once and are then
 * reused. The language icon is built on each call as a background with a tinted foreground on top,
 * and the delete icon is loaded on each call. The public getIcon is the entry point; it returns
 * null when the key hides its icon or no table entry matches.
 */
package com.garvevex.ime.def

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.arc.fast.core.extensions.resToDrawableOrNull
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.StateImeKey
import com.garvevex.ime.bean.isDel
import com.garvevex.ime.bean.isLanguage
import com.garvevex.ime.theme.ThemeManager

object KeyIconDef {

    // Keyed by the content hash of (key code, key state, night flag)
    private val icons: Map<Int, Lazy<Drawable>> by lazy {
        mapOf(
            arrayOf(KeyCodeDef.SHIFT.code, 0, 0) to R.drawable.shift_off_icon,
            arrayOf(KeyCodeDef.SHIFT.code, 1, 0) to R.drawable.shift_on_icon,
            arrayOf(KeyCodeDef.SHIFT.code, 2, 0) to R.drawable.shift_lock_icon,
            arrayOf(KeyCodeDef.SHIFT.code, 0, 1) to R.drawable.shift_off_icon,
            arrayOf(KeyCodeDef.SHIFT.code, 1, 1) to R.drawable.shift_on_icon,
            arrayOf(KeyCodeDef.SHIFT.code, 2, 1) to R.drawable.shift_lock_icon,

            arrayOf(KeyCodeDef.SPACE.code, 0, 0) to R.drawable.icon_voice_normal,
            arrayOf(KeyCodeDef.SPACE.code, 0, 1) to R.drawable.icon_voice_normal,

            arrayOf(KeyCodeDef.BACK.code, 0, 0) to R.drawable.icon_key_back,
            arrayOf(KeyCodeDef.BACK.code, 0, 1) to R.drawable.icon_key_back,

            arrayOf(KeyCodeDef.NUMBER.code, 0, 0) to R.drawable.icon_key_number,
            arrayOf(KeyCodeDef.NUMBER.code, 0, 1) to R.drawable.icon_key_number,
        ).map {
            // Arrays compare by identity, so the content hash is used as the key. It equals the
            // contentHashCode of an IntArray with the same values, which is what the private
            // getIcon computes.
            it.key.contentHashCode() to it.value
        }.toMap().mapValues {
            lazy {
                // The !! throws when an entry is first read if the resource gives null.
                ContextCompat.getDrawable(ImeSdkApplication.context, it.value)!!
            }
        }
    }

    fun getIcon(imeKey: IImeKey, isNight: Boolean): Drawable? {
        if (!imeKey.isShowIcon) return null
        // A key that is not a StateImeKey counts as state 0. State 0 matches no case in
        // getLanguageIcon, so it gets the handwriting background and the Chinese foreground.
        if (imeKey.isLanguage()) return getLanguageIcon((imeKey as? StateImeKey)?.curState ?: 0)
        // The delete icon ignores the night flag and the key state.
        if (imeKey.isDel()) return getDelIcon()
        // For example, a shift key in state 2 with isNight true looks up (SHIFT.code, 2, 1) and
        // gets shift_lock_icon. A code with no entry gets null.
        return getIcon(imeKey.code, (imeKey as? StateImeKey)?.curState ?: 0, if (isNight) 1 else 0)
    }

    /**
     * The vararg arrives as an IntArray, hashed the same way as the keys of icons.
     */
    private fun getIcon(vararg keys: Int): Drawable? {
        return icons[keys.contentHashCode()]?.value
    }

    private fun getLanguageIcon(stateId: Int): Drawable? {
        // Only the two CnEn states have their own background; every other state, handwriting ones
        // included, uses the handwriting background.
        val bgResId = when (stateId) {
            LanguageState.CnEn.CnToEn.state -> R.drawable.icon_language_cn_bg
            LanguageState.CnEn.EnToCn.state -> R.drawable.icon_language_en_bg
            else -> R.drawable.icon_language_handwrite_bg
        }
        // The resToDrawableOrNull extension is tried first; ContextCompat is the fallback when it
        // gives null.
        val bgDrawable: Drawable? = bgResId.resToDrawableOrNull ?: ContextCompat.getDrawable(ImeSdkApplication.context, bgResId)
        val fgResId = when (stateId) {
            LanguageState.CnEn.CnToEn.state -> R.drawable.icon_language_cn
            LanguageState.CnEn.EnToCn.state -> R.drawable.icon_language_en
            LanguageState.CnEnHandWrite.CnToEn.state -> R.drawable.icon_language_handwrite_cn
            LanguageState.CnEnHandWrite.EnToHandWrite.state -> R.drawable.icon_language_handwrite_en
            LanguageState.CnEnHandWrite.HandWriteToCn.state -> R.drawable.icon_language_handwrite_handwrite
            else -> R.drawable.icon_language_cn
        }
        val fgDrawable: Drawable? = fgResId.resToDrawableOrNull ?: ContextCompat.getDrawable(ImeSdkApplication.context, fgResId)
        // The tint colours are read from ThemeManager.activeTheme on each call. Only EnToCn uses
        // mainBtnColor; every other state uses keyTextColor.
        when (stateId) {
            LanguageState.CnEn.EnToCn.state -> fgDrawable?.setTint(ThemeManager.activeTheme.mainBtnColor)
            else -> fgDrawable?.setTint(ThemeManager.activeTheme.keyTextColor)
        }
        // LayerDrawable draws the array in order, so the foreground sits on top of the background.
        return LayerDrawable(arrayOf(bgDrawable, fgDrawable))
    }

    private fun getDelIcon(): Drawable? {
        return ContextCompat.getDrawable(ImeSdkApplication.context, R.drawable.del_icon)
    }

    /**
     * getDelIconNormal and getDelIconPressed return the plain and pressed delete images; getIcon
     * uses del_icon instead.
     */
    fun getDelIconNormal(): Drawable? {
        return ContextCompat.getDrawable(ImeSdkApplication.context, R.drawable.sdk_skb_key_delete_icon)
    }

    fun getDelIconPressed(): Drawable? {
        return ContextCompat.getDrawable(ImeSdkApplication.context, R.drawable.sdk_skb_key_delete_icon_pressed)
    }
}
