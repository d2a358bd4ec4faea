/*
 * Shows a message in a borderless dialog pinned to the top of the screen, full width and 100 dp
 * tall, using the FullScreenDialog style.
 */
package com.bradevel.garvevex.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.jiguang.imui.utils.DisplayUtil
import com.bradevel.garvevex.R

class PermissionTipDialog(context: Context, val msg: String) : AlertDialog(context, R.style.FullScreenDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val layoutParams = window?.attributes
        // The window attributes are changed and reassigned before setContentView, and dp2px
        // converts the 100 dp height for the device density.
        layoutParams?.height = DisplayUtil.dp2px(context, 100.toFloat())
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.TOP
        window?.attributes = layoutParams

        // A ColorDrawable with no colour set is transparent, which removes the default dialog
        // frame.
        window?.setBackgroundDrawable(ColorDrawable())
        setContentView(R.layout.dialog_permission_tip)

        val tv = findViewById<TextView>(R.id.tv_message)
        // The safe call leaves the text unset if the layout has no tv_message view.
        tv?.text = msg
    }
}
