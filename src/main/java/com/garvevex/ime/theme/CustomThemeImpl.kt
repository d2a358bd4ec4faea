/*
 * Builds a keyboard theme from an ImeThemeDetail record. Most colors are converted from its string
 * fields with toColor, and a few come from the dark or light ThemePreset chosen by isDark. The
 * background image is loaded with Glide in two ways. backgroundDrawable reads it synchronously
 * from Glide's cache and falls back to the base theme. loadBg fetches it asynchronously into a
 * view and picks the landscape or portrait image. Both read the same themeDetail.
 */
package com.garvevex.ime.theme

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.utils.toColor

/**
 * Every default is evaluated once, at construction, in parameter order, so a bad field fails when
 * the theme is created rather than when it is drawn. keyRadius falls back to the string "8",
 * giving 8, when androidKeyCornerSize is null. A non-numeric value makes toInt throw
 * NumberFormatException. keyFrameColorSize feeds five properties: accentKeyBorderColor,
 * mainBtnBorderColor, mainBtnBorderColor2, keyBoarderColor and autoTypeInputBorderColor.
 * keyboardResources, keyboardColor and barColor default to 0.
 */
class CustomThemeImpl(
    val themeDetail: ImeThemeDetail,
    override val name: String,
    override val isDark: Boolean,
    override val keyboardResources: Int = 0,
    override val keyboardColor: Int = 0,
    override val barColor: Int = 0,
    override val keyBackgroundColor: Int = themeDetail.keyBtnBgColor.toColor(),
    override val keyPressHighlightColor: Int = if (isDark) ThemePreset.dark.keyPressHighlightColor else ThemePreset.light.keyPressHighlightColor,
    override val keyTextColor: Int = themeDetail.keyBtnFontColor.toColor(),
    override val keySmallTextColor: Int = themeDetail.keyLittleCharColor.toColor(),
    override val accentKeyBackgroundColor: Int = themeDetail.keyClearDelBgColor.toColor(),
    override val accentKeyTextColor: Int = themeDetail.keyDelIconColor.toColor(),
    override val accentKeyBorderColor: Int = themeDetail.keyFrameColorSize.toColor(),
    override val popupBackgroundColor: Int = if (isDark) ThemePreset.dark.popupBackgroundColor else ThemePreset.light.popupBackgroundColor,
    override val spaceBarColor: Int = if (isDark) ThemePreset.dark.spaceBarColor else ThemePreset.light.spaceBarColor,
    override val dividerColor: Int = if (isDark) ThemePreset.dark.dividerColor else ThemePreset.light.dividerColor,
    override val genericActiveBackgroundColor: Int = if (isDark) ThemePreset.dark.genericActiveBackgroundColor else ThemePreset.light.genericActiveBackgroundColor,
    override val genericActiveForegroundColor: Int = if (isDark) ThemePreset.dark.genericActiveForegroundColor else ThemePreset.light.genericActiveForegroundColor,
    override val mainBtnColor: Int = themeDetail.keyCopySendBgColor.toColor(),
    override val mainBtnTextColor: Int = themeDetail.keyCopySendFontColor.toColor(),
    override val mainBtnBorderColor: Int = themeDetail.keyFrameColorSize.toColor(),
    override val keyRadius: Int = (themeDetail.androidKeyCornerSize ?: "8").toInt(),
    override val mainBtnColor2: Int = themeDetail.keyChsCopyBgColor.toColor(),
    override val keyChsCopyFontColor: Int = themeDetail.keyChsCopyFontColor.toColor(),
    override val mainBtnBorderColor2: Int = themeDetail.keyFrameColorSize.toColor(),
    override val autoTypeItemSelectBg1: Int = themeDetail.navBnhSelectedColor.toColor(),
    override val autoTypeItemSelectBg2: Int = themeDetail.navChsSelectedColor.toColor(),
    override val autoTypeRootBg: Int = themeDetail.navBtnUnderColor.toColor(),
    override val menuBtnBg: Int = themeDetail.navBtnUnderColor.toColor(),
    override val menuBtnImage: Int = themeDetail.navBtnColor.toColor(),
    override val menuLogoBoarder: Int = themeDetail.logoFrameColor.toColor(),
    override val autoTypeTextColor: Int = themeDetail.keyBnhWordsFontColor.toColor(),
    override val keyBoarderColor: Int = themeDetail.keyFrameColorSize.toColor(),
    override val autoTypeInputBgColor: Int = themeDetail.keyBnhWordsBgColor.toColor(),
    override val autoTypeInputBgColor2: Int = themeDetail.keyChsWordsBgColor.toColor(),
    override val autoTypeInputTextColor: Int = themeDetail.keyBnhWordsFontColor.toColor(),
    override val autoTypeInputBorderColor: Int = themeDetail.keyFrameColorSize.toColor(),
    override val autoTypeInputHintTextColor: Int = themeDetail.keyBnhWordsFontColor.toColor(),
    override val autoTypeInputHintTextColor2: Int = themeDetail.keyChsWordsFontColor.toColor(),
    override val pageTitleColor: Int = themeDetail.keyPageTitleColor.toColor(),
    override val autoTypeInputTextColor2: Int = themeDetail.keyChsWordsFontColor.toColor(),
    override val enterBtnGrayColor: Int = themeDetail.keyDelIconColor.toColor(),
    override val candFontColor: Int = themeDetail.candFontColor.toColor(),
    override val candSelectedBgColor: Int = themeDetail.candSelectedBgColor.toColor(),
    override val candSelectedFontColor: Int = themeDetail.candSelectedFontColor.toColor(),
    override val funcBtnPressBgColor: Int = themeDetail.funcBtnPressBgColor.toColor(),
    override val returnBtnHlBgColor: Int = themeDetail.returnBtnHlBgColor.toColor(),
    override val returnBtnHlFontColor: Int = themeDetail.returnBtnHlFontColor.toColor(),
    override val returnBtnRegularFontColor: Int = themeDetail.returnBtnRegularFontColor.toColor(),
    override val keyChsBtnFontColor: Int = themeDetail.keyChsBtnFontColor.toColor(),
    override val funcPenTouchColor: Int = themeDetail.funcPenTouchColor.toColor(),
    override val longBtnPressFontColor: Int = themeDetail.longBtnPressFontColor.toColor(),
    override val longBtnPressSelectedBgColor: Int = themeDetail.longBtnPressSelectedBgColor.toColor(),
    override val longBtnPressSelectedFontColor: Int = themeDetail.longBtnPressSelectedFontColor.toColor(),
    override val longBtnPressBgColor: Int = themeDetail.longBtnPressBgColor.toColor(),
    override val key9BtnPressBgColor: Int = themeDetail.key9BtnPressBgColor.toColor(),
    override val funcBtnPressFontColor: Int = themeDetail.funcBtnPressFontColor.toColor(),
    override val returnBtnPressBgColor: Int = themeDetail.returnBtnPressBgColor.toColor(),
    override val returnBtnPressFontColor: Int = themeDetail.returnBtnPressFontColor.toColor(),
    override val returnBtnRegularBgColor: Int = themeDetail.returnBtnRegularBgColor.toColor(),
) : CustomTheme() {

    // Synchronously reads the background image from Glide's cache only.
    override fun backgroundDrawable(keyBorder: Boolean): Drawable {
        // get() blocks until Glide finishes, and Glide rejects this call on the main thread. With
        // onlyRetrieveFromCache, an image that is not already cached makes get() throw instead of
        // downloading; either way the base theme's background is used. This path always uses
        // androidBgImg, whatever the orientation.
        return runCatching {
            // The application context ties this request to the application's lifetime, not to any
            // view or activity.
            Glide.with(ImeSdkApplication.context)
                .load(themeDetail.androidBgImg)
                .onlyRetrieveFromCache(true)
                .submit().get()
        }.getOrElse { super.backgroundDrawable(keyBorder) }
    }

    // Returns at once; the background is set later on a Glide callback, so the view shows its
    // previous background until the image arrives.
    override fun loadBg(view: View, keyBorder: Boolean) {
        // The URL is captured now so the callback can tell whether the orientation has changed
        // since the request was made.
        val url = if (ImeManager.isLandscape()) {
            themeDetail.lsAndroidBgImg
        } else themeDetail.androidBgImg

        // A CustomTarget built with no size asks Glide for the image at its original size.
        // Glide.with(view.context) stops or clears the request along with that context's
        // lifecycle.
        Glide.with(view.context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The orientation is checked again at delivery, because loading may finish after
                // the device has rotated.
                val currentUrl = if (ImeManager.isLandscape()) {
                    themeDetail.lsAndroidBgImg
                } else themeDetail.androidBgImg
                // For example, if the request was made in portrait (androidBgImg) and the device
                // is now landscape (lsAndroidBgImg), the URLs differ. The portrait image is then
                // dropped and the view keeps its current background. If both fields hold the same
                // URL, the image is applied in either orientation.
                if (url != currentUrl) return
                view.background = resource
            }

            // Glide calls this when it clears the target and may reuse the drawable it delivered.
            // The view must therefore stop referencing that drawable.
            override fun onLoadCleared(placeholder: Drawable?) {
                // No placeholder is set on this request, so in practice this clears the background
                // rather than restoring an earlier one.
                view.background = placeholder
            }
        })
    }
}
