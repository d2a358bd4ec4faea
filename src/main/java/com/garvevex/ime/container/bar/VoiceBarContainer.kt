/*
 * Shows a bar for voice input with a tip text and a logo styled from the active theme.
 * onThemeChange sets the tip to the key text colour at half alpha, then refreshes the logo; init
 * applies it once.
 */
package com.garvevex.ime.container.bar

import android.content.Context
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.databinding.ImeVoiceBarBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.utils.transAlphaOverlay

class VoiceBarContainer(override val context: Context) :
    BaseContainer<ImeVoiceBarBinding>() {

    override fun init() {
        onThemeChange()
    }

    override val layoutId: Int
        get() = R.layout.ime_voice_bar

    override fun onThemeChange() {
        mBinding.tipsIv.setTextColor(ThemeManager.activeTheme.keyTextColor.transAlpha(0.5f))
        mBinding.tipsIv.setTextColor(ThemeManager.activeTheme.keyTextColor.transAlpha(0.5f))
        refreshBg()
    }

    fun setTips(tips: String){
        // The text is posted to the root view's queue, so it is set on the UI thread in a later
        // pass rather than at once.
        mBinding.root.post {
            mBinding.tipsIv.text = tips
        }
    }

    private fun refreshBg(){
        // The logo's background tint is the theme's root background put through transAlphaOverlay
        // at 0.9, and dark mode swaps in the night logo.
        mBinding.logoIv.backgroundTintList = ThemeManager.activeTheme.autoTypeRootBg.transAlphaOverlay(0.9f).colorToStateList()
        mBinding.logoIv.setImageResource(if (ThemeManager.isDarkMode) R.drawable.icon_lvk_logo_night else R.drawable.icon_lvk_logo)
    }
}
