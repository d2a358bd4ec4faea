/*
 * Lets the user choose their relation to a chat partner as one step of a chat-analysis flow.
 * newIntent packs the flow data as JSON, and initView parses it to get the partner name and the
 * relation options. The same flow data later supplies the analysis id and next action for the
 * submit. Picking an option stores it and enables the confirm button. Confirming passes the
 * option's type to ChatAnalysisFlowNavigator.submit, and the isSubmitting flag lets only one
 * request run at a time.
 */
package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.bradevel.garvevex.adapter.RelationOption
import com.bradevel.garvevex.adapter.RelationSelectAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisFlowNavigator
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.ActivityRelationSelectBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowData

class RelationSelectActivity : BaseActivity<ActivityRelationSelectBinding>() {
    private val repository by lazy { ChatAnalysisRepository(this) }
    private var flowData: ChatAnalysisFlowData? = null
    private var selectedRelation: RelationOption? = null
    private var isSubmitting = false

    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing, flowData stays null; the name and options then fall back to
        // defaults, and confirming just closes the screen.
        flowData = intent.getStringExtra(EXTRA_FLOW_DATA)?.let {
            Gson().fromJson(it, ChatAnalysisFlowData::class.java)
        }
        EventHelper.event("lk_relation_03reltion_page")

        // Name fallback order is the payload's partner name, then the EXTRA_CHAT_USER_NAME extra,
        // then a fixed default; a blank value at any step moves on to the next.
        val chatUserName = flowData?.payload?.chatOtherName
            ?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra(EXTRA_CHAT_USER_NAME).orEmpty().takeIf { it.isNotBlank() }
            ?: "对方"
        binding.titleText.text = "你和「$chatUserName」是什么关系?"
        binding.descriptionText.text = "按你目前的理解选择，之后可以调整。"

        // Each payload option gets its icon from its iconType; a missing or empty list falls back
        // to RelationSelectAdapter.defaultItems().
        val relationships = flowData?.payload?.relationshipOptions?.map {
            RelationOption(it.iconType, it.name, RelationSelectAdapter.iconResFor(it.iconType))
        }?.takeIf { it.isNotEmpty() } ?: RelationSelectAdapter.defaultItems()
        binding.relationRecyclerView.adapter = RelationSelectAdapter(relationships) { relation ->
            selectedRelation = relation
            binding.confirmButton.isEnabled = true
        }
        binding.backButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { submitSelection() }
        ChatAnalysisFlowNavigator.registerConfirmNameHandler(this, repository)
        ChatAnalysisFlowNavigator.registerReimportHandler(this)
    }

    private fun submitSelection() {
        // With nothing selected, the tap does nothing.
        val relation = selectedRelation ?: return
        // The event is logged before the null and in-flight checks, so every tap that has a
        // selection is logged, repeats included.
        EventHelper.event("lk_relation_03reltion_qd", "relation" to relation.value)
        val data = flowData
        // Without flow data there is no analysis id or action to submit, so the screen simply
        // closes.
        if (data == null) {
            finish()
            return
        }
        // Ignores repeat taps while a submit is in flight. onSettled clears the flag once the
        // request ends.
        if (isSubmitting) return
        isSubmitting = true
        binding.confirmButton.isEnabled = false
        // The relation's type is sent as a string. Once the request ends, the button is re-enabled only if a
        // relation is still selected.
        ChatAnalysisFlowNavigator.submit(
            activity = this,
            repository = repository,
            chatAnalysisId = data.chatAnalysisId,
            action = data.nextAction,
            value = relation.type.toString(),
            onSettled = {
                isSubmitting = false
                binding.confirmButton.isEnabled = selectedRelation != null
            }
        )
    }

    companion object {
        const val EXTRA_CHAT_USER_NAME = "chat_user_name"
        private const val EXTRA_FLOW_DATA = "flow_data"

        /**
         * Serialises the whole flow data to JSON under EXTRA_FLOW_DATA, the same key initView
         * parses.
         */
        fun newIntent(context: Context, data: ChatAnalysisFlowData): Intent {
            return Intent(context, RelationSelectActivity::class.java)
                .putExtra(EXTRA_FLOW_DATA, Gson().toJson(data))
        }
    }
}
