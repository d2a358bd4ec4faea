/*
 * Lists past chat analysis records as rows showing the contact's name, avatar, last message, date,
 * import source and message count. Data enters through submitList or appendList. Rows leave
 * through removeItem, looked up by record id. Tapping a row hands its record to onClick. resetItem
 * only asks for a rebind, and onBindViewHolder clears the row's horizontal offset, so a row slid
 * sideways returns to place.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisTimeLabel
import com.bradevel.garvevex.databinding.ItemChatAnalysisRecordBinding

class ChatAnalysisRecordAdapter(
    private val onClick: (ChatAnalysisRecord) -> Unit
) : RecyclerView.Adapter<ChatAnalysisRecordAdapter.Holder>() {

    private val items = mutableListOf<ChatAnalysisRecord>()

    /**
     * With flyIn, an empty adapter receiving data uses a range insert so item animations can run.
     * Every other case clears the list and redraws it all.
     */
    fun submitList(data: List<ChatAnalysisRecord>, flyIn: Boolean = false) {
        if (flyIn && items.isEmpty() && data.isNotEmpty()) {
            items.addAll(data)
            notifyItemRangeInserted(0, data.size)
        } else {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Adds rows at the end, starting at the old size; for example, 20 rows plus 10 new ones
     * inserts positions 20 to 29.
     */
    fun appendList(data: List<ChatAnalysisRecord>) {
        if (data.isEmpty()) return
        val startPosition = items.size
        items.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)
    }

    fun getItem(position: Int): ChatAnalysisRecord = items[position]

    /**
     * Removes only the first row with a matching id; an unknown id does nothing.
     */
    fun removeItem(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Nothing in the data changes; this rebinds the row so onBindViewHolder resets its
     * translationX.
     */
    fun resetItem(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemChatAnalysisRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A recycled holder may still carry a sideways offset from earlier use, so each bind sets
        // it back to zero.
        holder.itemView.translationX = 0f
        holder.bind(items[position])
    }

    inner class Holder(private val binding: ItemChatAnalysisRecordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatAnalysisRecord) {
            val name = if (item.isExample) {
                "${item.chatUserName}${EXAMPLE_NAME_SUFFIX}"
            } else {
                item.chatUserName
            }
            binding.nameText.text = name
            // Uses the first character of the contact's name as the avatar letter, or "聊" when the
            // name is empty.
            binding.avatarText.text = item.chatUserName.firstOrNull()?.toString() ?: "聊"
            renderAvatar(item.avatarUrl)
            binding.messageText.text = item.lastMessage
            binding.timeText.text = formatTime(item.analyzedAt)
            // Example records always show the paste label; other records show the screenshot label
            // only when type is exactly "2".
            binding.sourceText.text = if (item.isExample) {
                "粘贴导入"
            } else if (item.type == "2") {
                "截图导入"
            } else {
                "粘贴导入"
            }
            binding.countText.text = "${item.messageCount}条消息"
            binding.root.setOnClickListener {
                onClick(item)
            }
        }

        /**
         * A null time becomes an empty string. If ChatAnalysisTimeLabel cannot parse the text, the
         * trimmed raw text is shown as is.
         */
        private fun formatTime(raw: String?): String {
            val source = raw.orEmpty().trim()
            val parsed = ChatAnalysisTimeLabel.parse(source)
            return parsed?.let { label -> ChatAnalysisTimeLabel.formatRecordDate(label) } ?: source
        }

        /**
         * A blank or null URL shows the letter avatar instead. Glide's request on the image view
         * is cleared so a recycled row does not keep showing an earlier contact's picture.
         */
        private fun renderAvatar(avatarUrl: String?) {
            val url = avatarUrl?.trim().orEmpty()
            val hasUrl = url.isNotBlank()
            binding.avatarText.isVisible = !hasUrl
            binding.avatarImage.isVisible = hasUrl
            if (hasUrl) {
                Glide.with(binding.avatarImage)
                    .load(url)
                    .circleCrop()
                    .into(binding.avatarImage)
            } else {
                Glide.with(binding.avatarImage).clear(binding.avatarImage)
            }
        }
    }

    companion object {
        private const val EXAMPLE_NAME_SUFFIX = "（示例聊天）"
    }
}
