/*
 * Shows a full-screen, top-anchored dialog for one RoleBean, with its avatar loaded through Glide,
 * its label and description, a close icon and an add button. The isHelper flag only picks which of
 * two generated bindings is inflated. Both branches then apply the same window setup and the same
 * addStatus handling. The add button dismisses the dialog and then calls onAdd.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogChatRoleHelperBinding
import com.bradevel.garvevex.databinding.DialogChatRoleSuperWordingBinding
import com.bradevel.garvevex.model.entity.RoleBean

class ChatRoleDialog(
    context: Context,
    val isHelper: Boolean,
    val roleBean: RoleBean,
    val onAdd: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the decor padding lets the MATCH_PARENT content reach the screen edges instead
        // of sitting inside the default dialog inset.
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Both branches are identical apart from the binding class, so a change to the window
        // setup or the button logic has to be made in both.
        if (isHelper) {
            val binding = DialogChatRoleHelperBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // These attributes are edited in place and are only pushed back to the window by the
            // assignment further down, after the cutout mode is set.
            val layoutParams = window?.attributes
            layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            val decorView = window?.decorView
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Layout-stable plus fullscreen lets the content draw under the status bar, which the
            // transparent bar colors below leave visible.
            decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // layoutInDisplayCutoutMode exists only from API 28, so older versions skip it and
            // keep the window's default cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window?.statusBarColor = Color.TRANSPARENT
            window?.navigationBarColor = Color.TRANSPARENT
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            window?.attributes = layoutParams
            window?.setGravity(Gravity.TOP)
            Glide.with(context).load(roleBean.avatar).into(binding.ivAvatar)
            binding.tvName.text = roleBean.label
            binding.tvDesc.text = roleBean.desc
            binding.ivClose.setOnClickListener { dismiss() }
            // Status 2 is shown as added: the label switches to the added text, the icon is hidden
            // and the button is disabled, so onAdd cannot fire from it.
            if (roleBean.addStatus == 2) {
                binding.tvBtn.text = context.getString(R.string.added_to_keyboard)
                binding.ivBtn.visibility = View.GONE
                binding.btnAdd.isEnabled = false
                binding.tvBtn.isSelected = true
            }
            // An icon is chosen for every status; for example, addStatus 3 shows the lock image,
            // while 0, 1 or any other unlisted value falls through to the add image.
            binding.ivBtn.setImageResource(
                when (roleBean.addStatus) {
                    2 -> R.drawable.ic_added
                    3 -> R.drawable.ic_chat_role_list_tag_lock_white
                    else -> R.drawable.ic_chat_role_list_tag_add_white
                }
            )
            // dismiss() runs before onAdd, so the dialog is already closing when the callback
            // starts.
            binding.btnAdd.setOnClickListener {
                dismiss()
                onAdd.invoke()
            }
        } else {
            // Same setup as the helper branch, using the other layout's binding; the views it
            // touches need the same ids in both layouts.
            val binding = DialogChatRoleSuperWordingBinding.inflate(layoutInflater)
            setContentView(binding.root)
            val layoutParams = window?.attributes
            layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            val decorView = window?.decorView
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window?.statusBarColor = Color.TRANSPARENT
            window?.navigationBarColor = Color.TRANSPARENT
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            window?.attributes = layoutParams
            window?.setGravity(Gravity.TOP)
            Glide.with(context).load(roleBean.avatar).into(binding.ivAvatar)
            binding.tvName.text = roleBean.label
            binding.tvDesc.text = roleBean.desc
            binding.ivClose.setOnClickListener { dismiss() }
            if (roleBean.addStatus == 2) {
                binding.tvBtn.text = context.getString(R.string.added_to_keyboard)
                binding.ivBtn.visibility = View.GONE
                binding.btnAdd.isEnabled = false
                binding.tvBtn.isSelected = true
            }
            binding.ivBtn.setImageResource(
                when (roleBean.addStatus) {
                    2 -> R.drawable.ic_added
                    3 -> R.drawable.ic_chat_role_list_tag_lock_white
                    else -> R.drawable.ic_chat_role_list_tag_add_white
                }
            )
            binding.btnAdd.setOnClickListener {
                dismiss()
                onAdd.invoke()
            }
        }
    }
}
