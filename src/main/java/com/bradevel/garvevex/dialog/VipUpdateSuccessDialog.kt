/*
 * Shows a full-screen dialog over a transparent window, and both its close and confirm buttons
 * only dismiss it. The binding is a public var, so callers can reach its views, and the dialog
 * itself sets no callbacks.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.bradevel.garvevex.databinding.DialogVipUpdateSuccessBinding

/**
 * 会员状态更新弹窗
 */
class VipUpdateSuccessDialog(context: Context) : Dialog(context) {

    var binding = DialogVipUpdateSuccessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window?.run {
            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        // 关闭按钮点击事件
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { dismiss() }
    }
}
