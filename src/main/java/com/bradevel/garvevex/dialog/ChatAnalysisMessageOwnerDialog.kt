/*
 * Shows a bottom sheet of chat users for picking who owns one chat analysis, then reports the
 * choice to the parent fragment manager. Callers build it with newInstance, and onViewCreated
 * reads those arguments before loading all chat users on the IO dispatcher. The adapter's click
 * callback and the loader both update the selected field and the highlighted row together. confirm
 * writes the new owner through the repository and, on success, posts a fragment result under
 * RESULT_KEY and dismisses. Both coroutines run in the view lifecycle scope and check the nullable
 * binding, because the view may be destroyed before they finish.
 */
package com.bradevel.garvevex.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.adapter.ChatUserOptionAdapter
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.DialogChatAnalysisMessageOwnerBinding
import com.bradevel.garvevex.model.entity.ChatUserDetail
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatAnalysisMessageOwnerDialog : BottomSheetDialogFragment() {

    private var _binding: DialogChatAnalysisMessageOwnerBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; otherwise checkNotNull throws, so
     * coroutine callbacks read _binding directly.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var repository: ChatAnalysisRepository
    private var chatAnalysisId = 0L
    /**
     * -1 is the default when no argument is given, and preselection only happens for a loaded user
     * whose id equals this value.
     */
    private var currentChatUserId = -1L
    private val adapter = ChatUserOptionAdapter { onSelect(it) }
    private var selected: ChatUserDetail? = null
    /**
     * Stops a second confirm from launching another update while one is still running.
     */
    private var isSubmitting = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogChatAnalysisMessageOwnerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(requireContext())
        chatAnalysisId = requireArguments().getLong(ARG_CHAT_ANALYSIS_ID, 0L)
        currentChatUserId = requireArguments().getLong(ARG_CURRENT_CHAT_USER_ID, -1L)
        binding.chatUserList.layoutManager = LinearLayoutManager(requireContext())
        binding.chatUserList.adapter = adapter
        binding.confirmButton.setOnClickListener { confirm() }
        loadChatUsers()
    }

    private fun loadChatUsers() {
        binding.loadingBar.isVisible = true
        binding.emptyText.isVisible = false
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { repository.allChatUsers() }
            }.onSuccess { list ->
                    if (_binding == null) return@onSuccess
                    adapter.submitList(list)
                    // For example, with currentChatUserId 7 and loaded ids 3 and 7, user 7 becomes
                    // selected and highlighted. With no match, selected stays null and confirm
                    // shows a toast instead of submitting.
                    selected = list.firstOrNull { it.id == currentChatUserId }
                    selected?.let { adapter.setSelected(it.id) }
                    // The same view also shows load errors, so its text is reset here before its
                    // visibility is set from the list size.
                    binding.emptyText.text = "还没有其他聊天对象"
                    binding.emptyText.isVisible = list.isEmpty()
                }
                .onFailure { e ->
                    if (_binding != null) {
                        binding.emptyText.text = e.message ?: "获取聊天对象失败"
                        binding.emptyText.isVisible = true
                    }
                }
            // Runs after either branch to hide the spinner, and does nothing if the view is
            // already gone.
            _binding?.loadingBar?.isVisible = false
        }
    }

    private fun onSelect(item: ChatUserDetail) {
        selected = item
        adapter.setSelected(item.id)
    }

    private fun confirm() {
        // With no selection, the user is prompted and nothing is submitted.
        val chatUser = selected ?: run {
            ToastUtil.show("请选择聊天对象")
            return
        }
        if (isSubmitting) return
        isSubmitting = true
        setSubmitting(true)
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // Negative ids are clamped before the write; for example, -1 becomes 0.
                    repository.updateChatAnalysisOwner(
                        chatAnalysisId.coerceAtLeast(0L),
                        chatUser.id.coerceAtLeast(0L),
                    )
                }
            }.onSuccess {
                // The parent listens under RESULT_KEY and receives both the id and the name the
                // adapter would display for that user.
                parentFragmentManager.setFragmentResult(
                    RESULT_KEY,
                    bundleOf(
                        RESULT_CHAT_USER_ID to chatUser.id,
                        RESULT_CHAT_USER_NAME to ChatUserOptionAdapter.displayName(chatUser),
                    ),
                )
                dismiss()
            }.onFailure { e ->
                ToastUtil.show(e.message ?: "修改失败，请稍后重试")
            }
            // Resets after success and after failure. After a dismiss the view may be gone, which
            // setSubmitting tolerates through the nullable binding.
            isSubmitting = false
            setSubmitting(false)
        }
    }

    private fun setSubmitting(isSubmitting: Boolean) {
        _binding?.confirmButton?.apply {
            isEnabled = !isSubmitting
            alpha = if (isSubmitting) 0.6f else 1f
            text = if (isSubmitting) "提交中…" else "确认"
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.edgeToEdgeForBottomSheet()
            window.setDimAmount(0.38f)
        }
        (dialog as? BottomSheetDialog)?.let { bottomSheet ->
            val sheet =
                bottomSheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@let
            // Copy the root's surface color onto the sheet.
            sheet.copySurfaceColorFrom(binding.root)
            // Wrap-content height, skipCollapsed and the expanded state together make the sheet
            // open at full content height and close without stopping at a collapsed position.
            sheet.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view, and so pending callbacks see
        // null and skip their UI updates.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val RESULT_KEY = "chat_analysis_message_owner_result"
        const val RESULT_CHAT_USER_ID = "chat_user_id"
        const val RESULT_CHAT_USER_NAME = "chat_user_name"
        private const val ARG_CHAT_ANALYSIS_ID = "chat_analysis_id"
        private const val ARG_CURRENT_CHAT_USER_ID = "current_chat_user_id"

        /**
         * Stores both ids as arguments so onViewCreated can read them with requireArguments.
         */
        fun newInstance(
            chatAnalysisId: Long,
            currentChatUserId: Long,
        ): ChatAnalysisMessageOwnerDialog =
            ChatAnalysisMessageOwnerDialog().apply {
                arguments = bundleOf(
                    ARG_CHAT_ANALYSIS_ID to chatAnalysisId,
                    ARG_CURRENT_CHAT_USER_ID to currentChatUserId,
                )
            }
    }
}
