/*
 * Asks the user to confirm that a chat name already held by another chat contact also belongs to
 * the selected user, then reports the answer to the parent fragment manager. newInstance
 * serializes the flow data to JSON in the arguments, and onViewCreated parses it back and fills in
 * the text and buttons. Both answer buttons go through finish, which posts the result under
 * RESULT_KEY and dismisses. The close button dismisses without posting anything.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.bradevel.garvevex.databinding.DialogChatAnalysisConfirmNameBinding
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowData

class ChatAnalysisConfirmNameDialog : DialogFragment() {

    private var _binding: DialogChatAnalysisConfirmNameBinding? = null
    private val binding get() = _binding!!
    private lateinit var flowData: ChatAnalysisFlowData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogChatAnalysisConfirmNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val json = requireArguments().getString(ARG_FLOW_DATA)
        // The flow data arrives as the JSON string written by newInstance, so it must round-trip
        // through Gson.
        flowData = Gson().fromJson(json, ChatAnalysisFlowData::class.java)

        val payload = flowData.payload
        val rawName = (payload.chatOtherName ?: "").ifBlank { "该名称" }
        val specifiedName = payload.specifiedChatUser?.getNames
            ?.firstOrNull { !it.name.isNullOrBlank() }
            ?.name
            .orEmpty()
        val remarkName = payload.specifiedChatUser?.remarkName.orEmpty()
        // The remark name comes first, then the first non-blank entry of getNames, then the raw
        // name; e.g. a blank remark with names "" and "B" gives "B".
        val selectedName = remarkName.ifBlank { specifiedName }.ifBlank { rawName }

        binding.descriptionText.text = "$rawName 已被其他聊天对象占用，确认也是 $selectedName 在聊天APP中的名称吗？"

        // The type flag marks the confirm option (true) or the cancel option (false); only the
        // first match of each is used, and a missing one falls back to a default label.
        val confirmOption = payload.confirmOptions.firstOrNull { it.type }
        val cancelOption = payload.confirmOptions.firstOrNull { !it.type }
        binding.confirmButton.text = confirmOption?.name ?: "是"
        binding.cancelButton.text = cancelOption?.name ?: "否"

        binding.confirmButton.setOnClickListener { finish(true) }
        binding.cancelButton.setOnClickListener { finish(false) }
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.45f)
            // This is 86% of the screen width; e.g. 1080 px gives 928 px after truncation.
            val width = (resources.displayMetrics.widthPixels * 0.86f).toInt()
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun finish(confirmed: Boolean) {
        // Takes the first non-null of the two payload ids, then the flow's own chatUserId, and 0
        // if all are null, so the bundle always carries a Long.
        val resultChatUserId = flowData.payload.chatUserId
            ?: flowData.payload.specifiedChatUserId
            ?: flowData.chatUserId
            ?: 0L
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_CONFIRMED to confirmed,
                RESULT_CHAT_ANALYSIS_ID to flowData.chatAnalysisId,
                RESULT_CHAT_ANALYSIS_LOG_ID to flowData.chatAnalysisLogId,
                RESULT_CHAT_USER_ID to resultChatUserId
            )
        )
        dismiss()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_FLOW_DATA = "flow_data"
        const val RESULT_KEY = "chat_analysis_confirm_name_result"
        const val RESULT_CONFIRMED = "confirmed"
        const val RESULT_CHAT_ANALYSIS_ID = "chat_analysis_id"
        const val RESULT_CHAT_ANALYSIS_LOG_ID = "chat_analysis_log_id"
        const val RESULT_CHAT_USER_ID = "chat_user_id"

        fun newInstance(data: ChatAnalysisFlowData): ChatAnalysisConfirmNameDialog {
            return ChatAnalysisConfirmNameDialog().apply {
                arguments = bundleOf(ARG_FLOW_DATA to Gson().toJson(data))
            }
        }
    }
}
