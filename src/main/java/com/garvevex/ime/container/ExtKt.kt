/*
 * Binds keyboard key, candidate and symbol view bindings to the active theme, and adds the
 * long-press voice gesture on the space key. Each bind function sets label or icon visibility,
 * text case and colour lists, then builds a pressed/normal background through bindBg, and finally
 * wires the optional click handler. Delete keys are routed to FunctionKeyHelper.processDelPress,
 * and other keys get clickDelay plus a vibration. Colours come from ThemeManager.activeTheme, and
 * case and some colours come from ImeModeSwitchHelper.curMode(). Both are read only at bind time,
 * so a view must be bound again to follow a theme or mode change.
 */
package com.garvevex.ime.container

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.StateImeKey
import com.garvevex.ime.bean.isDel
import com.garvevex.ime.bean.isEnter
import com.garvevex.ime.bean.isFuncBtn
import com.garvevex.ime.bean.isLanguage
import com.garvevex.ime.bean.isShift
import com.garvevex.ime.bean.isSpace
import com.garvevex.ime.databinding.ItemCandidateBarBinding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.databinding.ItemKey9Binding
import com.garvevex.ime.databinding.ItemKeyNumberBinding
import com.garvevex.ime.databinding.ItemSidebarCandidateBinding
import com.garvevex.ime.databinding.ItemSidebarSymbolBinding
import com.garvevex.ime.databinding.ItemSymbolBarBinding
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.ShiftState
import com.garvevex.ime.def.isNumberOnly
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.addShadow
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.createRoundedDrawable
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.toColor
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.voice.VoicePopView
import java.util.Locale

/**
 * Enter keys are handed whole to bindEnterKey, which evaluates its own editIsEmpty default. For
 * other keys the label is always uppercased. Without a clickHandler no click listener is set, but
 * processKey9OtherPress still runs.
 */
fun ItemKey9Binding.bindData(
    imeKey: IImeKey, clickHandler: ((IImeKey) -> Unit)? = null
) = apply bind@{
    if (imeKey.isEnter) {
        bindEnterKey(imeKey, clickHandler = clickHandler)
    } else {
        // Exactly one of label and icon is shown: a null icon shows the label and hides the icon,
        // otherwise the reverse.
        labelTv.isVisible = imeKey.icon == null
        iconIv.isGone = imeKey.icon == null
        labelTv.text =
            imeKey.name.uppercase(Locale.ROOT)
        iconIv.setImageDrawable(imeKey.icon)

        iconIv.bindIconColor(imeKey)
        labelTv.bindColor(imeKey)
        root.bindBg(imeKey, true)

        clickHandler?.apply {
            if (imeKey.isDel) {
                FunctionKeyHelper.processDelPress(root, imeKey, this)
                // Leaving the apply block here skips processKey9OtherPress for delete keys, yet
                // apply still returns the binding.
                return@bind
            }
            // 正常非功能按键
            root.clickDelay(0) {
                VibrateHelper.vibrate()
                invoke(imeKey)
            }
            if (imeKey.isSpace) {
                // In this layout any space key gets the voice gesture whether or not isShowIcon is
                // set. Execution still falls through to processKey9OtherPress.
                imeKey.setupVoiceListener(root, iconIv)
            }
        }

        FunctionKeyHelper.processKey9OtherPress(root, imeKey)
    }
}

/**
 * Colours follow the key's curState, read only when the key is a StateImeKey. A plain key yields
 * null and lands in the else branches. States 0 and 6 always use the accent colours. States 1–5
 * use accent colours while the edit field is empty and highlight colours otherwise. Callers can
 * pass editIsEmpty explicitly to restyle the key when the text changes.
 */
fun ItemKey9Binding.bindEnterKey(
    imeKey: IImeKey, editIsEmpty: Boolean = ImeManager.curEditIsEmpty(),
    clickHandler: ((IImeKey) -> Unit)? = null
): ItemKey9Binding {
    val state = (imeKey as? StateImeKey)?.curState
    val bgColor = when (state) {
        0 -> ThemeManager.activeTheme.accentKeyBackgroundColor
        1 -> {
            if (editIsEmpty) {
                ThemeManager.activeTheme.accentKeyBackgroundColor
            } else {
                ThemeManager.activeTheme.returnBtnHlBgColor
            }
        }

        2, 3, 4, 5 -> {
            if (editIsEmpty) {
                ThemeManager.activeTheme.accentKeyBackgroundColor
            } else {
                ThemeManager.activeTheme.returnBtnHlBgColor
            }
        }

        6 -> ThemeManager.activeTheme.accentKeyBackgroundColor
        else -> ThemeManager.activeTheme.returnBtnHlBgColor
    }

    val textColor = when (state) {
        0 -> ThemeManager.activeTheme.accentKeyTextColor
        1 -> {
            if (editIsEmpty) {
                ThemeManager.activeTheme.accentKeyTextColor
            } else {
                ThemeManager.activeTheme.mainBtnTextColor
            }
        }

        2, 3, 4, 5 -> {
            if (editIsEmpty) {
                // 空状态下alpha调为76（0x4C）
                ThemeManager.activeTheme.accentKeyTextColor.transAlpha(76)
            } else {
                ThemeManager.activeTheme.mainBtnTextColor
            }
        }

        6 -> ThemeManager.activeTheme.accentKeyTextColor
        else -> ThemeManager.activeTheme.mainBtnTextColor
    }

    val pressColor = ThemeManager.activeTheme.returnBtnPressBgColor

    labelTv.isVisible = imeKey.icon == null
    iconIv.isGone = imeKey.icon == null
    labelTv.text = imeKey.name.uppercase(Locale.ROOT)
    // Only this 9-key enter variant fixes the text size; the 26-key variant leaves it as laid out.
    labelTv.textSize = 16f

    iconIv.bindIconColor(imeKey)
    // The pressed set must come before the empty set, because a ColorStateList takes the first
    // matching entry and an empty set matches every state.
    labelTv.setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(ThemeManager.activeTheme.returnBtnPressFontColor, textColor),
        )
    )
    iconIv.setImageDrawable(imeKey.icon)

    root.bindBg(imeKey.radius, bgColor, pressColor, showShadow = true)

    // Unlike the 26-key enter variant, this path has no delete check, so any key bound here gets a
    // plain click listener.
    clickHandler?.apply {
        root.clickDelay(0) {
            VibrateHelper.vibrate()
            invoke(imeKey)
        }
    }

    FunctionKeyHelper.processKey9OtherPress(root, imeKey)
    return this
}

/**
 * Ignores imeKey.icon and always shows icon_back_new, tinted by getBackBtnColor, with the label
 * hidden. This background has no shadow.
 */
fun ItemKey9Binding.bindLightIconReturn(
    imeKey: IImeKey, clickHandler: ((IImeKey) -> Unit)? = null
) = apply bind@{
    val bgColor = ThemeManager.activeTheme.returnBtnHlBgColor
    val pressColor = ThemeManager.activeTheme.keyBackgroundColor

    labelTv.isGone = true
    iconIv.isGone = false
    iconIv.setImageResource(R.drawable.icon_back_new)
    iconIv.imageTintList = getBackBtnColor()

    root.bindBg(imeKey.radius, bgColor, pressColor)

    clickHandler?.apply {
        if (imeKey.isDel) {
            FunctionKeyHelper.processDelPress(root, imeKey, this)
            return@bind
        }
        // 正常非功能按键
        root.clickDelay(0) {
            VibrateHelper.vibrate()
            invoke(imeKey)
        }
    }

    FunctionKeyHelper.processKey9OtherPress(root, imeKey)
}

/**
 * Case depends on the current mode: Cn.T26 is always uppercase, En.T26 and En.PreSwitch follow
 * shiftState, and every other mode is lowercase. For example, name "a" in En.T26 with an upper
 * shift state shows "A".
 */
fun ItemKey26Binding.bindData(
    imeKey: IImeKey, clickHandler: ((IImeKey) -> Unit)? = null
) = apply bind@{
    if (imeKey.isEnter) {
        bindEnterKey(imeKey, clickHandler = clickHandler)
    } else {
        val curMode = ImeModeSwitchHelper.curMode()
        // 判断是否大写
        val isUpper = when (curMode) {
            is ImeModeDef.Cn.T26 -> true
            is ImeModeDef.En.T26 -> curMode.shiftState.isUpper()
            is ImeModeDef.En.PreSwitch -> curMode.shiftState.isUpper()
            else -> false
        }

        labelTv.isVisible = imeKey.icon == null
        iconIv.isGone = imeKey.icon == null
        labelTv.text =
            if (isUpper) imeKey.name.uppercase(Locale.ROOT) else imeKey.name.lowercase(
                Locale.ROOT
            )
        iconIv.setImageDrawable(imeKey.icon)

        labelTv.bindColor(imeKey)
        iconIv.bindIconColor(imeKey)
        root.bindBg(imeKey, true)

        clickHandler?.apply {
            if (imeKey.isDel) {
                FunctionKeyHelper.processDelPress(root, imeKey, this)
                return@bind
            }
            // 正常非功能按键
            root.clickDelay(0) {
                VibrateHelper.vibrate()
                invoke(imeKey)
            }
            // A space key that shows its icon gets the voice gesture, and the early return skips
            // processKey26OtherPress for it.
            if (imeKey.isSpace && imeKey.isShowIcon) {
                imeKey.setupVoiceListener(root, iconIv)
                return@bind
            }
        }

        FunctionKeyHelper.processKey26OtherPress(root, imeKey)
    }
}

/**
 * Same as bindData except that En.PreSwitch is not treated as uppercase. Here the trailing step is
 * symbol sliding through processSymbolPress, which receives the row-edge flags, instead of
 * processKey26OtherPress.
 */
fun ItemKey26Binding.bindKey26Number(
    imeKey: IImeKey,
    isFirstInRow: Boolean = false,
    isLastInRow: Boolean = false,
    clickHandler: ((IImeKey) -> Unit)? = null
) = apply bind@{
    if (imeKey.isEnter) {
        bindEnterKey(imeKey, clickHandler = clickHandler)
    } else {
        val curMode = ImeModeSwitchHelper.curMode()
        // 判断是否大写
        val isUpper = when (curMode) {
            is ImeModeDef.Cn.T26 -> true
            is ImeModeDef.En.T26 -> curMode.shiftState.isUpper()
            else -> false
        }

        labelTv.isVisible = imeKey.icon == null
        iconIv.isGone = imeKey.icon == null
        labelTv.text =
            if (isUpper) imeKey.name.uppercase(Locale.ROOT) else imeKey.name.lowercase(
                Locale.ROOT
            )
        iconIv.setImageDrawable(imeKey.icon)

        labelTv.bindColor(imeKey)
        iconIv.bindIconColor(imeKey)
        root.bindBg(imeKey, true)

        clickHandler?.apply {
            if (imeKey.isDel) {
                FunctionKeyHelper.processDelPress(root, imeKey, this)
                return@bind
            }
            // 正常非功能按键
            root.clickDelay(0) {
                VibrateHelper.vibrate()
                invoke(imeKey)
            }
            if (imeKey.isSpace && imeKey.isShowIcon) {
                imeKey.setupVoiceListener(root, iconIv)
                return@bind
            }
        }

        // 符号按键滑动
        if (imeKey.label.isLetterOrDigit()
            || imeKey.label.isSymbol()
            || imeKey.label.isPunctuation()
        ) {
            // Only keys whose label Char is a letter, digit, Unicode symbol or punctuation get the
            // slide gesture; other labels get no extra press handling here.
            FunctionKeyHelper.processSymbolPress(root, imeKey.label, isFirstInRow, isLastInRow)
        }
    }
}

/**
 * Uses the same state table as the 9-key variant, except that mainBtnColor replaces
 * returnBtnHlBgColor as the non-empty and fallback background. The icon tint is not set here.
 */
fun ItemKey26Binding.bindEnterKey(
    imeKey: IImeKey, editIsEmpty: Boolean = ImeManager.curEditIsEmpty(),
    clickHandler: ((IImeKey) -> Unit)? = null,
): ItemKey26Binding {
    val state = (imeKey as? StateImeKey)?.curState
    val bgColor = when (state) {
        0 -> ThemeManager.activeTheme.accentKeyBackgroundColor
        1 -> {
            if (editIsEmpty) {
                ThemeManager.activeTheme.accentKeyBackgroundColor
            } else {
                ThemeManager.activeTheme.mainBtnColor
            }
        }

        2, 3, 4, 5 -> {
            if (editIsEmpty) {
                ThemeManager.activeTheme.accentKeyBackgroundColor
            } else {
                ThemeManager.activeTheme.mainBtnColor
            }
        }

        6 -> ThemeManager.activeTheme.accentKeyBackgroundColor
        else -> ThemeManager.activeTheme.mainBtnColor
    }

    val textColor = when (state) {
        0 -> ThemeManager.activeTheme.accentKeyTextColor
        1 -> {
            if (editIsEmpty) {
                ThemeManager.activeTheme.accentKeyTextColor
            } else {
                ThemeManager.activeTheme.mainBtnTextColor
            }
        }

        2, 3, 4, 5 -> {
            if (editIsEmpty) {
                // 空状态下alpha调为76（0x4C）
                ThemeManager.activeTheme.accentKeyTextColor.transAlpha(76)
            } else {
                ThemeManager.activeTheme.mainBtnTextColor
            }
        }

        6 -> ThemeManager.activeTheme.accentKeyTextColor
        else -> ThemeManager.activeTheme.mainBtnTextColor
    }

    val pressColor = ThemeManager.activeTheme.returnBtnPressBgColor

    labelTv.isVisible = imeKey.icon == null
    iconIv.isGone = imeKey.icon == null
    labelTv.text = imeKey.name.uppercase(Locale.ROOT)

    labelTv.setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(ThemeManager.activeTheme.returnBtnPressFontColor, textColor),
        )
    )
    iconIv.setImageDrawable(imeKey.icon)

    root.bindBg(imeKey.radius, bgColor, pressColor, showShadow = true)

    clickHandler?.apply {
        if (imeKey.isDel) {
            FunctionKeyHelper.processDelPress(root, imeKey, this)
            // Returns from the whole function, so delete keys skip processKey26OtherPress.
            return this@bindEnterKey
        }
        // 正常非功能按键
        root.clickDelay(0) {
            VibrateHelper.vibrate()
            invoke(imeKey)
        }
    }

    FunctionKeyHelper.processKey26OtherPress(root, imeKey)
    return this
}

/**
 * Differs from the 9-key version only in using mainBtnColor as the normal background.
 */
fun ItemKey26Binding.bindLightIconReturn(
    imeKey: IImeKey, clickHandler: ((IImeKey) -> Unit)? = null
) = apply bind@{
    val bgColor = ThemeManager.activeTheme.mainBtnColor
    val pressColor = ThemeManager.activeTheme.keyBackgroundColor

    labelTv.isGone = true
    iconIv.isGone = false
    iconIv.setImageResource(R.drawable.icon_back_new)
    iconIv.imageTintList = getBackBtnColor()
    root.bindBg(imeKey.radius, bgColor, pressColor)

    clickHandler?.apply {
        if (imeKey.isDel) {
            FunctionKeyHelper.processDelPress(root, imeKey, this)
            return@bind
        }
        // 正常非功能按键
        root.clickDelay(0) {
            VibrateHelper.vibrate()
            invoke(imeKey)
        }
    }

    FunctionKeyHelper.processKey26OtherPress(root, imeKey)
}

/**
 * The height is 46 in portrait and 36 in landscape, converted through getDp.
 */
fun ItemKey26Binding.bindSymbol(symbolStr: String, farLeft: Boolean = false, farRight: Boolean = false) = apply {
    labelTv.text = symbolStr

    rootLayout.updateLayoutParams {
        height = (if (ImeManager.isPortrait()) 46 else 36).getDp()
    }

    // 有数据才绑定背景
    if (symbolStr.isNotEmpty()) {
        root.bindBg(
            ThemeManager.activeTheme.keyRadius.getDp(),
            ThemeManager.activeTheme.keyBackgroundColor,
            ThemeManager.activeTheme.keyPressHighlightColor,
            showShadow = true
        )
        labelTv.setTextColor(ThemeManager.activeTheme.keyTextColor)
    }

    // The guard is needed because first() throws on an empty string.
    if (symbolStr.isNotEmpty()) {
        FunctionKeyHelper.processSymbolPress(root, symbolStr.first(), farLeft, farRight)
    }
}

fun ItemKey26Binding.bindCandidate(candidate: String) = apply {
    labelTv.text = candidate
    labelTv.setTextColor(ThemeManager.activeTheme.candFontColor)
    rootLayout.updateLayoutParams {
        height = 45.5f.getDp()
    }
    // Colour 0 gives a transparent normal background with no corner radius and no stroke, so only
    // the pressed state shows candSelectedBgColor.
    root.bindBg(0.getDp(), 0, ThemeManager.activeTheme.candSelectedBgColor, false)
}

/**
 * The label is lowercased and the background uses the key's colours with radius 0, no shadow and
 * no stroke. A delete key here gets a plain click handler, not processDelPress.
 */
fun ItemKey26Binding.bindCandidateDel(
    imeKey: IImeKey,
    clickHandler: ((IImeKey) -> Unit)? = null
) = apply {
    labelTv.isVisible = imeKey.icon == null
    iconIv.isVisible = imeKey.icon != null
    labelTv.text = imeKey.name.lowercase(Locale.ROOT)
    iconIv.setImageDrawable(imeKey.icon)

    root.bindBg(imeKey, false, 0, false)
    iconIv.bindIconColor(imeKey)

    clickHandler?.apply {
        root.clickDelay(0) {
            VibrateHelper.vibrate()
            invoke(imeKey)
        }
    }
}

/**
 * Sets only visuals; no click or press handling is attached by this function.
 */
fun ItemKeyNumberBinding.bindData(imeKey: IImeKey) = apply {
    labelTv.isVisible = imeKey.icon == null
    iconIv.isGone = imeKey.icon == null
    labelTv.text = imeKey.name.lowercase(Locale.ROOT)
    iconIv.setImageDrawable(imeKey.icon)

    labelTv.bindColor(imeKey)
    root.bindBg(imeKey, true)
    iconIv.bindIconColor(imeKey)
}

fun ItemSidebarSymbolBinding.bindData(symbol: String) {
    labelTv.text = symbol
    labelTv.setTextColor(getFunBtnTextColor())
    // Transparent when idle, funcBtnPressBgColor when pressed, square corners and no stroke.
    root.bindBg(0, 0, ThemeManager.activeTheme.funcBtnPressBgColor, false)
}

/**
 * Sets only the text, so colours and background stay as the layout defines them.
 */
fun ItemSidebarCandidateBinding.bindData(symbol: String) {
    labelTv.text = symbol
}

/**
 * Only position 0 with isCandidate set is emphasised, with the selected font colour, bold type and
 * a filled background. Position 0 with isCandidate false looks like every other entry. The pressed
 * state always uses the selected font and background colours.
 */
fun ItemCandidateBarBinding.bindData(candidate: String, position: Int, isCandidate: Boolean) {
    candidateTv.text = candidate
    // 文本颜色
    candidateTv.setTextColor(
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(
                ThemeManager.activeTheme.candSelectedFontColor,
                if (position == 0 && isCandidate) ThemeManager.activeTheme.candSelectedFontColor else ThemeManager.activeTheme.candFontColor
            )
        )
    )
    // 是否加粗
    candidateTv.typeface =
        if (position == 0 && isCandidate) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

    // 背景
    root.bindBg(
        ThemeManager.activeTheme.keyRadius.getDp(),
        if (position == 0 && isCandidate) ThemeManager.activeTheme.candSelectedBgColor else 0,
        ThemeManager.activeTheme.candSelectedBgColor,
        false,
    )
}

/**
 * Candidate-coloured text on a transparent background that turns candSelectedBgColor when pressed.
 */
fun ItemSymbolBarBinding.bindData(symbol: String) {
    candidateTv.text = symbol
    candidateTv.setTextColor(ThemeManager.activeTheme.candFontColor)
    root.bindBg(ThemeManager.activeTheme.keyRadius.getDp(), 0, ThemeManager.activeTheme.candSelectedBgColor, false)
}

/**
 * The radius argument, when given, overrides the key's theme radius. Colours come from
 * getNormalBgColor and getPressedBgColor and are passed on positionally in the public overload's
 * order.
 */
private fun View.bindBg(
    imeKey: IImeKey,
    showShadow: Boolean = false,
    radius: Int? = null,
    stroke: Boolean = true,
) {
    val bgColor = imeKey.getNormalBgColor()
    val pressColor = imeKey.getPressedBgColor()

    bindBg(
        radius ?: imeKey.radius,
        bgColor,
        pressColor,
        stroke,
        showShadow,
    )
}

/**
 * Builds a StateListDrawable from two separate rounded drawables, so the pressed and normal states
 * never share one drawable's colour. With stroke false the 0.5dp border is drawn with colour 0.
 * When showShadow is set, both states are wrapped by addShadow.
 */
fun View.bindBg(
    radius: Int,
    bgColor: Int,
    pressColor: Int,
    stroke: Boolean = true,
    showShadow: Boolean = false,
) {
    val backgroundDrawable = StateListDrawable()
    val strokeColor = if (stroke) ThemeManager.activeTheme.mainBtnBorderColor else 0
    val drawable1 =
        createRoundedDrawable(radius, 0.5f.getDp(), strokeColor)
    drawable1.setColor(bgColor)
    val normalBg = if (showShadow) addShadow(drawable1, radius) else drawable1

    val pressDrawable =
        createRoundedDrawable(radius, 0.5f.getDp(), strokeColor)
    pressDrawable.setColor(pressColor)
    val pressBg = if (showShadow) addShadow(pressDrawable, radius) else pressDrawable
    // The pressed state is added first, because StateListDrawable picks the first matching entry
    // and the empty state set matches everything.
    backgroundDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressBg)
    backgroundDrawable.addState(intArrayOf(), normalBg)

    background = backgroundDrawable
}

/**
 * Branch order matters. A shift key whose curState is not Lower, including any non-StateImeKey
 * shift key (null never equals Lower.state), gets the normal key colour even if it counts as a
 * function button. A shift key in Lower falls through to the function-button check.
 */
fun IImeKey.getNormalBgColor(): Int {
    return if (this.isShift && (this as? StateImeKey)?.curState != ShiftState.Lower.state) {
        ThemeManager.activeTheme.keyBackgroundColor
    } else if (this.isFuncBtn) {
        // 功能按键为高对比色
        ThemeManager.activeTheme.accentKeyBackgroundColor
    } else if (ImeModeSwitchHelper.curMode().isNumberOnly && this.name == ".") {
        // 数字键盘.号为高对比
        ThemeManager.activeTheme.accentKeyBackgroundColor
    } else {
        ThemeManager.activeTheme.keyBackgroundColor
    }
}

/**
 * Function keys and the "." key in number-only modes get funcBtnPressBgColor; all others, on both
 * layouts, get key9BtnPressBgColor.
 */
fun IImeKey.getPressedBgColor(): Int {
    return if (this.isFuncBtn) {
        // 功能按键为高对比色
        ThemeManager.activeTheme.funcBtnPressBgColor
    } else if (ImeModeSwitchHelper.curMode().isNumberOnly && this.name == ".") {
        // 数字键盘.号为高对比
        ThemeManager.activeTheme.funcBtnPressBgColor
    } else {
        ThemeManager.activeTheme.key9BtnPressBgColor
    }
}

/**
 * The same value for every key, recomputed from the theme on each read, so it follows theme
 * changes.
 */
val IImeKey.radius: Int
    get() = ThemeManager.activeTheme.keyRadius.getDp()

/**
 * Exposes the radius getter to Java callers under a distinct JVM name.
 */
@JvmName("radiusOf")
fun IImeKey.getRadius(): Int = radius

private fun TextView.bindColor(imeKey: IImeKey) {
    setTextColor(imeKey.getTextColor())
}

/**
 * The first matching key type wins. Language keys keep their current tint. Space keys get the key
 * text colour at 75% alpha in every state. A shift key in Lower gets the function-button list, and
 * any other shift key gets plain key text colour. Delete keys get the accent text colour, and all
 * remaining keys get getTextColor.
 */
private fun ImageView.bindIconColor(imeKey: IImeKey) {
    if (imeKey.isLanguage) {
        // 语言单独控制(忽略)
        return
    } else if (imeKey.isSpace) {
        imageTintList = ThemeManager.activeTheme.keyTextColor.transAlpha(0.75f).colorToStateList()
        return
    } else if (imeKey.isShift) {
        if ((imeKey as? StateImeKey)?.curState == ShiftState.Lower.state) {
            imageTintList = getFunBtnTextColor()
        } else {
            imageTintList = ThemeManager.activeTheme.keyTextColor.colorToStateList()
        }
        return
    } else if (imeKey.isDel) {
        imageTintList = ThemeManager.activeTheme.accentKeyTextColor.colorToStateList()
        return
    }

    // 默认设置按键颜色
    imageTintList = imeKey.getTextColor()
}

/**
 * Function keys switch from accent text to funcBtnPressFontColor when pressed; other keys use
 * keyTextColor in both states.
 */
private fun IImeKey.getTextColor(): ColorStateList {
    val secondLevelFontColor =
        if (isFuncBtn) ThemeManager.activeTheme.funcBtnPressFontColor else ThemeManager.activeTheme.keyTextColor
    val firstLevelFontColor =
        if (isFuncBtn) ThemeManager.activeTheme.accentKeyTextColor else ThemeManager.activeTheme.keyTextColor

    return ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
        intArrayOf(
            // 按压状态的颜色
            secondLevelFontColor, // 第二层的颜色
            // 普通状态的颜色
            firstLevelFontColor // 普通(第一层)的颜色
        )
    )
}

/**
 * Normal accent text colour, with funcBtnPressFontColor while pressed.
 */
private fun getFunBtnTextColor(): ColorStateList {
    return ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
        intArrayOf(
            // 按压状态的颜色
            ThemeManager.activeTheme.funcBtnPressFontColor,
            // 普通状态的颜色
            ThemeManager.activeTheme.accentKeyTextColor
        )
    )
}

/**
 * Normal returnBtnHlFontColor, with keyTextColor while pressed.
 */
private fun getBackBtnColor(): ColorStateList {
    return ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
        intArrayOf(
            // 按压状态的颜色
            ThemeManager.activeTheme.keyTextColor,
            // 普通状态的颜色
            ThemeManager.activeTheme.returnBtnHlFontColor
        )
    )
}

/**
 * Recurses through LayerDrawable layers and StateListDrawable states and sets the radius only on
 * GradientDrawables; other drawable types are left as they are.
 */
fun Drawable.change(radius: Int, scaleX: Float) {
    if (this is LayerDrawable) {
        for (i in 0 until numberOfLayers) {
            getDrawable(i).change(radius, scaleX)
        }
    } else if (this is GradientDrawable) {
        if (scaleX == 1f) {
            cornerRadius = radius.toFloat()
        } else {
            // Each corner takes an x,y pair. Dividing x by scaleX cancels the view's horizontal
            // stretch: radius 38 at scaleX 1.3 gives x ≈ 29.2, which draws as ≈ 38 after scaling,
            // so corners stay round.
            cornerRadii = floatArrayOf(
                radius / scaleX, radius.toFloat(),
                radius / scaleX, radius.toFloat(),
                radius / scaleX, radius.toFloat(),
                radius / scaleX, radius.toFloat()
            )
        }
    } else if (this is StateListDrawable) {
        for (i in 0 until stateCount) {
            getStateDrawable(i)?.change(radius, scaleX)
        }
    }
}

/**
 * Labels are always hidden. Non-space keys are dimmed to 40% with their icon hidden, while the
 * space key stays fully opaque with its icon.
 */
fun ItemKey9Binding.showVoice(isSpace: Boolean = false) {
    root.alpha = if (isSpace) 1f else 0.4f
    iconIv.alpha = if (isSpace) 1f else 0f
    labelTv.alpha = 0f
}

fun ItemKey26Binding.showVoice(isSpace: Boolean = false) {
    root.alpha = if (isSpace) 1f else 0.4f
    iconIv.alpha = if (isSpace) 1f else 0f
    labelTv.alpha = 0f
}

/**
 * JVM-named wrappers let Java callers reach the 9-key show/hide helpers.
 */
@JvmName("showVoiceOf")
fun showVoice(binding: ItemKey9Binding, isSpace: Boolean = false) = binding.showVoice(isSpace)

@JvmName("hideVoiceOf")
fun hideVoice(binding: ItemKey9Binding) = binding.hideVoice()

/**
 * Restores full opacity of root, icon and label, undoing either showVoice case.
 */
fun ItemKey9Binding.hideVoice() {
    root.alpha = 1f
    iconIv.alpha = 1f
    labelTv.alpha = 1f
}

fun ItemKey26Binding.hideVoice() {
    root.alpha = 1f
    iconIv.alpha = 1f
    labelTv.alpha = 1f
}

/**
 * A long press opens the voice popup and stretches the key. The touch listener then tracks moves
 * and collapses the key on release or cancel. Both listeners share the show and index variables
 * captured here, so each call installs an independent gesture on root.
 */
fun IImeKey.setupVoiceListener(
    root: View,
    iconIv: ImageView
) {
    // Set on long-press entry and cleared after the collapse animation starts; while false, the
    // touch listener ignores events.
    var show = false

    // 添加一个AnimatorUpdateListener来实时更新backgroundTintList
    val updateBackgroundTint = ValueAnimator.AnimatorUpdateListener { animation ->
        root.backgroundTintList = (animation.animatedValue as Int).colorToStateList()
    }

    // 添加一个AnimatorUpdateListener来实时更新background圆角
    val updateBackgroundRadius = ValueAnimator.AnimatorUpdateListener { animation ->
        val drawable = root.background
        // Reads the live scaleX so corner compensation tracks the scale animation running
        // alongside.
        drawable.change(animation.animatedValue as Int, root.scaleX)
    }

    // The last value returned by voiceMoveEvent; the tint is rebuilt only when this changes, not
    // on every move.
    var index = 0
    // Always returns false, so the view's own press, click and long-press handling still receive
    // every event.
    val onTouchHandler = View.OnTouchListener { _, event ->
        if (!show) {
            return@OnTouchListener false
        }
        when (event.actionMasked) {
            // Collapse: the tint fades back to the normal colour first, then width, icon width and
            // radius return together.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                ImeManager.hideVoicePop()
                root.translationZ = 0f

                iconIv.setImageResource(R.drawable.icon_voice_normal)
                iconIv.imageTintList = ThemeManager.activeTheme.keyTextColor.colorToStateList()

                val scaleX = ObjectAnimator.ofFloat(
                    root,
                    "scaleX",
                    root.scaleX,
                    1f
                )
                val iconScaleX = ObjectAnimator.ofFloat(
                    iconIv,
                    "scaleX",
                    iconIv.scaleX,
                    1f
                )
                // Runs the expansion radius in reverse, from 38 back to the key radius.
                val radius =
                    ValueAnimator.ofInt(
                        38.getDp(),  // 初始值
                        this.radius, // 结束值
                    )
                // This animator has no target, so the colour reaches the view only through
                // updateBackgroundTint.
                val backgroundTint = ObjectAnimator.ofObject(
                    ArgbEvaluator(),
                    ThemeManager.activeTheme.returnBtnHlBgColor,
                    getNormalBgColor()
                )

                scaleX.duration = 75
                iconScaleX.duration = 75
                radius.setDuration(75)
                backgroundTint.setDuration(75)

                // 设置ValueAnimator的更新监听器
                backgroundTint.addUpdateListener(updateBackgroundTint)
                radius.addUpdateListener(updateBackgroundRadius)
                backgroundTint.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        // Clearing the tint lets the StateListDrawable's own pressed and normal
                        // colours show again.
                        override fun onAnimationEnd(animation: Animator) {
                            root.backgroundTintList = null
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )

                val animatorSet1 = AnimatorSet()
                // The tint runs first for 75 ms, then the three other animators together for 75
                // ms, about 150 ms in all.
                animatorSet1.play(scaleX).with(iconScaleX).with(radius).after(backgroundTint)
                animatorSet1.start()

                show = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are passed because the popup's region test is not
                // relative to this key.
                ImeManager.voiceMoveEvent(
                    event.rawX.toInt(),
                    event.rawY.toInt(),
                ).let {
                    if (it != index) {
                        index = it
                        // Index 0 uses the highlight colour; any other value uses a gray chosen by
                        // dark mode.
                        root.backgroundTintList = if (index == 0) {
                            ThemeManager.activeTheme.returnBtnHlBgColor.colorToStateList()
                        } else {
                            (if (ThemeManager.isDarkMode()) "#3D3D3D" else "#CCD9D9D9").toColor().colorToStateList()
                        }
                    }
                }
            }
        }
        return@OnTouchListener false
    }

    root.setOnTouchListener(onTouchHandler)
    // Turns off the view's built-in haptic feedback, so only VibrateHelper vibrates on long press.
    root.isHapticFeedbackEnabled = false

    root.setOnLongClickListener {
        VibrateHelper.vibrate(20, 3, true)
        // While candidates exist the long press is not consumed and no voice popup opens.
        if (ImeEngine.hasCandidate()) {
            return@setOnLongClickListener false
        }

        // While the popup is still delay-cancelling, the long press is turned into an ordinary
        // click on the space key.
        if (VoicePopView.isDelayCanceling()) {
            root.performClick()
            return@setOnLongClickListener true
        } else {
            show = true
        }
        // The lambda passed in builds a synthetic ACTION_UP so the popup can trigger the same
        // collapse path; its coordinates are never read.
        if (ImeManager.showVoicePop {
                onTouchHandler.onTouch(
                    root, MotionEvent.obtain(1, 1, MotionEvent.ACTION_UP, 1f, 1f, 1)
                )
            }) {
            iconIv.setImageResource(R.drawable.icon_voice_pressed)
            iconIv.imageTintList = (-1).colorToStateList()

            // Lifts the key above its neighbours so the 1.3× stretch draws over them; it drops
            // back to 0 on release.
            root.translationZ = 10f
            val scaleX = ObjectAnimator.ofFloat(
                root,
                "scaleX",
                root.scaleX,
                1.3f
            )
            // Shrinking the icon to 0.8 while the key grows to 1.3 keeps the icon's net width near
            // 1.04×.
            val iconScaleX = ObjectAnimator.ofFloat(
                iconIv,
                "scaleX",
                iconIv.scaleX,
                0.8f
            )
            val radius =
                ValueAnimator.ofInt(
                    this.radius,  // 初始值
                    38.getDp(), // 结束值
                )
            val backgroundTint = ObjectAnimator.ofObject(
                ArgbEvaluator(), getPressedBgColor(),
                ThemeManager.activeTheme.returnBtnHlBgColor
            )

            scaleX.duration = 75
            iconScaleX.duration = 75
            radius.setDuration(75)
            backgroundTint.setDuration(75)

            // 设置ValueAnimator的更新监听器
            backgroundTint.addUpdateListener(updateBackgroundTint)
            radius.addUpdateListener(updateBackgroundRadius)

            // 设置动画集合
            val animatorSet1 = AnimatorSet()
            // Same order as the collapse: the tint first, then scale and radius together.
            animatorSet1.play(scaleX).with(iconScaleX).with(radius).after(backgroundTint)
            animatorSet1.start()
        }
        return@setOnLongClickListener true
    }
}

/**
 * Matches the Unicode symbol categories math, currency, modifier and other. Character.getType
 * returns an Int while the constants are Bytes, hence toInt().
 */
fun Char.isSymbol() = when (Character.getType(this)) {
    Character.MATH_SYMBOL.toInt() -> true
    Character.CURRENCY_SYMBOL.toInt() -> true
    Character.MODIFIER_SYMBOL.toInt() -> true
    Character.OTHER_SYMBOL.toInt() -> true
    else -> false
}

/**
 * Matches all seven Unicode punctuation categories: connector, dash, start, end, initial quote,
 * final quote and other.
 */
fun Char.isPunctuation() = when (Character.getType(this)) {
    Character.CONNECTOR_PUNCTUATION.toInt() -> true
    Character.DASH_PUNCTUATION.toInt() -> true
    Character.START_PUNCTUATION.toInt() -> true
    Character.END_PUNCTUATION.toInt() -> true
    Character.INITIAL_QUOTE_PUNCTUATION.toInt() -> true
    Character.FINAL_QUOTE_PUNCTUATION.toInt() -> true
    Character.OTHER_PUNCTUATION.toInt() -> true
    else -> false
}
