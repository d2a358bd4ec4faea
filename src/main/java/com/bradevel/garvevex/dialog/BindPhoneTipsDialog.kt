/*
 * Shows a non-cancelable, full-width prompt with a single button, which dismisses it and opens the
 * new-bind-phone page. Because the dialog cannot be cancelled, Back and outside taps leave it
 * open.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.databinding.DialogBindPhoneTipsBinding

class BindPhoneTipsDialog(context: Context) : Dialog(context){
    lateinit var binding: DialogBindPhoneTipsBinding

    /**
     * Inflated at construction, so binding is ready before onCreate attaches the listener and sets
     * the content.
     */
    init {
        binding = DialogBindPhoneTipsBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // A ColorDrawable with no color set makes the window background transparent; it is applied
        // before super.onCreate.
        window?.setBackgroundDrawable(ColorDrawable())
        super.onCreate(savedInstanceState)
        setCancelable(false)
        val params = window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = params
        }
        binding.goBindTv.setOnClickListener {
            dismiss()
            ARouter.getInstance().build("/app/new_bind_phone").navigation(context)
        }
        setContentView(binding.root)

    }
}
