/*
 * Supplies pages for a youth banner carousel. Each BannerBean becomes a page inflated from
 * item_purchasing_banner_list and wrapped in its view binding. On bind, Glide loads the bean's
 * imgUrl into the cover image.
 */
package com.bradevel.garvevex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemPurchasingBannerListBinding
import com.bradevel.garvevex.model.BannerBean
import com.youth.banner.adapter.BannerAdapter

class PurchasingBannerAdapter(data: List<BannerBean>) :
    BannerAdapter<BannerBean, PurchasingBannerAdapter.ViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_purchasing_banner_list,
                parent,
                false
            )
        return ViewHolder(ItemPurchasingBannerListBinding.bind(view))
    }

    override fun onBindView(holder: ViewHolder, data: BannerBean, position: Int, size: Int) {
        // Glide.with(view) ties the request to that view's lifecycle, and into() replaces any
        // earlier load on the same recycled view.
        Glide.with(holder.binding.coverIv).load( data.imgUrl).into(holder.binding.coverIv)
    }


    class ViewHolder(val binding: ItemPurchasingBannerListBinding) : RecyclerView.ViewHolder(binding.root)
}
