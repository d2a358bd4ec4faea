/*
 * Shows clipboard text in a bar and passes it on through callbacks. setup stores the raw text and
 * redraws the label. A tap on the reply button sends the text to onReplyClick, and a tap on the
 * icon or label sends it to onInsertClick. Taps do nothing while no text is stored, and the close
 * icon fires onCloseClick. Colours come from onThemeChange, which init runs last.
 */
package com.garvevex.ime.container.bar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.databinding.ImeClipBarBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.utils.VibrateHelper

/*
 * 剪贴板提示条
 *
 * */

class ClipboardBarContainer(override val context: Context) : BaseContainer<ImeClipBarBinding>() {

    var onReplyClick: ((String) -> Unit)? = null
    var onInsertClick: ((String)->Unit)? = null
    var onCloseClick: (() -> Unit)? = null
    /**
     * Raw clipboard text, never normalised; while it is empty, reply and insert taps are ignored.
     */
    private var clipText = ""

    override val layoutId: Int
        get() = R.layout.ime_clip_bar

    override fun init() {
        mBinding.btnClipReply.clickDelay {
            if (clipText.isEmpty()) return@clickDelay
            VibrateHelper.vibrate()
            onReplyClick?.invoke(clipText)
        }
        // The icon and the label share one insert path, so both follow the same empty-text check.
        mBinding.ivClip.clickDelay {
            insertToInput()
        }
        mBinding.tvClip.clickDelay {
            insertToInput()
        }
        mBinding.ivClipClose.clickDelay {
            VibrateHelper.vibrate()
            onCloseClick?.invoke()
        }
        renderText()
        onThemeChange()
    }

    private fun insertToInput(){
        if (clipText.isEmpty()) return
        VibrateHelper.vibrate()
        onInsertClick?.invoke(clipText)
    }

    fun setup(text: String) {
        clipText = text
        renderText()
    }

    private fun renderText() {
        // Only the display copy is normalised: each run of whitespace, newlines included, becomes
        // one space and the ends are trimmed, so "  hi\n\n there " shows as "hi there", while
        // callbacks still get clipText unchanged.
        mBinding.tvClip.text = clipText.replace("\\s+".toRegex(), " ").trim()
    }

    override fun onThemeChange() {
        val boostKeyBgColor = ThemeManager.activeTheme.returnBtnHlBgColor
        val boostKeyBgColor1 = boostKeyBgColor.transAlpha(0.1f)
        // The border is fully opaque in dark mode and half transparent in light mode; the fill
        // stays at 10% alpha.
        val boostKeyBgColor2 = boostKeyBgColor.transAlpha(if (ThemeManager.isDarkMode) 1f else 0.5f)
        mBinding.btnClipReply.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 15.getDp().toFloat()
            color = boostKeyBgColor1.colorToStateList()
            setStroke(1.getDp(),boostKeyBgColor2)
        }
        mBinding.ivReplyIcon.imageTintList = boostKeyBgColor.colorToStateList()


        // Dark mode uses the theme's key text colour, and light mode a fixed near-black; the label
        // and the icon share it.
        val textColor = if (ThemeManager.isDarkMode) ThemeManager.activeTheme.keyTextColor else Color.rgb(22,22,22)
        mBinding.tvClip.setTextColor(textColor)
        mBinding.ivClip.imageTintList = textColor.colorToStateList()
    }
}
