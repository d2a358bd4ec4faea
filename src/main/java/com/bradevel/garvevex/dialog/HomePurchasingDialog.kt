/*
 * Shows a non-cancellable, full-width promotion dialog whose image Glide loads from coverUrl. The
 * content layout stays hidden until the image arrives. Then the image view's height is fitted to
 * the image's aspect ratio before the content is shown. Tapping the image closes the dialog and
 * navigates through ARouter to the purchasing route, while the close button only dismisses.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogHomePurchasingBinding

class HomePurchasingDialog(context: Context, var coverUrl: String) : Dialog(context) {

    /**
     * Inflated at construction with the dialog's own inflater, so binding is ready before onCreate
     * calls setContentView.
     */
    val binding = DialogHomePurchasingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        window?.run {
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.NullAnimationDialog)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
        }

        // Back presses and outside taps are ignored, so only btn_close or a tap on the image can
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        Glide.with(context).load(coverUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // ratio is width over height; for example, a 1080 by 1920 image gives 0.5625, and
                // a measured view width of 900 px then sets the height to 1600 px.
                val ratio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                // Size the image to its aspect ratio once the view has been measured
                binding.ivPic.postDelayed({
                    binding.ivPic.layoutParams.height = (binding.ivPic.measuredWidth / ratio).toInt()
                    binding.ivPic.setImageDrawable(resource)
                    binding.layoutContent.visibility = View.VISIBLE
                }, 200)
            }
        })

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.ivPic.setOnClickListener {
            dismiss()
            // The dialog is dismissed before navigation, and the route receives a fixed lastpage
            // string extra.
            ARouter.getInstance()
                .build("/app/home_purchasing")
                .withString("lastpage","其他")
                .navigation()
        }
    }

    override fun show() {
        super.show()
    }
}
