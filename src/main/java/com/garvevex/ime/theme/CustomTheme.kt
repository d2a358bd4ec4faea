/*
 * Gives themes a shared set of appearance values that subclasses must supply. The base class adds
 * one behaviour on top of them: building the keyboard background from either a drawable resource
 * or a plain color. Callers normally use loadBg, which delegates to backgroundDrawable, so
 * overriding backgroundDrawable alone changes what loadBg applies.
 */
package com.garvevex.ime.theme

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.garvevex.ime.ImeSdkApplication

/**
 * Subclasses must define every abstract value; only the two background methods have default
 * bodies, and both are open for overriding.
 */
abstract class CustomTheme {

    abstract val keyBackgroundColor: Int

    abstract val keyTextColor: Int

    abstract val candFontColor: Int

    abstract val candSelectedBgColor: Int

    abstract val candSelectedFontColor: Int

    abstract val barColor: Int

    abstract val dividerColor: Int

    abstract val popupBackgroundColor: Int

    /**
     * Used as the solid background color whenever keyboardResources is zero, since it is passed
     * straight to ColorDrawable.
     */
    abstract val keyboardColor: Int

    /**
     * Drawable resource id for the keyboard background, where zero means the color in
     * keyboardColor is used instead.
     */
    abstract val keyboardResources: Int

    abstract val accentKeyBackgroundColor: Int

    abstract val accentKeyTextColor: Int

    abstract val accentKeyBorderColor: Int

    abstract val name: String

    abstract val isDark: Boolean

    abstract val keyBoarderColor: Int

    abstract val funcBtnPressBgColor: Int

    abstract val funcBtnPressFontColor: Int

    abstract val longBtnPressBgColor: Int

    abstract val longBtnPressFontColor: Int

    abstract val longBtnPressSelectedBgColor: Int

    abstract val longBtnPressSelectedFontColor: Int

    abstract val funcPenTouchColor: Int

    abstract val returnBtnPressBgColor: Int

    abstract val returnBtnPressFontColor: Int

    abstract val returnBtnHlBgColor: Int

    abstract val returnBtnHlFontColor: Int

    abstract val keyPressHighlightColor: Int

    abstract val keySmallTextColor: Int

    abstract val menuBtnBg: Int

    abstract val menuBtnImage: Int

    abstract val menuLogoBoarder: Int

    abstract val keyChsBtnFontColor: Int

    abstract val keyChsCopyFontColor: Int

    abstract val autoTypeTextColor: Int

    abstract val autoTypeRootBg: Int

    abstract val autoTypeInputBorderColor: Int

    abstract val autoTypeInputBgColor: Int

    abstract val autoTypeInputBgColor2: Int

    abstract val autoTypeInputTextColor: Int

    abstract val autoTypeInputTextColor2: Int

    abstract val autoTypeInputHintTextColor: Int

    abstract val autoTypeInputHintTextColor2: Int

    abstract val autoTypeItemSelectBg1: Int

    abstract val autoTypeItemSelectBg2: Int

    abstract val mainBtnColor: Int

    abstract val mainBtnBorderColor: Int

    abstract val mainBtnColor2: Int

    abstract val mainBtnBorderColor2: Int

    abstract val mainBtnTextColor: Int

    abstract val returnBtnRegularBgColor: Int

    abstract val returnBtnRegularFontColor: Int

    abstract val enterBtnGrayColor: Int

    abstract val genericActiveBackgroundColor: Int

    abstract val genericActiveForegroundColor: Int

    abstract val key9BtnPressBgColor: Int

    abstract val keyRadius: Int

    abstract val pageTitleColor: Int

    abstract val spaceBarColor: Int

    open fun backgroundDrawable(keyBorder:Boolean=false):Drawable{

        // Zero is the "no resource" marker, so, for example, keyboardResources = 0 with
        // keyboardColor = 0xFF202020 yields a ColorDrawable of that dark grey.
        return  if(keyboardResources !=0){
            // The id is resolved against the application context, not the view's context, and the
            // !! turns a null drawable into a NullPointerException.
            ContextCompat.getDrawable(ImeSdkApplication.context,keyboardResources)!!
        }else{
            ColorDrawable(keyboardColor)
        }

    }

    /**
     * Assigns the result to the view's background on each call, so after a theme change each view
     * needs this call again to pick up the new background.
     */
    open fun loadBg(view: View,keyBorder:Boolean=false){
        view.background = backgroundDrawable(keyBorder)
    }

}
