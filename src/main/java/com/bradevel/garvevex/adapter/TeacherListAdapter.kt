/*
 * Binds each tutor into a row with name, speciality text, consultation count with a suffix, an
 * avatar loaded by Glide, and a nested tag list.
 */
package com.bradevel.garvevex.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.Category
import com.bradevel.garvevex.model.entity.Tutor

class TeacherListAdapter(
    data: MutableList<Tutor>
) : BaseQuickAdapter<Tutor, BaseViewHolder>(R.layout.item_teacher_list, data) {

    override fun convert(holder: BaseViewHolder, item: Tutor) {
        holder.setText(R.id.tv_name, item.nickname)
            .setText(R.id.tv_desc, item.goodAt)
            .setText(R.id.tv_count, item.consultTimes.toString() + "次")

        // A new TeacherListTagAdapter is built on every bind. When categories is null the adapter
        // is set to null, so a recycled row shows no leftover tags.
        holder.getView<RecyclerView>(R.id.rlv_tag).adapter =
            item.categories?.toMutableList<Category?>()?.let { TeacherListTagAdapter(it) }

        Glide.with(holder.itemView)
            .load(item.avatar)
            .into(holder.getView<ImageView>(R.id.iv_avatar))

    }
}
