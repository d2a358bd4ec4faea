/*
 * Provides two fixed CustomTheme instances, one light and one dark, each an anonymous subclass
 * whose overrides are all constants. Callers reach them only through the light and dark accessors,
 * which return the same object instance on every access rather than building a new theme. Besides
 * name, isDark, keyboardResources (a drawable resource id) and keyRadius, most overrides are
 * packed 32-bit ARGB color integers with alpha in the top byte. The two presets override the same
 * set of members, so switching between them changes values only, never which members exist.
 */
package com.garvevex.ime.theme

import com.garvevex.ime.R

/**
 * 内置的浅色与深色两套主题配色。
 */
object ThemePreset {

    /**
     * A getter is used instead of an initializer because property initializers in an object run in
     * declaration order, and Light is declared below; an initializer of Light here would read it
     * before it is assigned and store null.
     */
    val light: CustomTheme
        get() = Light

    val dark: CustomTheme
        get() = Dark

    /**
     * Built once, when ThemePreset is first touched, and shared by every caller of light, so it
     * must stay immutable; every member is a constant val.
     */
    private val Light = object : CustomTheme() {
        override val isDark = false
        override val name = "MaterialLight"
        override val keyboardResources: Int = R.drawable.keyboard_bg_default_light
        // Hex literals above Int.MAX_VALUE are typed as Long in Kotlin, so opaque colors need
        // toInt(), which keeps the bit pattern and wraps the sign, for example 0xFFFFFFFF becomes
        // -1.
        override val keyboardColor = 0xFFCFD2E0.toInt()
        override val barColor = 0xFFE4E7E9.toInt()
        override val keyBackgroundColor = 0xFFFFFFFF.toInt()
        override val keyPressHighlightColor = 0xFFC6C9CE.toInt()
        override val keyTextColor = 0xFF000000.toInt()
        override val keySmallTextColor = 0xFF999999.toInt()
        override val accentKeyBackgroundColor = 0xFFB7BCC7.toInt()
        override val accentKeyTextColor = 0xFF000000.toInt()
        override val accentKeyBorderColor = 0xFFCFD2E0.toInt()
        override val popupBackgroundColor = 0xFFD9DBDD.toInt()
        override val spaceBarColor = 0xFF3B464C.toInt()
        // Alpha 0x1F is below 0x80, so the literal already fits in an Int and needs no toInt();
        // this gives black at about 12 percent opacity (31 of 255).
        override val dividerColor = 0x1F000000
        override val genericActiveBackgroundColor = 0xFF4DB6AC.toInt()
        override val genericActiveForegroundColor = 0xFF37474F.toInt()
        override val mainBtnColor = 0xFF5E75FA.toInt()
        override val mainBtnTextColor = 0xFFFFFFFF.toInt()
        // Zero is ARGB with alpha 0, so this border color is fully transparent.
        override val mainBtnBorderColor = 0
        override val keyRadius = 8
        override val mainBtnColor2 = 0xFFFFE100.toInt()
        override val keyChsCopyFontColor = 0xFF000000.toInt()
        override val mainBtnBorderColor2 = 0xFFCFD2E0.toInt()
        override val autoTypeItemSelectBg1 = 0xFFC0D4FF.toInt()
        override val autoTypeItemSelectBg2 = 0xFFFFED7A.toInt()
        override val autoTypeRootBg = 0xCCFFFFFF.toInt()
        override val menuBtnBg = 0x99FFFFFF.toInt()
        override val menuBtnImage = 0xFF91939E.toInt()
        override val menuLogoBoarder = 0xFF778BFF.toInt()
        override val autoTypeTextColor = 0xFF000000.toInt()
        override val keyBoarderColor = 0x12000000
        override val autoTypeInputBgColor = 0xFFFAFBFF.toInt()
        override val autoTypeInputBgColor2 = 0xFFFEFCF6.toInt()
        override val autoTypeInputTextColor = 0xFF5E75FA.toInt()
        override val autoTypeInputBorderColor = 0x12000000
        override val autoTypeInputHintTextColor = 0xFF5E75FA.toInt()
        override val autoTypeInputHintTextColor2 = 0xFFE4C500.toInt()
        override val pageTitleColor = 0xFF222222.toInt()
        override val autoTypeInputTextColor2 = 0xFFCAAB05.toInt()
        override val enterBtnGrayColor = 0xFF98989E.toInt()
        override val candFontColor = 0xFF161616.toInt()
        override val candSelectedBgColor = 0xCCFFFFFF.toInt()
        override val candSelectedFontColor = 0xFF5E75FA.toInt()
        override val funcBtnPressBgColor = 0xFFFFFFFF.toInt()
        override val returnBtnHlBgColor = 0xFF5E75FA.toInt()
        override val returnBtnHlFontColor = 0xFFFFFFFF.toInt()
        override val returnBtnRegularFontColor = 0xFF000000.toInt()
        override val keyChsBtnFontColor = 0xFF4E4602.toInt()
        override val funcPenTouchColor = 0xFF171717.toInt()
        override val longBtnPressFontColor = 0xFF000000.toInt()
        override val longBtnPressSelectedBgColor = 0xFF5E75FA.toInt()
        override val longBtnPressSelectedFontColor = 0xFFFFFFFF.toInt()
        override val longBtnPressBgColor = 0xFFFFFFFF.toInt()
        override val key9BtnPressBgColor = 0xFFC0C3D1.toInt()
        override val funcBtnPressFontColor = 0xFF000000.toInt()
        override val returnBtnPressBgColor = 0xFFFFFFFF.toInt()
        override val returnBtnPressFontColor = 0xFF000000.toInt()
        override val returnBtnRegularBgColor = 0xFF000000.toInt()
    }

    /**
     * Same shared-singleton rule as Light; any member added to CustomTheme has to be overridden in
     * both presets to keep them in step.
     */
    private val Dark = object : CustomTheme() {
        override val name = "MaterialDark"
        override val isDark = true
        override val keyboardResources = R.drawable.keyboard_bg_default_dark
        override val keyboardColor = 0xFF263238.toInt()
        override val barColor = 0xFF21272B.toInt()
        override val keyBackgroundColor = 0xFF5D5E61.toInt()
        // White at alpha 0x33 (51 of 255, about 20 percent) lightens the dark key background when
        // pressed, instead of using the opaque gray the light preset uses.
        override val keyPressHighlightColor = 0x33FFFFFF
        override val keyTextColor = 0xFFFFFFFF.toInt()
        // Alpha is 0 here, so this color is fully transparent in the dark preset, while the light
        // preset uses opaque gray.
        override val keySmallTextColor = 0x00999999
        override val accentKeyBackgroundColor = 0xFF3B3B3D.toInt()
        override val accentKeyTextColor = 0xFFFFFFFF.toInt()
        override val accentKeyBorderColor = 0xFF383838.toInt()
        override val popupBackgroundColor = 0xFF3C474C.toInt()
        override val spaceBarColor = 0xFF3B464C.toInt()
        override val dividerColor = 0x1FFFFFFF
        override val genericActiveBackgroundColor = 0xFF4DB6AC.toInt()
        override val genericActiveForegroundColor = 0xFFFFFFFF.toInt()
        override val mainBtnColor = 0xFF5E75FA.toInt()
        override val mainBtnTextColor = 0xFFFFFFFF.toInt()
        // Written in decimal: 16777215 is 0x00FFFFFF, white with alpha 0, so like the light
        // preset's 0 it draws nothing.
        override val mainBtnBorderColor = 16777215
        override val keyRadius = 8
        override val mainBtnColor2 = 0xFFFFE100.toInt()
        override val keyChsCopyFontColor = 0xFF000000.toInt()
        // The alpha byte is 00, so this is fully transparent, unlike the opaque value of the same
        // RGB in the light preset.
        override val mainBtnBorderColor2 = 0x00CFD2E0
        override val autoTypeItemSelectBg1 = 0xFF2C3463.toInt()
        override val autoTypeItemSelectBg2 = 0xFF796A06.toInt()
        // Alpha 0x1A (26 of 255, about 10 percent) white fits in an Int without toInt(), and gives
        // only a faint tint over whatever lies beneath.
        override val autoTypeRootBg = 0x1AFFFFFF
        override val menuBtnBg = 0x1AFFFFFF
        override val menuBtnImage = 0xFFFFFFFF.toInt()
        override val menuLogoBoarder = 0xFF778BFF.toInt()
        override val autoTypeTextColor = 0xFFFFFFFF.toInt()
        override val keyBoarderColor = 0xFF383838.toInt()
        override val autoTypeInputBgColor = 0xFF555866.toInt()
        override val autoTypeInputBgColor2 = 0xFF504E40.toInt()
        override val autoTypeInputTextColor = 0xFF9DACFD.toInt()
        override val autoTypeInputBorderColor = 0xFF383838.toInt()
        override val autoTypeInputHintTextColor = 0xFF7D8FFA.toInt()
        override val autoTypeInputHintTextColor2 = 0xFFFFE100.toInt()
        override val pageTitleColor = 0xFFFFFFFF.toInt()
        override val autoTypeInputTextColor2 = 0xFFFFE100.toInt()
        override val enterBtnGrayColor = 0xFF85858B.toInt()
        override val candFontColor = 0xFFFFFFFF.toInt()
        override val candSelectedBgColor = 0xFF494A4D.toInt()
        override val candSelectedFontColor = 0xFF8D9EFC.toInt()
        override val funcBtnPressBgColor = 0xFF5D5E61.toInt()
        override val returnBtnHlBgColor = 0xFF5E75FA.toInt()
        override val returnBtnHlFontColor = 0xFFFFFFFF.toInt()
        override val returnBtnRegularFontColor = 0xFFFFFFFF.toInt()
        override val keyChsBtnFontColor = 0xFFFFFBEE.toInt()
        override val funcPenTouchColor = 0xFFFFFFFF.toInt()
        override val longBtnPressFontColor = 0xFFFFFFFF.toInt()
        override val longBtnPressSelectedBgColor = 0xFF5E75FA.toInt()
        override val longBtnPressSelectedFontColor = 0xFFFFFFFF.toInt()
        override val longBtnPressBgColor = 0xFF5D5E61.toInt()
        override val key9BtnPressBgColor = 0xFF3B3B3D.toInt()
        override val funcBtnPressFontColor = 0xFFFFFFFF.toInt()
        // Both the press and regular colors for the return button are opaque white here, so these
        // two match each other in the dark preset.
        override val returnBtnPressBgColor = 0xFFFFFFFF.toInt()
        override val returnBtnPressFontColor = 0xFFFFFFFF.toInt()
        override val returnBtnRegularBgColor = 0xFFFFFFFF.toInt()
    }
}
