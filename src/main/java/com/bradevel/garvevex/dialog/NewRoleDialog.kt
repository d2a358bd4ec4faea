/*
 * Shows one RoleBean full screen on a transparent window: its avatar, title, description and an
 * optional VIP badge. Close and ignore each run their own callback and then dismiss. Add passes
 * the dialog itself to addCallback and leaves dismissing to the caller. Cancelling by back or by
 * an outside touch runs no callback.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogNewRoleBinding
import com.bradevel.garvevex.model.entity.RoleBean

class NewRoleDialog(
    context: Context,
    val roleBean: RoleBean,
    val closeCallback:()->Unit = {},
    val ignoreCallback:()->Unit = {},
    val addCallback:(Dialog)->Unit,
) : Dialog(context) {

    // Inflated in the constructor, so callers can reach the views before onCreate runs.
    val binding = DialogNewRoleBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.apply {
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setStatusBarColor(Color.TRANSPARENT)
            setNavigationBarColor(Color.TRANSPARENT)
            setWindowAnimations(R.style.NullAnimationDialog)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        Glide.with(context).load(roleBean.avatar).into(binding.ivAvatar)
        binding.ivClose.setOnClickListener {
            closeCallback()
            dismiss()
        }
        // The badge shows only when isVip is exactly 1; any other value hides it.
        binding.ivVip.visibility = if(roleBean.isVip == 1) View.VISIBLE else View.GONE
        binding.tvDesc.text = roleBean.desc
        binding.tvTitle.text = roleBean.label
        binding.tvIgnore.setOnClickListener {
            ignoreCallback()
            dismiss()
        }
        binding.btnAdd.setOnClickListener {
            // The dialog is not dismissed here; addCallback receives it so it can close it when it
            // is done.
            addCallback(this)
        }
    }

    override fun show() {
        super.show()
    }
}
