/*
 * Lists tone entries as a multi-type list with an edit mode and drag reordering. Rows are inflated
 * by itemType, but only type 1 rows are bound. The editing flag, toggled through the IRoleEdit
 * methods, drives the delete button and wiggle on every rebind. A long press hands the holder to
 * dragOverListener, swapItems keeps data and RecyclerView in step during a move, and startDrag and
 * endDrag raise and restore a row's card.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.toColor
import com.bradevel.garvevex.R
import com.bradevel.garvevex.fragment.home.IRoleEdit
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.startWiggle
import com.bradevel.garvevex.utils.stopWiggle
import com.bradevel.garvevex.utils.DeviceUtil

class SuperWordingListAdapter(
    data: MutableList<ToneBean>
) : BaseMultiItemQuickAdapter<ToneBean, BaseViewHolder>(data), IRoleEdit {

    private var editing = false // 是否处于编辑状态
    var dragOverListener: DragOverListener? = null // 拖动回调接口

    init {
        addItemType(1, R.layout.item_super_wording_role) // 基础item
        addItemType(-1, R.layout.item_super_wording_tips) // 提示item
        addItemType(0, R.layout.item_super_wording_add) // 基础添加item
    }

    override fun convert(holder: BaseViewHolder, item: ToneBean) {
        // Types -1 and 0 stay exactly as inflated. Within type 1, an id of -1 marks a placeholder
        // that shows the add layout instead of the role layout.
        if (item.itemType == 1) {
            if (item.id == -1) {
                holder.setGone(R.id.layout_item, true)?.setVisible(R.id.layout_add, true)
            } else {
                holder.setGone(R.id.layout_add, true)?.setVisible(R.id.layout_item, true)
            }

            // The long-press handler is installed only if a listener exists at bind time. It calls
            // DeviceUtil.Vibrate with 100 and passes this holder on to start dragging.
            if (dragOverListener != null) {
                holder.itemView.setOnLongClickListener {
                    DeviceUtil.Vibrate(context, 100)
                    dragOverListener?.startDragItem(holder)
                    true
                }
            }

            holder.setText(R.id.tv_label, item.label)
                .setText(R.id.tipsTv, item.desc)
                .setVisible(R.id.btn_del, editing)
            if (editing) holder.itemView.startWiggle() else holder.itemView.stopWiggle()
        }
    }

    /**
     * Swaps two entries and reports the swap as moves. notifyItemMoved shifts every item in
     * between, so a gap over one slot needs a second move. For example, from 1 to 4: the first
     * move puts the old item 1 at 4 and shifts 2..4 to 1..3, leaving the old item 4 at 3. The
     * second move, from 3 to 1, brings it to 1, matching the swapped data.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        val fromItem = data[fromPosition]
        val toItem = data[toPosition]
        data[fromPosition] = toItem
        data[toPosition] = fromItem
        notifyItemMoved(fromPosition, toPosition)
        if (Math.abs(fromPosition - toPosition) > 1) {
            // The other entry ended up beside its old slot; move it on to fromPosition.
            notifyItemMoved(if (fromPosition < toPosition) toPosition - 1 else toPosition + 1, fromPosition)
        }
    }

    /**
     * Both edit toggles rebind every row, because the delete button and wiggle read the shared
     * editing flag only during convert.
     */
    override fun startEdit() {
        editing = true
        notifyDataSetChanged()
    }

    override fun endEdit() {
        editing = false
        notifyDataSetChanged()
    }

    /**
     * Lifts the dragged row: white card, 10dp elevation, scale 1.042, and shadow colours set only
     * from API 28, where those outline properties exist. The delete button's margins are shifted
     * to fit the larger card. Holders that are not BaseViewHolder are ignored.
     */
    fun startDrag(vh: RecyclerView.ViewHolder) {
        val helper = vh as? BaseViewHolder ?: return
        helper.getView<CardView>(R.id.content_layout).setCardBackgroundColor(Color.WHITE)
        helper.getView<CardView>(R.id.content_layout).cardElevation = getDp(10).toFloat()
        if (Build.VERSION.SDK_INT >= 28) {
            helper.getView<CardView>(R.id.content_layout).outlineAmbientShadowColor = "#36000000".toColor()
            helper.getView<CardView>(R.id.content_layout).outlineSpotShadowColor = "#36000000".toColor()
        }
        helper.getView<View>(R.id.content_layout).scaleX = 1.042f
        helper.getView<View>(R.id.content_layout).scaleY = 1.042f
        helper.getView<View>(R.id.btn_del)?.let {
            val params = (it.layoutParams as ViewGroup.MarginLayoutParams)
            it.layoutParams = params.apply {
                topMargin = getDp(-6)
                marginEnd = getDp(-10)
                marginStart = marginStart
                bottomMargin = bottomMargin
            }
        }
    }

    /**
     * Undoes startDrag by restoring the translucent card colour, zero elevation, normal scale and
     * the button's resting margins. Shadow colours set on API 28 and later are left as they are.
     */
    fun endDrag(vh: RecyclerView.ViewHolder) {
        val helper = vh as? BaseViewHolder ?: return
        helper.getView<CardView>(R.id.content_layout).setCardBackgroundColor("#ccffffff".toColor())
        helper.getView<CardView>(R.id.content_layout).cardElevation = 0F
        helper.getView<View>(R.id.content_layout).scaleX = 1f
        helper.getView<View>(R.id.content_layout).scaleY = 1f
        helper.getView<View>(R.id.btn_del)?.let {
            val params = (it.layoutParams as ViewGroup.MarginLayoutParams)
            it.layoutParams = params.apply {
                topMargin = getDp(-4)
                marginEnd = getDp(-2)
                marginStart = marginStart
                bottomMargin = bottomMargin
            }
        }
    }

}
