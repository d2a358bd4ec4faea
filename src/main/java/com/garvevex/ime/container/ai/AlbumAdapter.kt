/*
 * Shows a list of image Uris and tracks up to three selected ones in the order they were picked.
 * convert loads each thumbnail through Glide as a centre-cropped 300x300 image. If the Uri is in
 * selectedImages, it also shows a mask and a 1-based pick number. toggleSelection edits that list
 * and refreshes every row, so pick numbers after a removed item move down.
 */
package com.garvevex.ime.container.ai

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.R

class AlbumAdapter :
    BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.adapter_photo_album_item_layout, null) {

    /**
     * The order of this list is the display order: index 0 shows as 1. The list is public and
     * mutable, but only toggleSelection enforces the limit of three.
     */
    val selectedImages: MutableList<Uri> = mutableListOf()

    override fun convert(holder: BaseViewHolder, item: Uri) {
        val imgView = holder.getView<ImageView>(R.id.img)
        val maskView = holder.getView<ImageView>(R.id.iv_mask)
        val tvNumber = holder.getView<TextView>(R.id.tv_number)

        Glide.with(context)
            .load(item)
            .apply(
                RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(300, 300)
            )
            .into(imgView)

        // indexOf returns -1 when the Uri is not selected, so both overlays hide.
        val position = selectedImages.indexOf(item)
        if (position != -1) {
            maskView.visibility = View.VISIBLE
            tvNumber.visibility = View.VISIBLE
            tvNumber.text = (position + 1).toString()
        } else {
            maskView.visibility = View.GONE
            tvNumber.visibility = View.GONE
        }
    }

    /**
     * Returns false only when a fourth item is added; removing an item always returns true. For
     * example, with [a, b, c], removing b makes c show 2 after the full refresh.
     */
    fun toggleSelection(item: Uri): Boolean {
        if (selectedImages.contains(item)) {
            selectedImages.remove(item)
            notifyDataSetChanged() // Refresh order
            return true
        } else if (selectedImages.size < 3) {
            selectedImages.add(item)
            notifyDataSetChanged()
            return true
        }
        return false
    }
}
