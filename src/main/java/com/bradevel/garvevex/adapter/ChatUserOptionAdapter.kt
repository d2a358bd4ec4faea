/*
 * Lists chat users for picking one and highlights the card whose id equals the stored selected id.
 * The host pushes rows through submitList and the selection through setSelected, and each bind
 * reads both. A click only hands the item to onClick, so the highlight moves only after the caller
 * passes the new id to setSelected.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemChatAnalysisChatUserBinding
import com.bradevel.garvevex.model.entity.ChatUserDetail

/**
 * 多用户分析人物选择列表 Adapter
 */
class ChatUserOptionAdapter(
    private val onClick: (ChatUserDetail) -> Unit
) : RecyclerView.Adapter<ChatUserOptionAdapter.Holder>() {

    companion object {
        fun displayName(item: ChatUserDetail): String = item.displayName.ifBlank { "未识别名称" }
        /**
         * Trims each non-null name, drops blank ones and joins the rest with an ideographic comma.
         * For example, [" A ", null, ""] gives "A", and if nothing remains a fixed placeholder
         * text is returned.
         */
        fun matchedNames(item: ChatUserDetail): String =
            item.getNames.mapNotNull { it.name?.trim() }.filter { it.isNotBlank() }
                .takeIf { it.isNotEmpty() }?.joinToString("、") ?: "未设置匹配名称"
    }
    private val items = mutableListOf<ChatUserDetail>()
    /**
     * -1 means nothing is selected, so no card is highlighted until setSelected gets a matching
     * id.
     */
    private var selectedId: Long = -1L

    fun submitList(data: List<ChatUserDetail>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelected(chatUserId: Long) {
        // Skips the full redraw when the id is already selected.
        if (selectedId == chatUserId) return
        selectedId = chatUserId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemChatAnalysisChatUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    inner class Holder(private val binding: ItemChatAnalysisChatUserBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatUserDetail) {
            binding.nameText.text = displayName(item)
            binding.namesText.text = matchedNames(item)

            val isSelected = item.id == selectedId
            binding.cardRoot.setBackgroundResource(
                if (isSelected) R.drawable.bg_chat_analysis_chat_user_card_selected
                else R.drawable.bg_chat_analysis_chat_user_card
            )
            binding.checkIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            // The listener is reset on every bind, so a recycled card reports the item it shows
            // now.
            binding.cardRoot.setOnClickListener { onClick(item) }
        }
    }
}
