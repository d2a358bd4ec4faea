/*
 * Binds RoleBannerBean entries into the pages of a youth banner. Each page loads entranceImgUrl
 * with a centre crop and 16 dp rounded corners, and shows the hot label only for active entries. A
 * tap opens the role event screen for that entry and logs an analytics event.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.getDp
import com.bradevel.garvevex.databinding.BannerChatRoleBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.RoleBannerBean
import com.youth.banner.adapter.BannerAdapter

class ChatRoleBannerAdapter(list: List<RoleBannerBean>) :
    BannerAdapter<RoleBannerBean, ChatRoleBannerAdapter.VH>(list) {

    inner class VH(val binding: BannerChatRoleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BannerChatRoleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
    override fun onBindView(holder: VH, data: RoleBannerBean, position: Int, size: Int) {

        Glide.with(holder.itemView)
            .load(data.entranceImgUrl)
            .transform(CenterCrop(), GranularRoundedCorners(getDp(16).toFloat(), getDp(16).toFloat(), getDp(16).toFloat(), getDp(16).toFloat()))
            .into(holder.binding.img)

        //显示或隐藏活动标识
        holder.binding.hotTv.visibility = when(data.isActive){
            // Only isActive equal to 1 shows the label. Any other value hides it with GONE, so it
            // takes no space.
            1-> View.VISIBLE
            else -> View.GONE
        }

        holder.itemView.clickDelay{
            // A null id is sent as eventId -1, and navigation uses the item view's context.
            ARouter.getInstance().build("/app/role_event")
                .withInt("eventId", data.id ?: -1)
                .navigation(holder.itemView.context)

            EventHelper.event("lk_pmarket_rshd")
        }
    }
}
