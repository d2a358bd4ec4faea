/*
 * Shows a fixed list of relation options as cards and keeps at most one of them selected. The
 * adapter holds the selected index, and Holder.bind paints each card from it. A card's click moves
 * the index, rebinds the old and new rows, then reports the chosen option through onSelected. The
 * companion maps relation types 1 to 7 onto icon drawables, and defaultItems builds its option
 * list with the same mapping.
 */
package com.bradevel.garvevex.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemRelationSelectBinding

/**
 * 关系选择器的内层选项列表适配器，负责列表数据渲染、单选切换以及选中态高亮。
 */
class RelationSelectInnerAdapter(
    private val items: List<RelationOption> = defaultItems(),
    private val onSelected: (RelationOption) -> Unit
) : RecyclerView.Adapter<RelationSelectInnerAdapter.Holder>() {

    /**
     * -1 equals RecyclerView.NO_POSITION, so no card is highlighted until the first tap, and the
     * click handler then has no old row to rebind.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemRelationSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position], position == selectedPosition)
    }

    inner class Holder(private val binding: ItemRelationSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RelationOption, selected: Boolean) {
            binding.iconText.setImageResource(item.iconRes)
            binding.relationText.setText(item.value)
            binding.relationText.setTextColor(Color.parseColor(if (selected) "#5E75FA" else "#222222"))
            binding.relationCard.strokeWidth = dp(if (selected) 2 else 0)
            binding.optionAction.visibility = if (selected) View.VISIBLE else View.GONE

            // 选中态使用浅紫色背景和描边。
            binding.relationCard.strokeColor = Color.parseColor(if (selected) "#CC5E75FA" else "#E0E3EB")
            binding.relationCard.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(if (selected) "#FFE8ECFC" else "#FFFFFF")))
            binding.relationCard.isChecked = selected

            // The listener is set again on every bind and reads bindingAdapterPosition at click
            // time, so a recycled view reports its current row. Tapping the row already selected
            // does nothing; otherwise the old and new rows are both rebound, so the selected style
            // moves from one card to the other.
            binding.root.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION && pos != selectedPosition) {
                    val oldPos = selectedPosition
                    selectedPosition = pos
                    if (oldPos != RecyclerView.NO_POSITION) notifyItemChanged(oldPos)
                    notifyItemChanged(pos)
                    onSelected(items[pos])
                }
            }
        }

        /**
         * The result is truncated toward zero: at density 2.75, 2dp gives 5.5 and becomes 5 px.
         */
        private fun dp(value: Int): Int =
            (value * binding.root.resources.displayMetrics.density).toInt()
    }

    companion object {
        private val RELATION_ICON_RES = intArrayOf(
            R.drawable.chat_analysis_relationship_emoji_0,
            R.drawable.chat_analysis_relationship_emoji_1,
            R.drawable.chat_analysis_relationship_emoji_2,
            R.drawable.chat_analysis_relationship_emoji_3,
            R.drawable.chat_analysis_relationship_emoji_4,
            R.drawable.chat_analysis_relationship_emoji_5,
            R.drawable.chat_analysis_relationship_emoji_6
        )

        /**
         * Type n maps to index n-1, so type 3 gets the third icon; any type outside 1..7, such as
         * 0 or 8, falls back to the first icon.
         */
        fun iconResFor(type: Int): Int =
            RELATION_ICON_RES.getOrElse(type - 1) { RELATION_ICON_RES[0] }

        fun defaultItems(): List<RelationOption> = listOf(
            RelationOption(1, "刚认识", RELATION_ICON_RES[0]),
            RelationOption(2, "心动对象", RELATION_ICON_RES[1]),
            RelationOption(3, "暧昧中", RELATION_ICON_RES[2]),
            RelationOption(4, "恋人", RELATION_ICON_RES[3]),
            RelationOption(5, "前任", RELATION_ICON_RES[4]),
            RelationOption(6, "朋友", RELATION_ICON_RES[5]),
            RelationOption(7, "同事", RELATION_ICON_RES[6])
        )
    }
}
