/*
 * Shows a chat transcript as bubbles, placing each message on the user's side or the other side by
 * speakerRole. submitList replaces all messages, derives the other side's avatar text and rebinds
 * the whole list. bindMe and bindOther fill both the RecyclerView holders and the detached views
 * from createExportView, so a message renders the same way in both. Bubbles on the other side can
 * also show an emotion line and an intent line.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisMessage
import com.bradevel.garvevex.databinding.ItemShareChatMessageMeBinding
import com.bradevel.garvevex.databinding.ItemShareChatMessageOtherBinding

class ShareChatMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_OTHER = 0
        private const val TYPE_ME = 1
        private const val ROLE_ME = "me"
    }

    private val items = ArrayList<ChatAnalysisMessage>()
    /**
     * Every avatar on the other side uses this text. submitList replaces it with the first
     * character of the other name, or keeps "聊" when the name is empty.
     */
    private var otherAvatarText: String = "聊"

    fun submitList(messages: List<ChatAnalysisMessage>, otherName: String) {
        items.clear()
        items.addAll(messages)
        otherAvatarText = otherName.firstOrNull()?.toString() ?: "聊"
        notifyDataSetChanged()
    }

    /**
     * Inflates and binds a detached view for one message, without a ViewHolder. parent only
     * supplies layout params and the view is not attached to it. position must be a valid index
     * into the submitted items.
     */
    fun createExportView(parent: ViewGroup, position: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return if (getItemViewType(position) == TYPE_ME) {
            ItemShareChatMessageMeBinding.inflate(inflater, parent, false).also {
                bindMe(it, items[position])
            }.root
        } else {
            ItemShareChatMessageOtherBinding.inflate(inflater, parent, false).also {
                bindOther(it, items[position])
            }.root
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact string "me" counts as the user; any other value puts the message on the
        // other side.
        return if (items[position].speakerRole == ROLE_ME) TYPE_ME else TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ME) {
            MeHolder(ItemShareChatMessageMeBinding.inflate(inflater, parent, false))
        } else {
            OtherHolder(ItemShareChatMessageOtherBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is MeHolder -> bindMe(holder.binding, item)
            is OtherHolder -> bindOther(holder.binding, item)
        }
    }

    private fun bindMe(binding: ItemShareChatMessageMeBinding, item: ChatAnalysisMessage) {
        binding.messageText.text = item.content
    }

    private fun bindOther(binding: ItemShareChatMessageOtherBinding, item: ChatAnalysisMessage) {
        binding.messageText.text = item.content
        // 对方头像显示名称首字。
        binding.otherAvatarText.text = otherAvatarText
        // A blank or null emotion falls back to the interpretation title with a prefix, so the
        // title "calm" becomes "😊 calm", and the result is empty when both are blank. The intent
        // falls back the same way to the description with "◎ ".
        val emotion = item.emotion.orEmpty().ifBlank {
            item.interpretationTitle.orEmpty().takeIf { it.isNotBlank() }?.let { "😊 $it" }.orEmpty()
        }
        val intent = item.intent.orEmpty().ifBlank {
            item.interpretationDescription.orEmpty().takeIf { it.isNotBlank() }?.let { "◎ $it" }.orEmpty()
        }
        // The container is hidden only when both lines are blank, and each line is also hidden on
        // its own when it is blank.
        val hasInterpretation = emotion.isNotBlank() || intent.isNotBlank()
        binding.interpretationContainer.visibility = if (hasInterpretation) View.VISIBLE else View.GONE
        binding.emotionTitle.text = emotion
        binding.emotionTitle.visibility = if (emotion.isBlank()) View.GONE else View.VISIBLE
        binding.intentTitle.text = intent
        binding.intentTitle.visibility = if (intent.isBlank()) View.GONE else View.VISIBLE
    }

    private class MeHolder(val binding: ItemShareChatMessageMeBinding) : RecyclerView.ViewHolder(binding.root)
    private class OtherHolder(val binding: ItemShareChatMessageOtherBinding) : RecyclerView.ViewHolder(binding.root)
}
