/*
 * Shows a selectable list of ChatAnalysisRoleOption entries in a RecyclerView, with at most one
 * entry highlighted at a time. The adapter keeps the chosen index in selectedPosition.
 * onBindViewHolder compares each row's position with it and passes the result to Holder.bind,
 * which draws the avatar, name, optional description and the selected or unselected colours. A tap
 * on a row records the new index, asks RecyclerView to rebind the old and new rows, and then
 * reports the tapped item through onSelected.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemChatAnalysisRoleOptionBinding
import com.bradevel.garvevex.utils.DefaultAvatar
import com.bradevel.garvevex.utils.UserManager

class ChatAnalysisRoleSelectAdapter(
    private val items: List<ChatAnalysisRoleOption>,
    private val showDescription: Boolean = false,
    private val onSelected: (ChatAnalysisRoleOption) -> Unit,
) : RecyclerView.Adapter<ChatAnalysisRoleSelectAdapter.Holder>() {

    /**
     * Index of the highlighted row. It is NO_POSITION until the first tap, so every row starts
     * unselected, and only the click listeners in Holder change it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    inner class Holder(private val binding: ItemChatAnalysisRoleOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * selected comes from onBindViewHolder and decides the stroke, card background, avatar
         * text colour and avatar text background.
         */
        fun bind(item: ChatAnalysisRoleOption, selected: Boolean) {
            //头像
            if (item.isSelf){
                // A missing user or a missing avatar field both become an empty string, which
                // falls into the default-avatar branch.
                val avatar = UserManager.currentUser?.userInfo?.displayAvatar.orEmpty()
                if (avatar.isBlank()){//无头像话使用本地默认头像
                    // Clearing first drops any earlier request on this recycled view before the
                    // local default image is loaded.
                    Glide.with(binding.avatarImage).clear(binding.avatarImage)
                    Glide.with(binding.avatarImage).load(DefaultAvatar.current()).circleCrop().into(binding.avatarImage)
                }else{
                    Glide.with(binding.avatarImage).load(avatar).circleCrop().into(binding.avatarImage)
                }
            }
            // Only the self entry shows an image avatar; every other entry shows the text from
            // avatarText.
            binding.avatarImage.isVisible = item.isSelf
            binding.avatarText.isVisible = !item.isSelf
            binding.avatarText.text = item.avatarText
            //标题
            binding.nameText.text = item.displayName
            //描述
            if (showDescription) {
                binding.descriptionText.text = item.description
                binding.descriptionText.isVisible = item.description.isNotBlank()
            } else {
                binding.descriptionText.text = ""
                binding.descriptionText.isVisible = false
            }
            //选中选中状态
            binding.optionCard.strokeWidth = dp(if (selected) 2 else 1)
            binding.optionCard.strokeColor = android.graphics.Color.parseColor(if (selected) "#CC5E75FA" else "#DDE1EA")
            binding.optionCard.setCardBackgroundColor(
                android.content.res.ColorStateList.valueOf(
                    android.graphics.Color.parseColor(
                        if (selected) {
                            "#E8ECFC"
                        } else {
                            "#FFFFFF"
                        }
                    )
                )
            )
            binding.avatarText.setTextColor(
                android.graphics.Color.parseColor(
                    if (selected) {
                        "#5E75FA"
                    } else {
                        "#FFFFFF"
                    }
                )
            )
            binding.avatarText.setBackgroundResource(
                if (selected) {
                    R.drawable.bg_role_select_avatar
                } else {
                    R.drawable.bg_role_select_un_avatar
                }
            )
            binding.optionCard.setOnClickListener {
                // bindingAdapterPosition is read at tap time rather than captured at bind time, so
                // it follows moves made since binding. NO_POSITION means the row has no valid
                // adapter position, and the tap is ignored.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val previous = selectedPosition
                selectedPosition = position
                // Both the old and new rows are rebound so the old highlight is cleared. For
                // example, with row 2 selected, tapping row 5 rebinds rows 2 and 5 and passes
                // items[5] to onSelected. Tapping the selected row again rebinds it and calls
                // onSelected again.
                if (previous != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previous)
                }
                notifyItemChanged(position)
                onSelected(items[position])
            }

            // The llOpt area repeats the optionCard tap handling, so a tap on either view selects
            // the row.
            binding.llOpt.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val previous = selectedPosition
                selectedPosition = position
                if (previous != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previous)
                }
                notifyItemChanged(position)
                onSelected(items[position])
            }

        }

        /**
         * Multiplies by screen density and drops the fraction, so 1 at density 1.5 gives 1.
         */
        private fun dp(value: Int): Int {
            return (value * binding.root.resources.displayMetrics.density).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemChatAnalysisRoleOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position], selected = position == selectedPosition)
    }
}
