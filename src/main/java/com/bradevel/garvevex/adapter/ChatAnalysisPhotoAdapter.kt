/*
 * Shows a grid of photos, each with a badge giving its place in the caller's ordered selection.
 * The caller owns both the photo list, passed to submitList, and the selected Uri list. Taps only
 * report the item through onToggle, so selection state changes outside this adapter.
 */
package com.bradevel.garvevex.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.ItemChatAnalysisPhotoBinding

/**
 * Selected is only read, at bind time, so a badge shows a new order only once its row is rebound.
 */
class ChatAnalysisPhotoAdapter(
    private val selected: List<Uri>,
    private val onToggle: (ChatAnalysisPhoto) -> Unit
) : RecyclerView.Adapter<ChatAnalysisPhotoAdapter.Holder>() {

    private val items = mutableListOf<ChatAnalysisPhoto>()

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    fun submitList(data: List<ChatAnalysisPhoto>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemChatAnalysisPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    inner class Holder(private val binding: ItemChatAnalysisPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatAnalysisPhoto) {
            // Converts 10dp to pixels for the corner radius; for example, density 3.0 gives 30px.
            val radius = (10f * binding.root.resources.displayMetrics.density).toInt()
            Glide.with(binding.photoView)
                .load(item.uri)
                .transform(CenterCrop(), RoundedCorners(radius))
                .into(binding.photoView)
                
            // A Uri's position in selected becomes its 1-based badge, so the first selected photo
            // shows "1". An unselected photo gets a single space, so the badge stays visible but
            // empty, and no mask is shown.
            val index = selected.indexOf(item.uri)
            binding.orderText.isVisible = true
            binding.orderText.text = if (index >= 0) "${index + 1}" else " "
            binding.ivMask.isVisible = index >= 0
            binding.orderText.setBackgroundResource(
                if (index >= 0) R.drawable.bg_chat_analysis_photo_selected 
                else R.drawable.bg_chat_analysis_photo_unselected
            )
            
            // The adapter does not toggle anything itself; the caller must update selected and
            // rebind to show the change.
            binding.root.setOnClickListener { onToggle(item) }
        }
    }
}
