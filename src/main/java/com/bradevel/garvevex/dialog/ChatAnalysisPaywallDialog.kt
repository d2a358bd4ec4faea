/*
 * Shows a paywall dialog that can't be cancelled, so its close and unlock buttons are the only
 * ways out. onCreate logs a view event, makes the window transparent and fits the sheet to the
 * screen, and fits it again once the dialog is shown. Close dismisses and calls onClose. Unlock
 * logs a second event, dismisses, calls onUnlock and then navigates to the purchase route.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogChatAnalysisPaywallBinding
import com.bradevel.garvevex.event.EventHelper

class ChatAnalysisPaywallDialog @JvmOverloads constructor(
    context: Context,
    private val onClose: () -> Unit = {},
    private val onUnlock: () -> Unit = {},
) : Dialog(context) {

    // Inflated at construction with the dialog's own inflater, so its views exist before show()
    // triggers onCreate.
    val binding: DialogChatAnalysisPaywallBinding = DialogChatAnalysisPaywallBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        EventHelper.event("lk_relation_vip")

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(DIM_AMOUNT)
            setWindowAnimations(R.style.NullAnimationDialog)
            fitBottomSheetToScreen(binding.root)
        }
        // Fitting again on show covers the window once it is attached. This replaces any show
        // listener set before onCreate ran.
        setOnShowListener {
            window?.let { it.fitBottomSheetToScreen(binding.root) }
        }
        // Back presses and outside touches are both ignored, so onClose runs only through
        // closeButton.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.closeButton.setOnClickListener {
            dismiss()
            onClose()
        }
        binding.unlockButton.setOnClickListener {
            EventHelper.event("lk_relation_vip_jshy")
            // Dismisses first, so the dialog is gone before onUnlock runs and the purchase screen
            // opens.
            dismiss()
            onUnlock()
            ARouter.getInstance().build("/app/purchasing")
                .withString("lastpage", "聊天分析完整总结").withInt("payFor", 28)
                .navigation()
        }

        binding.root.applyNavigationBarInsetPadding()
    }

    companion object {
        private const val DIM_AMOUNT = 0.38f
    }
}
