/*
 * Single-choice list of relation options. Only selectedPosition decides which row is highlighted.
 * Tapping an unselected row stores its position, redraws the old and new rows, and reports the new
 * option through onSelected. A tap on the selected row does nothing, so the selection cannot be
 * cleared. Nothing outside the class can set the selection.
 */
package com.bradevel.garvevex.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemRelationSelect68Binding

class RelationSelectAdapter(
    private val items: List<RelationOption> = defaultItems(),
    private val onSelected: (RelationOption) -> Unit
) : RecyclerView.Adapter<RelationSelectAdapter.Holder>() {

    /**
     * -1 means nothing is selected; it equals RecyclerView.NO_POSITION, which the click handler
     * compares against.
     */
    private var selectedPosition = -1

    inner class Holder(private val binding: ItemRelationSelect68Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Text color, stroke, check mark, background and checked state are all set from selected
         * on every bind, so a recycled row never keeps another row's look.
         */
        fun bind(item: RelationOption, selected: Boolean) {
            binding.iconText.setImageResource(item.iconRes)
            binding.relationText.text = item.value

            val textColor = if (selected) "#5E75FA" else "#222222"
            binding.relationText.setTextColor(Color.parseColor(textColor))

            val strokeWidth = if (selected) dp(2) else dp(0)
            binding.relationCard.setStrokeWidth(strokeWidth)
            binding.optionAction.visibility = if (selected) View.VISIBLE else View.GONE
            val strokeColor = if (selected) "#CC5E75FA" else "#E0E3EB"
            binding.relationCard.setStrokeColor(Color.parseColor(strokeColor))
            val backgroundColor = if (selected) "#FFE8ECFC" else "#FFFFFF"
            binding.relationCard.setCardBackgroundColor(
                ColorStateList.valueOf(Color.parseColor(backgroundColor))
            )
            binding.relationCard.isChecked = selected

            binding.root.setOnClickListener {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after items move; it is NO_POSITION while the row is being removed.
                val adapterPosition = bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition == selectedPosition) {
                    return@setOnClickListener
                }

                val previousPosition = selectedPosition
                selectedPosition = adapterPosition
                // The old row is redrawn so it loses its highlight; this is skipped on the first
                // selection.
                if (previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousPosition)
                }
                notifyItemChanged(adapterPosition)
                onSelected(items[adapterPosition])
            }
        }

        private fun dp(value: Int): Int {
            // The result is truncated: at density 1.5, dp(2) gives 3px and dp(0) gives 0.
            return (value * binding.root.resources.displayMetrics.density).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemRelationSelect68Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position], position == selectedPosition)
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
         * Type codes 1 to 7 each use the icon at index type - 1, the same mapping iconResFor
         * applies.
         */
        fun defaultItems(): List<RelationOption> {
            return listOf(
                RelationOption(1, "刚认识",RELATION_ICON_RES[0]),
                RelationOption(2, "心动对象",RELATION_ICON_RES[1]),
                RelationOption(3, "暧昧中",RELATION_ICON_RES[2]),
                RelationOption(4, "恋人",RELATION_ICON_RES[3]),
                RelationOption(5, "前任",RELATION_ICON_RES[4]),
                RelationOption(6, "朋友",RELATION_ICON_RES[5]),
                RelationOption(7, "同事",RELATION_ICON_RES[6])
            )
        }

        /**
         * Out-of-range types fall back to the first icon: type 4 gives index 3, while type 0 or 8
         * gives index 0.
         */
        fun iconResFor(type: Int): Int {
            val index = type - 1
            return if (index in RELATION_ICON_RES.indices) {
                RELATION_ICON_RES[index]
            } else {
                RELATION_ICON_RES[0]
            }
        }
    }
}
