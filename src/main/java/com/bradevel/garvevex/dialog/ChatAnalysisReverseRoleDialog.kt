/*
 * Shows a bottom sheet that previews two chat bubbles, one from the other party and one from the
 * user, built from the arguments that newInstance packs. onViewCreated reads each argument and
 * puts a fixed fallback in place of any blank value. It then fills the partner side and the user
 * side of the layout. The partner avatar is either a circular image loaded by Glide or a
 * one-character text badge. onStart expands the sheet to its content height, and the binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.bradevel.garvevex.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.databinding.DialogChatAnalysisReverseRoleBinding
import com.bradevel.garvevex.utils.ToastUtil

class ChatAnalysisReverseRoleDialog : BottomSheetDialogFragment() {
    /**
     * Holds the inflated layout only while the view exists; onDestroyView clears it so the
     * fragment does not keep the torn-down view hierarchy.
     */
    private var _binding: DialogChatAnalysisReverseRoleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only from
     * view-lifecycle callbacks such as onViewCreated and onStart.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogChatAnalysisReverseRoleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // orEmpty followed by ifBlank turns a missing, empty or whitespace-only name into a fixed
        // fallback label, so later code never sees a blank name.
        val chatUserName = requireArguments().getString(ARG_CHAT_USER_NAME).orEmpty().ifBlank { "对方" }
        val myName = requireArguments().getString(ARG_MY_NAME).orEmpty().ifBlank { "我" }
        // Gets no fallback on purpose: an empty value is what selects the text-avatar branch
        // below.
        val chatUserImg = requireArguments().getString(ARG_CHAT_USER_IMG).orEmpty()
        val partnerMessage = requireArguments().getString(ARG_PARTNER_MESSAGE).orEmpty().ifBlank {
            DEFAULT_PARTNER_MESSAGE
        }
        val myMessage = requireArguments().getString(ARG_MY_MESSAGE).orEmpty().ifBlank {
            DEFAULT_MY_MESSAGE
        }
        
        binding.partnerNameText.text = chatUserName
        // The badge is the first character of the name; the elvis branch only matters for an empty
        // string, which the ifBlank fallback above already rules out.
        binding.partnerAvatarText.text = chatUserName.firstOrNull()?.toString() ?: "对"
        binding.partnerBubbleText.text = partnerMessage
        
        // Exactly one of the image and text avatars ends up visible; both branches set both views,
        // so the result does not depend on the layout's default visibility.
        if (chatUserImg.isNotBlank()) {
            binding.partnerAvatarImage.visibility = View.VISIBLE
            binding.partnerAvatarText.visibility = View.GONE
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
            // cancelled when the fragment goes away.
            Glide.with(this)
                .load(chatUserImg)
                .circleCrop()
                .into(binding.partnerAvatarImage)
        } else {
            binding.partnerAvatarImage.visibility = View.GONE
            binding.partnerAvatarText.visibility = View.VISIBLE
        }
        
        binding.myNameText.text = myName
        binding.myAvatarText.text = myName.firstOrNull()?.toString() ?: "我"
        binding.myBubbleText.text = myMessage
        
        binding.confirmButton.setOnClickListener {
            confirm()
        }
        
        binding.backButton.setOnClickListener {
            dismiss()
        }
    }

    private fun confirm() {
        // 确认身份修正（等待接口接入）
        ToastUtil.show("身份修正接口待接入")
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the 0.38 dim is lighter than
        // the 0.6 used by the trial confirm dialog.
        dialog?.window?.let { window ->
            window.edgeToEdgeForBottomSheet()
            window.setDimAmount(0.38f)
        }
        (dialog as? BottomSheetDialog)?.let { sheetDialog ->
            sheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
                sheet.copySurfaceColorFrom(binding.root)
                // Assigning layoutParams back, rather than only mutating them, makes the view
                // request a new layout with wrap-content height.
                sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                BottomSheetBehavior.from(sheet).apply {
                    // With skipCollapsed and STATE_EXPANDED the sheet opens at full content
                    // height, and dragging it down dismisses it instead of stopping at a peek
                    // height.
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CHAT_USER_NAME = "chat_user_name"
        private const val ARG_CHAT_USER_IMG = "chat_user_img"
        private const val ARG_MY_NAME = "my_name"
        private const val ARG_PARTNER_MESSAGE = "partner_message"
        private const val ARG_MY_MESSAGE = "my_message"
        
        private const val DEFAULT_PARTNER_MESSAGE = "今天临时加班，有点累，没顾上多说。"
        private const val DEFAULT_MY_MESSAGE = "刚才你的回复有点短，我有点担心。"

        /**
         * Only the two names are required; an omitted image or message is stored as an empty
         * string, which onViewCreated turns into the text avatar or the default messages.
         */
        fun newInstance(
            chatUserName: String,
            myName: String,
            chatUserImg: String = "",
            partnerMessage: String = "",
            myMessage: String = ""
        ): ChatAnalysisReverseRoleDialog =
            ChatAnalysisReverseRoleDialog().apply {
                arguments = bundleOf(
                    ARG_CHAT_USER_NAME to chatUserName,
                    ARG_CHAT_USER_IMG to chatUserImg,
                    ARG_MY_NAME to myName,
                    ARG_PARTNER_MESSAGE to partnerMessage,
                    ARG_MY_MESSAGE to myMessage
                )
            }
    }


}
