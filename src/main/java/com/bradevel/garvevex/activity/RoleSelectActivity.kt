/*
 * Lets the user pick one role option in a chat-analysis flow step, then sends that choice on to
 * the flow navigator. The flow data travels into the activity as JSON through newIntent and is
 * parsed in initView. buildOptions then turns the step named by nextAction into a two-column grid
 * of options and sets the matching title text. Tapping an option stores it and enables the confirm
 * button. Confirming submits the step's action with the option's value, and an isSubmitting flag
 * blocks repeat submits until the navigator's completion callback runs.
 */
package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.bradevel.garvevex.adapter.ChatAnalysisRoleOption
import com.bradevel.garvevex.adapter.ChatAnalysisRoleSelectAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisFlowNavigator
import com.bradevel.garvevex.chatanalysis.ChatAnalysisSelectedChatName
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.ActivityRoleSelectBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowData
import com.bradevel.garvevex.utils.initialChar

class RoleSelectActivity : BaseActivity<ActivityRoleSelectBinding>() {
    /**
     * Created on first access; the same instance is shared by the confirm-name handler
     * registration and every submit call.
     */
    private val repository by lazy { ChatAnalysisRepository(this) }
    private lateinit var flowData: ChatAnalysisFlowData
    private var selectedOption: ChatAnalysisRoleOption? = null
    /**
     * Set while a submit is in flight so repeated confirm taps cannot start a second request.
     */
    private var isSubmitting = false

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before buildOptions and the adapter setup, since both read flowData.
        flowData = Gson().fromJson(intent.getStringExtra(EXTRA_FLOW_DATA), ChatAnalysisFlowData::class.java)
        EventHelper.event("lk_relation_02whome_page")
        binding.closeButton.setOnClickListener { finish() }
        binding.optionsRecyclerView.layoutManager = GridLayoutManager(this, 2)
        // Descriptions are shown only for the choose_chat_user step, even though speaker-role
        // options also carry a description.
        binding.optionsRecyclerView.adapter = ChatAnalysisRoleSelectAdapter(
            items = buildOptions(),
            showDescription = flowData.nextAction == "choose_chat_user",
        ) { option ->
            selectedOption = option
            // Confirm becomes usable only once some option has been tapped.
            binding.confirmButton.isEnabled = true
        }
        binding.confirmButton.setOnClickListener { submitSelection() }
        ChatAnalysisFlowNavigator.registerConfirmNameHandler(this, repository)
        ChatAnalysisFlowNavigator.registerReimportHandler(this)
    }

    /**
     * Besides returning the options, this sets the title and description texts as a side effect.
     * An unrecognised nextAction yields an empty grid and leaves those texts as they were.
     */
    private fun buildOptions(): List<ChatAnalysisRoleOption> {
        return when (flowData.nextAction) {
            "choose_speaker_role" -> {
                binding.actionTitleText.text = "这段消息来自谁?"
                binding.descriptionText.isVisible = true
                binding.descriptionText.text = "只识别到一个人的消息"
                val speakerName = flowData.payload.speakerNames.firstOrNull().orEmpty()
                // The avatar is the first character of the trimmed first speaker name, so "  Amy"
                // gives "A". With no speaker names it is an empty string.
                val avatarText = speakerName.trim().firstOrNull()?.toString().orEmpty()
                flowData.payload.speakerRoleOptions.map { option ->
                    ChatAnalysisRoleOption(
                        value = option.type,
                        displayName = option.name,
                        description = speakerName,
                        avatarChar = avatarText,
                        isSelf = option.type.equals("self", ignoreCase = true),
                    )
                }
            }
            "choose_chat_user" -> {
                // A null or blank other-party name falls back to the generic label, which is used
                // in the title and as the last display-name fallback.
                val chatName = flowData.payload.chatOtherName.orEmpty().ifBlank { "对方" }
                binding.actionTitleText.text = "「$chatName」是哪位?"
                binding.descriptionText.isVisible = true
                binding.descriptionText.text = "存在多位聊天对象使用这个名称"
                flowData.payload.chatUsers.map { user ->
                    // Remark name, else first non-empty known name, else the chat name
                    val displayName = user.remarkName.trim().ifBlank {
                        user.getNames.map { it.name.trim() }.firstOrNull { it.isNotEmpty() }.orEmpty()
                    }.ifBlank { chatName }
                    // Relationship codes outside the known set fall back to all of the user's
                    // names joined with "、", so names "A" and "B" give "A、B".
                    val relationLabel = relationshipLabel(user.relationship)
                        ?: user.getNames.joinToString("、") { it.name }
                    ChatAnalysisRoleOption(
                        value = user.id.toString(),
                        displayName = displayName,
                        description = relationLabel,
                        avatarChar = displayName.initialChar(),
                    )
                }
            }
            "choose_self" -> {
                binding.actionTitleText.text = "哪一个是你?"
                binding.descriptionText.isVisible = true
                binding.descriptionText.text = "没认出你的昵称，请选择。"
                // Here each speaker name serves as both the submitted value and the label.
                flowData.payload.speakerNames.map { name ->
                    ChatAnalysisRoleOption(
                        value = name,
                        displayName = name,
                    )
                }
            }
            else -> emptyList()
        }
    }

    private fun submitSelection() {
        // Without a selection the tap does nothing, and the button stays in its current state.
        val option = selectedOption ?: return
        if (isSubmitting) return
        isSubmitting = true
        binding.confirmButton.isEnabled = false
        if (flowData.nextAction == "choose_chat_user") {
            // The chosen chat name is remembered under this analysis id, and only for the
            // choose_chat_user step.
            ChatAnalysisSelectedChatName.remember(flowData.chatAnalysisId, option.avatarText)
        }
        ChatAnalysisFlowNavigator.submit(
            activity = this,
            repository = repository,
            chatAnalysisId = flowData.chatAnalysisId,
            action = flowData.nextAction,
            value = option.value,
        ) {
            // On completion the button is re-enabled only if an option is still selected.
            isSubmitting = false
            binding.confirmButton.isEnabled = selectedOption != null
        }
    }

    /**
     * Codes 1 to 7 map to fixed labels. Null or any other code returns null, which triggers the
     * names fallback in buildOptions.
     */
    private fun relationshipLabel(value: Int?): String? =
        when (value) {
            1 -> "刚认识"
            2 -> "心动对象"
            3 -> "暧昧中"
            4 -> "恋人"
            5 -> "前任"
            6 -> "朋友"
            7 -> "同事"
            else -> null
        }

    companion object {
        /**
         * The same key is used to write the extra in newIntent and to read it in initView.
         */
        private const val EXTRA_FLOW_DATA = "flow_data"

        /**
         * The flow data is serialized to a JSON string so it can be carried in the Intent and
         * parsed back by initView.
         */
        fun newIntent(context: Context, data: ChatAnalysisFlowData): Intent {
            return Intent(context, RoleSelectActivity::class.java)
                .putExtra(EXTRA_FLOW_DATA, Gson().toJson(data))
        }
    }
}
