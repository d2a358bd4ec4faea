/*
 * Helpers for showing a dialog window as an edge-to-edge bottom sheet. edgeToEdgeForBottomSheet
 * lets the window draw behind transparent system bars with dark icons. fitBottomSheetToScreen
 * builds on it: it stretches the window over the whole screen and pins the content view to the
 * bottom. The padding helpers then turn navigation-bar or keyboard insets into bottom padding on a
 * view. Each padding helper installs the view's one insets listener, so calling a second one on
 * the same view replaces the first.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 底部浮层窗口：内容延伸到系统栏下方，系统栏透明并使用浅色背景下的深色图标。
 */
fun Window.edgeToEdgeForBottomSheet() {
    // With decor fitting turned off, insets no longer become window padding, so a view must pad
    // itself through one of the inset helpers below.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
    // The contrast-enforcement flags exist only from API 29. While they are set, the system may
    // draw a scrim behind the bars even though the bar colors are transparent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isNavigationBarContrastEnforced = false
        isStatusBarContrastEnforced = false
    }
    WindowInsetsControllerCompat(this, decorView).apply {
        isAppearanceLightStatusBars = true
        isAppearanceLightNavigationBars = true
    }
}

/** 选择浮层：底栏贴屏底、横向铺满；inset 由 panel 自身加底部 padding 处理。 */
fun Window.fitBottomSheetToScreen(content: View?, navigationBarColor: Int? = null) {
    edgeToEdgeForBottomSheet()
    // This runs after edgeToEdgeForBottomSheet, so an explicit color overrides the transparent one
    // just set.
    if (navigationBarColor != null) {
        setNavigationBarColor(navigationBarColor)
    }
    content?.let { view ->
        if (view.parent != null) {
            val lp = view.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            view.layoutParams = lp
        }
    }
    // The window itself fills the screen, so the sheet's bottom edge reaches the screen edge.
    // Reassigning attributes passes the change to the window.
    attributes = attributes.apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        gravity = Gravity.BOTTOM
    }
    setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    // Insets are dispatched again so that installed padding listeners recompute against the new
    // window layout.
    decorView.requestApplyInsets()
}

/** 复制来源 view 的背景，使当前 view 与其同色；来源无背景时不做改动。 */
fun View.copySurfaceColorFrom(source: View) {
    // The drawable is cloned from its constant state and mutated, so later changes to this view's
    // background do not alter the source's drawable. The tint is cleared so a tint list does not
    // recolor the copied color.
    source.background?.constantState?.let { state ->
        backgroundTintList = null
        background = state.newDrawable(resources)?.mutate()
        backgroundTintList = null
    }
}

/** 键盘 inset 转为当前 view 的 bottom padding。 */
fun View.applyImeInsetPadding() {
    // The insets are returned unconsumed, so child views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeBottom)
        insets
    }
}

/** 导航条 inset 转为当前 view 的 bottom padding。 */
fun View.applyNavigationBarInsetPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navBottom)
        insets
    }
}

/** bottom padding 取导航条与键盘 inset 的较大值（键盘 inset 仅在 Android 11 及以上读取）。 */
fun View.applyBottomBarsInsetPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // Below API 30 the keyboard inset is taken as 0, so only the navigation bar counts.
        val imeBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            0
        }
        // The larger inset is used instead of the sum. For example, a nav inset of 48 and a
        // keyboard inset of 300 give 300, and a closed keyboard gives 48.
        val bottomPadding = maxOf(navBottom, imeBottom)
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomPadding)
        insets
    }
}

/**
 * The outline's bottom sits radius + 1 px below the view, so the bottom corners fall outside the
 * clip. For example, w = 1080, h = 600 and radius 24 give a round rect from 0,0 to 1080,625.
 */
fun View.clipTopCorners(radiusPx: Int) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val w = view.width
            val h = view.height
            // Before the first layout the size is 0, so the outline is left empty.
            if (w <= 0 || h <= 0) {
                outline.setRect(0, 0, 0, 0)
            } else if (radiusPx <= 0) {
                outline.setRect(0, 0, w, h)
            } else {
                // 圆角矩形向下超出 view 底部，只保留顶部两个圆角
                outline.setRoundRect(0, 0, w, h + radiusPx + 1, radiusPx.toFloat())
            }
        }
    }
    // The outline depends on the view's size, so it is rebuilt after every layout.
    addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        v.invalidateOutline()
    }
}
