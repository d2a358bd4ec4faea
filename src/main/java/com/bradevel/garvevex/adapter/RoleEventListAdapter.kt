/*
 * Binds each role in the event stream list: a title, a description led by a recommendation icon,
 * an avatar loaded by Glide, a usage count, and a state tag chosen from addStatus.
 */
package com.bradevel.garvevex.adapter

import android.text.Spannable
import android.text.SpannableString
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.RoleBean
import com.garvevex.ime.view.CenterAlignImageSpan

/**
 * 事件流列表适配器
 */
class RoleEventListAdapter(data: MutableList<RoleBean>) :
    BaseQuickAdapter<RoleBean,BaseViewHolder>(R.layout.item_role_event_list,data) {

    /**
     * 绑定数据
     */
    override fun convert(holder: BaseViewHolder, item: RoleBean) {
        holder.setText(R.id.tv_title,item.label)
        // There are five leading spaces. The span below covers indices 0 to 3, so four spaces
        // become the icon and the fifth stays as a gap before the text.
        val str = "     ${item.desc}"
        val spannableString: SpannableString = SpannableString(str)
        //开头的空格替换为图片
        val drawable = context.resources.getDrawable(R.drawable.ic_role_event_list_recommd)
        // A drawable starts with empty bounds, so it is sized to its intrinsic dimensions before
        // the span draws it.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableString.setSpan(CenterAlignImageSpan(drawable), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tv_desc,spannableString)
        Glide.with(holder.itemView).load(item.avatar).into(holder.getView<ImageView>(R.id.iv_avatar))
        holder.setText(R.id.tv_count,"${item.times}次使用")
        val ivState = holder.getView<ImageView>(R.id.iv_state)
        // An addStatus of 2 shows the added tag and 3 the lock tag; any other value shows the add
        // tag.
        if (item.addStatus==2) ivState.setImageResource(R.drawable.ic_chat_role_list_tag_added)
        else if (item.addStatus==3) ivState.setImageResource(R.drawable.ic_chat_role_list_tag_lock)
        else ivState.setImageResource(R.drawable.ic_chat_role_list_tag_add)

    }




}
