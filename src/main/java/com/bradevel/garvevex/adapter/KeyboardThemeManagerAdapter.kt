/*
 * Lists ImeTheme entries with their name and cover image loaded by Glide, and marks the entry
 * whose id equals ThemeManager.themeId. The current theme shows the border and enable layout and a
 * highlighted name color. The other entries hide both and use a plain name color.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.theme.ImeTheme
import com.garvevex.ime.theme.ThemeManager
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RImageView
import com.bradevel.garvevex.R

class KeyboardThemeManagerAdapter(
    data: MutableList<ImeTheme>
) : BaseQuickAdapter<ImeTheme, BaseViewHolder>(R.layout.item_keyboard_theme_list_item, data) {

    override fun convert(holder: BaseViewHolder, item: ImeTheme) {
        holder.setText(R.id.tv_name, item.name)

        val iv = holder.getView<RImageView>(R.id.iv_cover)
        Glide.with(iv.context).load(item.effectImg).into(iv)
        val transparentCover = holder.getView<RFrameLayout>(R.id.border_layout)
        // 设置
        if (ThemeManager.themeId == item.id) {
            transparentCover.visibility = View.VISIBLE
            holder.setVisible(R.id.layout_enable, true)
            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF5E75FA"))
        } else {
            transparentCover.visibility = View.GONE
            holder.setVisible(R.id.layout_enable, false)
            holder.setTextColor(R.id.tv_name, Color.parseColor("#FF333333"))
        }
    }
}
