/*
 * Binds each custom role history entry into a row with its name, creation date, a Glide-loaded
 * avatar and a status label.
 */
package com.bradevel.garvevex.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.CustomRoleBean

class CustomRoleHistoryAdapter(data: MutableList<CustomRoleBean>) :
    BaseQuickAdapter<CustomRoleBean, BaseViewHolder>(R.layout.item_custom_role_history_list, data) {
    override fun convert(holder: BaseViewHolder, item: CustomRoleBean) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_date, item.createdAt)
            .setText(
                R.id.tv_state, when (item.status) {
                    // Status 0 and status 1 each get their own label, and any other value falls
                    // through to the added label.
                    0 -> R.string.to_be_generated
                    1 -> R.string.completed
                    else -> R.string.added
                }
            )
        val tvState = holder.getView<TextView>(R.id.tv_state)
        val drawable = context.resources.getDrawable(R.drawable.ic_chat_role_list_tag_add)
        // setCompoundDrawables needs bounds that are already set, so they are taken from the
        // intrinsic size. The icon appears at the end of the status text only when the status is
        // 1.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvState.setCompoundDrawables(null, null, if (item.status == 1) drawable else null, null)
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.iv_avatar))
    }

}
