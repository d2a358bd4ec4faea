/*
 * Supplies banner pages for AdBanner items. Each page inflates item_purchasing_banner_list through
 * view binding and loads the item's imgUrl into coverIv with Glide, cropped to fill. The inner
 * ViewHolder keeps the binding, so binding a page touches only coverIv.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemPurchasingBannerListBinding
import com.bradevel.garvevex.model.entity.AdBanner
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(datas: List<AdBanner>?) :
    BannerAdapter<AdBanner, HomeBannerAdapter.ViewHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemPurchasingBannerListBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_purchasing_banner_list, parent, false)
            )
        )
    }

    override fun onBindView(holder: ViewHolder, data: AdBanner, position: Int, size: Int) {
        // Glide.with(view) ties the load to the lifecycle around that view. into() on a reused
        // holder replaces the earlier request, so a recycled page does not show a stale image.
        Glide.with(holder.binding.coverIv)
            .load(data.imgUrl)
            .centerCrop()
            .into(holder.binding.coverIv)
    }

    /**
     * Holding the binding gives onBindView direct access to coverIv without any view lookups.
     */
    class ViewHolder(val binding: ItemPurchasingBannerListBinding) : RecyclerView.ViewHolder(binding.root)
}
