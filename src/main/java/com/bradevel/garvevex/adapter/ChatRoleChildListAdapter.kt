/*
 * Binds RoleBean rows for a ranked role list, where tabPosition sets the look of every row. Tab 0
 * uses layout_type_1 with rank styling, while tab -1 and any other tab use layout_type_2 with
 * their own backgrounds and icons. convert fills both layouts with the same label, description,
 * avatar and usage count, then hides one with setGone, so whichever layout is shown is already
 * filled. Rank styling comes from holder.layoutPosition, counted from 0, so a row's look follows
 * where it sits in the list rather than any RoleBean field. On tab 0 the second row can also show
 * a tip popup anchored to its state icon.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.utils.MMKVUtil

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

/**
 * tabPosition is only read inside convert, so after it changes, rows keep their old look until the
 * adapter rebinds them.
 */
class ChatRoleChildListAdapter(
    data: MutableList<RoleBean>?,
    var tabPosition: Int
) : BaseQuickAdapter<RoleBean, BaseViewHolder>(
    R.layout.item_chat_role_child_list, data
) {

    override fun convert(holder: BaseViewHolder, item: RoleBean) {

        holder.setText(R.id.tv_title,item.label)
            .setText(R.id.tv_desc,item.desc)



        holder.setText(R.id.tv_title_type2,item.label)
            .setText(R.id.tv_desc_type2,item.desc)

        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(holder.itemView)
            .load(item.avatar)
            .into(ivAvatar)

        val ivAvatarType2 = holder.getView<ImageView>(R.id.iv_avatar_type2)
        Glide.with(holder.itemView)
            .load(item.avatar)
            .into(ivAvatarType2)

        // 气泡提示
        if (tabPosition == 0 && holder.layoutPosition == 1 && MMKVUtil.addRoleTipShow()) {
            // Runs on every bind of row 1 in tab 0 while MMKVUtil.addRoleTipShow() returns true.
            // The popup sits above the iv_state icon, centred, on a transparent background.
            QuickPopupBuilder.with(context)
                .contentView(R.layout.popup_add_role_tip)
                .config(
                    QuickPopupConfig()
                        .gravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                        .linkTo(holder.getView<View>(R.id.iv_state))
                )
                .build()
                .linkTo(holder.getView<View>(R.id.iv_state))
                .setBackgroundColor(Color.TRANSPARENT)
                .showPopupWindow(holder.getView<View>(R.id.iv_state))
        }

        // setGone hides the view when the flag is true, so tab 0 shows layout_type_1 and hides
        // layout_type_2, and every other tab does the reverse.
        holder.setGone(R.id.layout_type_1, tabPosition!=0)
            .setGone(R.id.layout_type_2, tabPosition==0)
        // Rows 0 and 1 get rank_1 and rank_2, and every later row gets rank_3. From row 3 on, the
        // icon is hidden and tv_tag shows the number instead.
        holder.getView<ImageView>(R.id.iv_tag)
            .setImageResource(when (holder.layoutPosition) {
                0 -> R.drawable.ic_role_home_list_rank_1
                1 -> R.drawable.ic_role_home_list_rank_2
                else -> R.drawable.ic_role_home_list_rank_3
            })
        // Shows the one-based rank, so row 3 reads 4. The text is set on every row but is visible
        // only from row 3 on.
        holder.setText(R.id.tv_tag, "${holder.layoutPosition + 1}")
        holder.setVisible(R.id.iv_tag, holder.layoutPosition < 3)
            .setVisible(R.id.tv_tag, holder.layoutPosition > 2)

        holder.setText(R.id.tv_count, "${item.times}次使用")
        holder.setText(R.id.tv_count_type2, "${item.times}次使用")

        // Only tab 0 sets a background per rank on layout_type_1, with rows 0 to 2 getting their
        // own drawable and the rest the plain one. The other tabs set a single background on
        // layout_type_2 for every row.
        if (tabPosition==0) {
            holder.setBackgroundResource(R.id.layout_type_1,
                when (holder.layoutPosition) {
                    0 -> R.drawable.role_home_list_item_bg_1
                    1 -> R.drawable.role_home_list_item_bg_2
                    2 -> R.drawable.role_home_list_item_bg_3
                    else -> R.drawable.role_home_list_item_bg
                })
        } else if (tabPosition==-1) {
            holder.setBackgroundResource(R.id.layout_type_2,
                R.drawable.role_home_list_item_bg_super_wording)

        } else {
            holder.setBackgroundResource(R.id.layout_type_2,
                R.drawable.role_home_list_item_bg_helper)

        }

        holder.getView<RTextView>(R.id.tv_count)
            .apply {
                with(helper) {
                    setBackgroundColorNormal(
                        Color.parseColor(
                            if (tabPosition == 0 && holder.layoutPosition == 1) {
                                "#FFF2D2"
                            } else if (tabPosition == 0 && holder.layoutPosition == 2) {
                                "#E9EFF7"
                            } else if (tabPosition == 0 && holder.layoutPosition == 3) {
                                "#F8E9DF"
                            } else "#F5F7FA"
                        )
                    )
                    setTextColorNormal(
                        Color.parseColor(
                            if (tabPosition == 0 && holder.layoutPosition == 1) {
                                "#926904"
                            } else if (tabPosition == 0 && holder.layoutPosition == 2) {
                                "#466B98"
                            } else if (tabPosition == 0 && holder.layoutPosition == 3) {
                                "#8F6539"
                            } else "#8A8F99"
                        )
                    )
                }
            }
        // tv_count_type2 colours follow the tab: tab -1 gets its own pair, and any other tab gets
        // the default pair.
        holder.getView<RTextView>(R.id.tv_count_type2)
            .apply {
                if (tabPosition==-1) {
                    this.helper.setBackgroundColorNormal(Color.parseColor("#21FEAD34"))
                    this.helper.setTextColorNormal(Color.parseColor("#FFF5A42C"))
                } else {
                    this.helper.setBackgroundColorNormal(Color.parseColor("#FFEDF0FF"))
                    this.helper.setTextColorNormal(Color.parseColor("#FF6A80FC"))
                }
            }

        // isVip equal to 1 shows both iv_vip and lAddIv, and any other value hides them.
        holder.setVisible(R.id.iv_vip, item.isVip==1)
        holder.setVisible(R.id.lAddIv, item.isVip==1)

        // These are the default add and lock icons, swapped for the super wording set when
        // tabPosition is -1. The added icon is the same on every tab.
        var ic_chat_role_list_tag_add = R.drawable.ic_chat_role_list_tag_add
        var ic_chat_role_list_tag_lock = R.drawable.ic_chat_role_list_tag_lock
        if (tabPosition==-1) {
            ic_chat_role_list_tag_add = R.drawable.ic_chat_role_list_tag_add_super_wording
            ic_chat_role_list_tag_lock = R.drawable.ic_chat_role_super_wording_list_tag_lock
        }

        // addStatus 2 shows the added icon, 3 shows the lock icon, and any other value shows the
        // add icon. Both layouts get the same choice.
        holder.getView<ImageView>(R.id.iv_state)
            .setImageResource(
                when (item.addStatus) {
                    2 -> R.drawable.ic_chat_role_list_tag_added          //已添加
                    3 -> ic_chat_role_list_tag_lock                   //未开通权限锁定
                    else -> ic_chat_role_list_tag_add                    //未添加
                }
            )
        holder.getView<ImageView>(R.id.iv_state_type2)
            .setImageResource(
                when (item.addStatus) {
                    2 -> R.drawable.ic_chat_role_list_tag_added          //已添加
                    3 -> ic_chat_role_list_tag_lock                   //未开通权限锁定
                    else -> ic_chat_role_list_tag_add                    //未添加
                }
            )

        // On tab 0 the locked icon is replaced for positions 1 to 3. Position 2 takes top_2 and
        // position 3 takes top_3.
        if (tabPosition==0 && item.addStatus==3){
            // This runs after the general icon choice, so it overrides iv_state only.
            // iv_state_type2 keeps the general lock icon, and row 0 and rows from 4 on fall back
            // to that icon here.
            holder.getView<ImageView>(R.id.iv_state)
                .setImageResource(
                    when (holder.layoutPosition) {
                        1 -> R.drawable.ic_chat_role_list_tag_lock_top_1
                        2 -> R.drawable.ic_chat_role_list_tag_lock_top_2
                        3 -> R.drawable.ic_chat_role_list_tag_lock_top_3
                        else ->  ic_chat_role_list_tag_lock             //未开通权限锁定
                    }
                )
        }

        // The avatar border colour follows rows 0, 1 and 2 on every tab, with one shared colour
        // for all later rows.
        holder.getView<RRelativeLayout>(R.id.layout_avatar)
            .helper
            .setBorderColorNormal(
                    when (holder.layoutPosition) {
                        0 -> Color.parseColor("#FFD386")
                        1 -> Color.parseColor("#9DC2F3")
                        2 -> Color.parseColor("#F6B88D")
                        else -> Color.parseColor("#FFE9EAF5")
                    }
            )
        // The avatar tag appears only on the first row of tab 0.
        holder.setVisible(R.id.iv_avatar_tag,tabPosition==0 && holder.layoutPosition==0)
    }
}
